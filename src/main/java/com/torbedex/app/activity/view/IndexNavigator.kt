package com.torbedex.app.activity.view

import com.torbedex.jetthailibrary.model.GameOptionData

/**
 * What the web version's IndexViewModel tells its IndexActivity: show the web lobby again, a web
 * game started or ended, or the page failed to load.
 */
interface IndexNavigator {
    fun navigateToPwa(fromError: Boolean = false)

    fun onGameStarted(gameData: GameOptionData)

    fun onGameEnded()

    fun onWebError(errorCode: Int)
}
