package com.torbedex.app.activity.viewmodel

import android.net.Uri

/**
 * What the web page's game URLs ask of PwaFragment.
 */
interface PwaNavigator {
    fun startGame(url: Uri)

    fun onGameEnded()
}
