/*
 * Callback that receives a category's code when a category is clicked.
 */
package com.torbedex.app.module.gamelist.adapter

interface ItemClickListener  {
    fun onCategoryClick(gameCode: String)
}
