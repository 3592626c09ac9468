/*
 * Stores string values in one private SharedPreferences file named zb_private_file. It always goes
 * through the application context, so any Context can be passed.
 */
package com.welraria.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用私有的键值存储
 */
public class ZBPrivateFileUtil {

    private static final String FILE_NAME = "zb_private_file";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存；value 为 null 时删除该键
     */
    public static void save(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // apply writes to disk asynchronously, but read sees the new value at once.
        editor.apply();
    }

    /**
     * 读取；没有保存过的键返回 ""
     */
    public static String read(Context context, String key) {
        // A key that was removed reads as the empty string, just like one that was never saved.
        return getPreferences(context).getString(key, "");
    }
}
