/*
 * Reads a text file into a list of its lines. Relative paths resolve against the app's external
 * files directory once mContext has been set.
 */
package com.midera.tqlpencomm.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取测试数据/日志文件
 */
public class BLEFileUtil {
    // PenCommAgent.GetInstance 时设置
    public static Context mContext;

    /**
     * 按行读取文件。相对路径按应用外部文件目录解析
     */
    public static List<String> readFileToList(String path) throws IOException {
        File file = new File(path);
        // Without a context, a relative path stays relative to the process working directory.
        if (!file.isAbsolute() && mContext != null) {
            file = new File(mContext.getExternalFilesDir(null), path);
        }
        List<String> list = new ArrayList<>();
        // Decodes the file as UTF-8. A missing file throws from FileInputStream before any reader
        // exists, and the finally block closes the reader even when a read fails.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                list.add(line);
            }
        } finally {
            reader.close();
        }
        return list;
    }
}
