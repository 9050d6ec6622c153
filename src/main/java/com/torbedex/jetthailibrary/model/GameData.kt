/*
 * Describes one game entry that implements GameObj, with defaults so sparse data still builds; its
 * helpers pick a locale display name, check the status flag and test whether g is set.
 */
package com.torbedex.jetthailibrary.model

import com.torbedex.jetthailibrary.common.utils.LocaleUtil

data class GameData(
    val category: String = "",
    val id: String = "",
    val image: String,
    val name: GameName? = null,
    val virtual: Int,
    var detail: GameOptionData? = null,
    override var g: String = "",
    override var status: String = "1",
    override var isBig: Boolean = false,
    override var isFavorite: Boolean = false,
    override var isHotTag: Boolean = false,
    override var isNewTag: Boolean = false,
    override var hotNo: Int
) : GameObj {
    /**
     * The detail name is preferred, and in English locales the enUS value is used as is.
     */
    fun getDefaultName(): String? {
        detail?.name?.let {
            return if (LocaleUtil.isEnglishLocale()) {
                it.enUS
            } else it.viVN
        }

        // Outside English, the category is added on a new line, so viVN "A" with category "B"
        // gives "A\nB".
        name?.let {
            return if (LocaleUtil.isEnglishLocale()) {
                it.enUS
            } else "${it.viVN}\n$category"
        }
        // Reached only when both detail name and name are null; a missing locale field above
        // returns null instead.
        return ""
    }

    fun isEnable() = status == "1"
    fun isGame() = g.isNotEmpty()
}
