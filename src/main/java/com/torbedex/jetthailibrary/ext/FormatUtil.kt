/*
 * Formats numbers with grouping separators and no fraction digits, for example 1234567 becomes
 * 1,234,567.
 */
package com.torbedex.jetthailibrary.ext

import java.text.DecimalFormat

object FormatUtil {
    private val decimalFormat: DecimalFormat

    init {
        decimalFormat = DecimalFormat("#,###")
    }

    fun formatInt(i: Int): String {
      return   decimalFormat.format(i)
    }

    fun formatDouble(d: Double?): String {
        if (d == null) return ""
        if (d == 0.0) return "0"
        // The value is floored before formatting, so 1234.9 gives 1,234 and -1.5 gives -2.
        return decimalFormat.format(Math.floor(d))
    }
}
