/*
 * Resolves a Uri to a local file path. File URIs and URIs without a scheme return their path, and
 * other non-content schemes return null. Content URIs are looked up through the _data column, with
 * document URIs first mapped by provider authority. If no existing file results, the content is
 * copied into the app cache and the copy's path is returned.
 */
package com.welraria.group.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 由 Uri 取本地文件路径
 */
public class GetFilePathFromUri {

    /**
     * file 与 content Uri 都可；拿不到真实路径的 content Uri 复制到缓存目录后返回副本路径；失败返回 null
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest, e.g. "primary:DCIM/a.jpg" or "image:42".
            String[] split = documentId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume is mapped; ids for other volumes fall through to the
                    // copy.
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    break;
                case "com.android.providers.media.documents":
                    if (split.length > 1) {
                        // The id's type picks the MediaStore table, which is queried by _id, e.g.
                        // "image:42" queries Images with _id = 42; unknown types use the Files
                        // table.
                        Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                : MediaStore.Files.getContentUri("external");
                        path = getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                    }
                    break;
                case "com.android.providers.downloads.documents":
                    // raw: ids carry the file path after the four-character prefix. Other ids are
                    // parsed as a number; a non-numeric id throws, which leaves path null so the
                    // copy is used.
                    if (documentId.startsWith("raw:")) {
                        path = documentId.substring(4);
                    } else {
                        try {
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                            path = getDataColumn(context, contentUri, null, null);
                        } catch (Exception e) {
                            path = null;
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            path = getDataColumn(context, uri, null, null);
        }
        // A provider path is used only if the file exists; otherwise, or when nothing was found,
        // the content itself is copied.
        if (path != null && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    /**
     * Returns the _data value of the first row, or null when there is no row, no such column, or
     * the query throws.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把 Uri 的内容复制到缓存目录（保留原文件名）
     */
    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getName() keeps only the last path segment, so a display name containing slashes cannot
        // place the copy outside the cache directory. Empty, "." and ".." names are replaced by
        // the current time in milliseconds.
        if (name != null) {
            name = new File(name).getName();
        }
        if (name == null || name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        // An existing cache file with the same name is overwritten.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
