/*
 * Static file helpers: existence check, whole-file read, file-only delete, and a blocking HTTP
 * download that streams the body to disk.
 */
package com.welraria.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * 文件读写、下载
 */
public class ZBFileUtil {

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 读取整个文件，失败返回 null
     */
    public static byte[] readAllBytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false for directories and missing paths, and leaves them untouched.
        return file.isFile() && file.delete();
    }

    /**
     * 下载文件到 path（阻塞，需在子线程调用）。失败时删除不完整的文件。
     */
    public static boolean downloadFile(String url, String path) {
        HttpURLConnection conn = null;
        File file = new File(path);
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // A non-200 status returns false before the file is opened, so an earlier file at the
            // path is kept.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // Parent folders are created only after a successful response.
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a timeout during the transfer, deletes the partial file. If
            // the file was never created, delete just returns false.
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
