/*
 * Converts between Unix timestamps in seconds and date strings. Formatting multiplies by 1000 and
 * parsing divides by 1000. The formatting methods return an empty string on any exception.
 */
package com.torbedex.jetthailibrary.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {

    private val defaultFmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

    @JvmStatic
    fun parseTimestamp(date: String): Long {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // A ParseException is not caught here, unlike in the formatting methods.
        val parseDate = format.parse(date)

        return parseDate.time / 1000
    }

    /**
     * 时间戳转时间
     */
    @JvmStatic
    fun formatTimestamp(time: Long): String {
        try {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // Multiplying by 1000 turns seconds into milliseconds. The result uses the default
            // time zone.
            return format.format(time * 1000)
        } catch (e: Exception) {
            return ""
        }
    }
    /**
     * 时间戳转时间
     */
    @JvmStatic
    fun formatTimestampWithPattern(time: Long, pattern: String): String {
        try {
            // An invalid pattern makes the constructor throw, and that exception ends in an empty
            // string.
            val format = SimpleDateFormat(pattern, Locale.getDefault())
            return format.format(time * 1000)
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * 时间戳转年月日时分
     */
    fun formatNetDate(time: String): String {
        try {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            // Non-numeric text makes toLong throw, and the catch turns that into an empty string.
            val date = Date(time.toLong() * 1000)
            return format.format(date)
        } catch (e: Exception) {
            return ""
        }
    }
}
