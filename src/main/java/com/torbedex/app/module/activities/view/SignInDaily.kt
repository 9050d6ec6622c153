/*
 * Maps each check-in day, 1 to 7, to its drawable while in progress and its drawable once checked
 * in.
 */
package com.torbedex.app.module.activities.view

import androidx.annotation.DrawableRes
import com.th1games.tyboi.R

enum class SignInDaily(val daily: Int, @DrawableRes val dailyNormal: Int, @DrawableRes val dailySuccess: Int) {
    daily1(1, R.drawable.dailycheck_img_day01_playing_normal, R.drawable.dailycheck_img_day01_sucess_normal),
    daily2(2,R.drawable.dailycheck_img_day02_playing_normal, R.drawable.dailycheck_img_day02_sucess_normal),
    daily3(3,R.drawable.dailycheck_img_day03_playing_normal, R.drawable.dailycheck_img_day03_sucess_normal),
    daily4(4,R.drawable.dailycheck_img_day04_playing_normal, R.drawable.dailycheck_img_day04_sucess_normal),
    daily5(5,R.drawable.dailycheck_img_day05_playing_normal, R.drawable.dailycheck_img_day05_success_normal),
    daily6(6,R.drawable.dailycheck_img_day06_playing_normal, R.drawable.dailycheck_img_day06_sucess_normal),
    daily7(7,R.drawable.dailycheck_img_day07_playing_normal, R.drawable.dailycheck_img_day07_success_normal);

    companion object {
        fun fromDaily(daily: Int): SignInDaily {
            // Linear search by day. Any unmatched value, such as 0, 8 or a negative number, falls
            // back to daily1.
            return SignInDaily.values().find { it.daily == daily } ?: daily1
        }
    }
}
