/*
 * Maps each reward kind to its mode string and to the drawables for its enabled icon, disabled
 * icon and button background.
 */
package com.torbedex.app.common.state

import androidx.annotation.DrawableRes
import com.th1games.tyboi.R
import java.util.Locale

enum class RewardType(
    val mode: String,
    @DrawableRes val icon: Int,
    @DrawableRes val disableicon: Int,
    @DrawableRes val btnBG: Int,
) {
    point("POINTS", R.drawable.reward_img_diamond_normal, R.drawable.reward_img_diamond_disable, R.drawable.btn_img_green_normal),
    cash("CASH", R.drawable.reward_img_coin_normal, R.drawable.reward_img_coin_disable, R.drawable.btn_img_blue_normal),
    freecredit("FREECREDIT", R.drawable.reward_img_freecredit_normal, R.drawable.reward_img_freecredit_disable, R.drawable.btn_img_orange_normal)
    ;

    companion object {
        /**
         * Compares modes case-insensitively in the default locale, so "points" finds point; a null
         * or unmatched mode falls back to cash and never returns null.
         */
        fun findByMode(mode: String?) = RewardType.values().find {
            it.mode.uppercase(Locale.getDefault()) == mode?.uppercase(Locale.getDefault()) } ?: cash
    }
}
