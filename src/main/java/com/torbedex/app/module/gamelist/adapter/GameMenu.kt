/*
 * Defines the game-list menu entries, each pairing a mode label and a category key with normal and
 * selected drawables. getIcon loads one of them through the application context from FacebookSdk,
 * so it needs no view context.
 */
package com.torbedex.app.module.gamelist.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import com.facebook.FacebookSdk
import com.th1games.tyboi.R

enum class GameMenu(val mode: String, val category: String, private val normalImage: Int, private val pressedImage: Int) {
    NONE("None", "", 0, 0),
    HOME("Home", "", R.drawable.indexcategory_img_home_normal, R.drawable.indexcategory_img_home_selected),
    SYSTEM_MY_FAVORITE("favorite", "SYSTEM_MY_FAVORITE", R.drawable.indexcategory_img_love_normal, R.drawable.indexcategory_img_love_selected),
    /**
     * Top and new games use the same drawable for both states, so they look unchanged when
     * selected.
     */
    SYSTEM_TOP_GAME("SYSTEM_TOP_GAME", "SYSTEM_TOP_GAME", R.drawable.icontag_img_hot_normal, R.drawable.icontag_img_hot_normal),
    SYSTEM_NEW_GAME("SYSTEM_NEW_GAME", "SYSTEM_NEW_GAME", R.drawable.icontag_img_new_normal, R.drawable.icontag_img_new_normal),
    ;

    fun getIcon(pressed: Boolean): Drawable {
        val context: Context = FacebookSdk.getApplicationContext()
        return context.resources.getDrawable(if (pressed) pressedImage else normalImage)
    }
}
