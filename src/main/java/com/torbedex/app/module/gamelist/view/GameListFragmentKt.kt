/*
 * Top-level state shared by the game list: options and current category.
 */
package com.torbedex.app.module.gamelist.view

import com.torbedex.jetthailibrary.model.GameOptionData

var gameOptions: LinkedHashMap<String, GameOptionData>? = null

var currentCategory: String = ""
