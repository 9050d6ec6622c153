/*
 * Time-difference helpers over java.util.Date: one returns raw milliseconds, the other whole
 * seconds as text.
 */
package com.torbedex.app.common.utils

import java.util.Date

object DateUtils {
    fun elapsedMillis(start: Date, stop: Date): Long {
        var secondsDifference: Long = 0
        try {
            secondsDifference = stop.time - start.time
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return secondsDifference
    }

    /**
     * Integer division truncates, so 2.9 s reads as "2"; a null start yields "0", and a start in
     * the future gives a negative count.
     */
    fun secondsSince(startDate: Date?): String {
        val now: Date = Date()
        val secondsDifference = if (startDate != null) {
            (now.time - startDate.time) / 1000
        } else {
            "0"
        }

        return secondsDifference.toString()
    }
}
