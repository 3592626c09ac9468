/*
 * Small file helpers: turning a path into a File, building an ACTION_VIEW intent that other apps
 * can read through a FileProvider content URI, and passing Uri-to-path lookup on to
 * GetFilePathFromUri.
 */
package com.welraria.group.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件打开与路径
 */
public class FileUtil {

    /**
     * Must match the authority of the FileProvider declared for the app, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.welraria.group.fileprovider";

    /**
     * 路径为空时返回 null
     */
    public static File getFileByPath(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /**
     * 用其他应用查看文件的 Intent（按后缀取类型，经 FileProvider 授予读权限）
     */
    public static Intent getViewIntent(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Uri 对应的本地文件路径
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        return GetFilePathFromUri.getFileAbsolutePath(context, uri);
    }
}
