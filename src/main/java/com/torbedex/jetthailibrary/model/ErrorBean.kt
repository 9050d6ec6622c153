/*
 * Carries one error with a code, optional localized texts and a message. The no-argument and
 * two-argument constructors fill in fixed default texts, and getI18nMessage picks the text by app
 * language.
 */
package com.torbedex.jetthailibrary.model

import com.torbedex.jetthailibrary.common.utils.Languages

data class ErrorBean(
    var code: String,
    var i18n: I18n?,
    var message: String? = "",
    var info: Any?,
    var extend: String?
) {
    constructor() : this("Error_999", "Network unstable.")
    constructor(code: String, message: String) : this(code, I18n(
        "Network unstable.",
        "\u0e40\u0e04\u0e23\u0e37\u0e2d\u0e02\u0e48\u0e32\u0e22\u0e44\u0e21\u0e48\u0e2a\u0e40\u0e16\u0e35\u0e22\u0e23",
        "M\u1ea1ng kh\u00f4ng \u1ed5n \u0111\u1ecbnh"), message, "", "")

    fun getI18nMessage(appLanguage: String): String? {
        if (i18n == null)
            return ""

        // Only Languages.englishCode selects enUS, and every other language falls back to viVN; a
        // null i18n gives "" rather than null.
        return if (appLanguage == Languages.englishCode) { // EN
            i18n?.enUS
        } else { // VI
            i18n?.viVN
        }
    }

    fun setMessage(i18nObj: I18n) {
        this.i18n = i18nObj
        // Clearing code and message leaves i18n as the only error text.
        this.code = ""
        this.message = ""
    }
}
