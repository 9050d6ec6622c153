/*
 * Callback the games adapter calls with the tapped entry when a game icon is clicked.
 */
package com.torbedex.app.module.gamelist.adapter

import com.torbedex.jetthailibrary.model.GameData

interface ItemListener {
    fun onGameClick(item: GameData)
}
