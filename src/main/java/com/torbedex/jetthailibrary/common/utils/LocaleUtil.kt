/*
 * Reads the default locale on each call to tell English from any other language.
 */
package com.torbedex.jetthailibrary.common.utils

import java.util.Locale

object LocaleUtil {
    fun isEnglishLocale(): Boolean {
        // Locale("en").language is "en", so any English variant, such as en_GB, counts.
        return getLanguage3() == Locale(Languages.englishCode).language
    }

    fun getLanguage3(): String {
        val locale = Locale.getDefault()
        val language = locale.language
        return language
    }

    val localeTag: String
        get() {
            if (isEnglishLocale()) {
                return "en_US"
            }
            // Any non-English language, e.g. "th", gets the Vietnamese tag.
            return "vi_VN"
        }
}
