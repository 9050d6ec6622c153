/*
 * Language codes that LocaleUtil compares with the default locale.
 */
package com.torbedex.jetthailibrary.common.utils

object Languages {
    val vietnameseCode = "vi"
    val englishCode = "en"
}
