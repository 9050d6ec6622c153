/*
 * Lists the server category names the app reacts to, each paired with a drawable resource id (0
 * for ROOT and SYSTEM_INDEX_LIST).
 */
package com.torbedex.app.manager

import com.th1games.tyboi.R

enum class GameCategory(val category: String, val normalImage: Int) {
    ROOT("ROOT", 0),
    SYSTEM_INDEX_LIST("SYSTEM_INDEX_LIST", 0),
    SYSTEM_MY_FAVORITE("SYSTEM_MY_FAVORITE", R.drawable.icontag_img_love_selected),
    SYSTEM_TOP_GAME("SYSTEM_TOP_GAME", R.drawable.icontag_img_hot_normal),
    SYSTEM_NEW_GAME("SYSTEM_NEW_GAME", R.drawable.icontag_img_new_normal);

    /**
     * Tests the argument, not the receiver constant, so it works from any entry; true only for the
     * favourite, new and top game names.
     */
    fun isTagCategory(category: String): Boolean {
        return category == SYSTEM_MY_FAVORITE.category
                || category == SYSTEM_NEW_GAME.category
                || category == SYSTEM_TOP_GAME.category
    }
}
