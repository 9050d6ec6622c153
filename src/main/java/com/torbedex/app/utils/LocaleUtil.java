/*
 * Reads the default locale's language code, and stores a chosen app language through
 * SharedPreferencesHelper.
 */
package com.torbedex.app.utils;

import android.content.Context;

import com.torbedex.app.helper.SharedPreferencesHelper;

import java.util.Locale;

public class LocaleUtil {
    public static String getLanguage2() {
        Locale locale = Locale.getDefault();
        // Returns only the language code, such as "en", with no country part.
        return locale.getLanguage();
    }

    public static void saveLanguage(Context context, String lang) {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
        helper.setAppLanguage(lang);

        lang.equals("en");
    }
}
