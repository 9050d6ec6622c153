/*
 * Callback a game screen uses to return the player to the lobby.
 */
package com.torbedex.app.module.index.view

interface GameNavigator {
    fun backToLobby()
}
