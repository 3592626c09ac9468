/*
 * Stores the app's chosen language code in private storage under one key and reads it back. When
 * nothing is stored, or the stored value is empty, it falls back to the device locale's language.
 */
package com.welraria.group.util;

import android.content.Context;
import android.text.TextUtils;

import com.welraria.common.ZBPrivateFileUtil;

import java.util.Locale;

public class InTheLanguageUtil {
    private static String KEY_LANGUAGE = "app_language";
    private static final String PREF = "lan";
    public static String getLanguage(Context context){
        if(TextUtils.isEmpty(getSpf(context,KEY_LANGUAGE))){
            return Locale.getDefault().getLanguage();
        }
        return getSpf(context,KEY_LANGUAGE);
    }
    public static void setLanguage(Context context,String language){
        // A null code is saved as "en" instead.
        if (language == null) {
            language = "en";
        }
        setSpf(context,KEY_LANGUAGE,language);
    }
    private static String getSpf(Context context, String key) {
        return ZBPrivateFileUtil.read(context,key);
    }
    private static void setSpf(Context context, String key, String value){
        ZBPrivateFileUtil.save(context,key,value);
    }
}
