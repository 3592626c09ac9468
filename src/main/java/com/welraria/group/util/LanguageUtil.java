/*
 * Maps three language codes, "en", "zh_rCN" and "zh_rTW", to Locales and applies them to app
 * resources. An unsupported code falls back to the device locale when that locale's language
 * matches a supported one, and to English otherwise. changeAppLanguage updates the existing
 * Resources configuration in place and saves the code through InTheLanguageUtil. attachBaseContext
 * returns a new Context carrying the locale on API 24 and above, and returns the context unchanged
 * below that.
 */
package com.welraria.group.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class LanguageUtil {
    private static final String ENGLISH = "en";
    private static final String SIMPLIFIED_CHINESE = "zh_rCN";
    private static final String TRADITIONAL_CHINESE = "zh_rTW";
    /**
     * Keys are resource-qualifier style codes, not Locale language codes. For example, "zh_rCN"
     * maps to a locale whose getLanguage() is "zh".
     */
    private static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>(8) {
        {
            put(ENGLISH, Locale.ENGLISH);
            put(SIMPLIFIED_CHINESE, Locale.SIMPLIFIED_CHINESE);
            put(TRADITIONAL_CHINESE, Locale.TRADITIONAL_CHINESE);
        }
    };
    /**
     * 应用内切换语言
     *
     * @param context  上下文
     * @param language 设置的语言
     */
    public static void changeAppLanguage(Context context, String language) {
        //获取App的设备配置信息
        Resources appResources = context.getResources();
        Configuration appConfiguration = appResources.getConfiguration();

        //获取了要设置的语言
        Locale targetLocale = getLocaleByLanguage(language);

        // setLocale exists from API 17; older versions assign the public locale field.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//API 17
            appConfiguration.setLocale(targetLocale);
        } else{
            appConfiguration.locale = targetLocale;
        }

        appResources.updateConfiguration(appConfiguration,appResources.getDisplayMetrics());
        // Saves the raw argument, not the resolved locale. An unsupported code such as "fr" is
        // stored as given, and null is stored as "en".
        InTheLanguageUtil.setLanguage(context,language);
    }



    /**
     * 判断是否包含此语言code
     *
     * @param language 语言code
     */
    private static boolean isSupportLanguage(String language) {
        return mAllLanguages.containsKey(language);
    }

    /**
     * 获取 支持的语言
     */
    public static String getSupportLanguage(String language) {
        // Only an exact key comes back unchanged.
        if (isSupportLanguage(language)) {
            return language;
        }
        // The device locale is checked only for null; a non-null unsupported code such as "fr"
        // goes straight to "en". For null with device locale zh_TW, the result is "zh", which is
        // not itself a key.
        if(language==null){
            Locale systemCurLocal = Locale.getDefault();//获取系统当前语言
            Set<String> languageCodeSet = mAllLanguages.keySet();
            for (String code : languageCodeSet) {
                Locale locale = mAllLanguages.get(code);
                String supportLanguage = locale.getLanguage();
                if (TextUtils.equals(supportLanguage, systemCurLocal.getLanguage())) {
                    return systemCurLocal.getLanguage();
                }
            }
        }
        return ENGLISH;
    }

    /**
     * 获取语言
     */
    private static Locale getLocaleByLanguage(String language) {
        if (isSupportLanguage(language)) {
            return mAllLanguages.get(language);
        }

        // Unlike getSupportLanguage, this fallback applies to any unsupported code, including
        // null. It returns the whole device locale: a device on zh_HK matches "zh" and yields
        // zh_HK, not one of the mapped locales.
        Locale systemCurLocal = Locale.getDefault();//获取系统当前语言
        Set<String> languageCodeSet = mAllLanguages.keySet();
        for (String code : languageCodeSet) {
            Locale locale = mAllLanguages.get(code);
            String supportLanguage = locale.getLanguage();
            if (TextUtils.equals(supportLanguage, systemCurLocal.getLanguage())) {
                return systemCurLocal;
            }
        }

        return Locale.ENGLISH;
    }

    /**
     * 配置系统当前语言
     *
     * @param baseContext
     *            上下文
     * @param language
     *            设置的语言
     */
    public static Context attachBaseContext(Context baseContext, String language) {
        // Below API 24 the language is not applied here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0以上版本切换语言
            return updateResources(baseContext, language);
        }
        return baseContext;
    }

    /**
     * 切换系统当前语言
     */
    private static Context updateResources(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = getLocaleByLanguage(language);

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // A one-entry LocaleList makes the target the only locale, not just the primary one.
        configuration.setLocales(new LocaleList(locale));
        // Only the returned Context carries the new locale, so callers must use it in place of the
        // one they passed in.
        context = context.createConfigurationContext(configuration);
        return context;
    }
}
