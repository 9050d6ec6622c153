/*
 * Groups a list of games under one category id and name.
 */
package com.torbedex.jetthailibrary.model

data class GameCategoryData(
    val id: String,
    val list: List<GameData>,
    val name: String,
    val virtual: Int
) {
}
