/*
 * Splits a millisecond duration once, at construction, into zero-padded hour, minute and second
 * strings that the getters return unchanged.
 */
package com.torbedex.app.common.utils

import java.util.Locale

class CountdownData(private var totalMillis: Long) {
    private var remainingMillis: Long = 0
    private var secondsText = ""
    private var minutesText = ""
    private var hoursText = ""


    init {
        remainingMillis = totalMillis
        val days = String.format(
            Locale.getDefault(),
            "%02d",
            remainingMillis / 86400000
        )
        // Hours wrap at 24: 90061000 ms (1 day, 1 h, 1 min, 1 s) yields "01", "01", "01"; a
        // negative total produces values such as "-1".
        hoursText = String.format(
            Locale.getDefault(),
            "%02d",
            remainingMillis / 3600000 % 24
        )
        minutesText = String.format(
            Locale.getDefault(),
            "%02d",
            remainingMillis / 60000 % 60
        )
        secondsText = String.format(
            Locale.getDefault(),
            "%02d",
            remainingMillis / 1000 % 60
        )
    }

    val seconds: String
        get() = secondsText

    val minutes: String
        get() = minutesText

    val hours: String
        get() = hoursText
}
