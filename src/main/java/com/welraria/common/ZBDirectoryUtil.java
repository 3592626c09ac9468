/*
 * Directory helpers: existence check through ZBFileUtil, creation with parent folders, and
 * recursive deletion.
 */
package com.welraria.common;

import java.io.File;

/**
 * 目录操作
 */
public class ZBDirectoryUtil {

    public static boolean isExist(String path) {
        return ZBFileUtil.isExist(path);
    }

    /**
     * 创建目录（含上级目录）
     */
    public static boolean makeDirectory(String path) {
        // Returns false when the directory already exists, so false does not always mean failure.
        return new File(path).mkdirs();
    }

    /**
     * 删除目录及其中所有文件
     */
    public static void deleteDirectory(String path) {
        deleteFile(new File(path));
    }

    /**
     * Deletes children depth-first, because a directory can only be deleted once it is empty. For
     * a plain file, listFiles gives null and only that file is deleted. Failures are ignored.
     */
    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
