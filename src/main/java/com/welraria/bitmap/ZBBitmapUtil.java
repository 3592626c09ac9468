/*
 * Static helpers for images: blocking download, file read with an in-memory cache, save, EXIF
 * rotation lookup, rotate, resize, and a background download that posts its result to the main
 * thread. The cache is keyed by file path, and each entry remembers the file's modification time.
 * getLocalImage therefore decodes again after the file changes, and saveBitmap drops the entry for
 * the path it writes. Downloads go through toBaseUrl, which can point them at another image
 * server.
 */
package com.welraria.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片的下载、读取、保存与变换
 */
public class ZBBitmapUtil {

    public interface BitmapGetFinishInterface {
        void onBitmapGetFinish(Bitmap bitmap);
    }

    /**
     * Bound to the main looper, so posted results run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 图片服务器地址，默认不设（地址照原样）；设了时图片地址的协议和主机换成它，路径不变
     */
    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String toBaseUrl(String url) {
        return baseUrl == null || url == null ? url : url.replaceFirst("^\\w+://[^/]+", baseUrl);
    }

    /**
     * 本地图片的内存缓存（按路径，容量为最大内存的 1/8）
     */
    private static final LruCache<String, CacheEntry> localCache =
            new LruCache<String, CacheEntry>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                // Entries are weighed by their byte count, so the limit of one eighth of the
                // maximum heap is counted in bytes.
                @Override
                protected int sizeOf(String key, CacheEntry value) {
                    return value.bitmap.getByteCount();
                }
            };

    private static class CacheEntry {
        final Bitmap bitmap;
        /**
         * File modification time at the moment of decoding; a different current value marks the
         * entry as stale.
         */
        final long lastModified;

        CacheEntry(Bitmap bitmap, long lastModified) {
            this.bitmap = bitmap;
            this.lastModified = lastModified;
        }
    }

    /**
     * 下载网络图片（阻塞，不缓存），失败返回 null
     */
    public static Bitmap getUrlImageUnCache(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(toBaseUrl(url)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // A non-200 status gives null. A body that is not a decodable image also gives null,
            // from decodeStream.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 读取本地图片（文件未改动时取内存缓存），文件不存在返回 null
     */
    public static Bitmap getLocalImage(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // A vanished file also evicts its cache entry.
            localCache.remove(path);
            return null;
        }
        CacheEntry entry = localCache.get(path);
        // The cached bitmap is shared by all callers. If one caller has recycled it, it is decoded
        // again instead of being returned.
        if (entry != null && entry.lastModified == file.lastModified() && !entry.bitmap.isRecycled()) {
            return entry.bitmap;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            localCache.put(path, new CacheEntry(bitmap, file.lastModified()));
        } else {
            // A failed decode leaves no entry, so the next call tries again.
            localCache.remove(path);
        }
        return bitmap;
    }

    /**
     * 读取本地图片，不经过缓存
     */
    public static Bitmap getLocalImageUnCache(String path) {
        if (!new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 保存图片，按文件名后缀选 png 或 jpg
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        // Evicted before writing, so a later getLocalImage decodes the new file even if its
        // modification time reads the same.
        localCache.remove(path);
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Only a .png suffix, in any letter case, gives PNG; every other name, such as .webp, is
        // written as JPEG. Quality 100 is ignored for PNG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 图片 EXIF 中的旋转角度，没有时为 0
     */
    public static int getBitmapRotate(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped. Mirrored or transposed orientations, and
            // read errors, give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 旋转后的新图片（原图由调用方回收）
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For 90 or 270 degrees, the result's width and height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 缩放到指定宽高的新图片
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 异步下载图片并显示到 imageView
     */
    public static void setBitmapToImageView(String url, ImageView imageView) {
        setBitmapToImageView(url, imageView, null);
    }

    /**
     * 异步下载图片，在主线程显示到 imageView（可为 null）并回调 finishInterface（可为 null）
     */
    public static void setBitmapToImageView(String url, ImageView imageView, BitmapGetFinishInterface finishInterface) {
        // Each call starts its own thread, and the download bypasses every cache.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getUrlImageUnCache(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download leaves the view unchanged, but finishInterface is
                        // still called with null.
                        if (imageView != null && bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                        if (finishInterface != null) {
                            finishInterface.onBitmapGetFinish(bitmap);
                        }
                    }
                });
            }
        }).start();
    }
}
