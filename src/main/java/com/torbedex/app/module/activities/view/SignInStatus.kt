/*
 * Maps a progress rate to one of five diamond background images by threshold.
 */
package com.torbedex.app.module.activities.view

import com.th1games.tyboi.R

enum class SignInStatus private constructor(val rate: Int, val diamondBg: Int) {
    rate0(0, R.drawable.dailycheck_img_diamond_0_normal),
    rate25(25, R.drawable.dailycheck_img_diamond_25_normal),
    rate50(50, R.drawable.dailycheck_img_diamond_50_normal),
    rate75(75, R.drawable.dailycheck_img_diamond_75_normal),
    rate100(100, R.drawable.dailycheck_img_diamond_100_normal);

    companion object {
        fun fromRate(rate: Int): SignInStatus {
            // Scans the thresholds from highest to lowest and takes the first one not above the
            // rate: 74 gives rate50, and 130 gives rate100. A negative rate matches none and falls
            // back to rate0.
            return values().reversed().firstOrNull { rate >= it.rate } ?: rate0
        }
    }
}
