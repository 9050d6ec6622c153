/*
 * Hides the navigation bar. It also installs a listener that writes a full set of hiding flags on
 * each system UI visibility change, so the bars hide again after the user reveals them.
 */
package com.torbedex.jetthailibrary.ext

import android.os.Build
import android.view.View
import android.view.Window

/**
 * 隐藏导航栏
 */
object NavigationBarUtil {
    fun hideNavigationBar(window: Window) {
        val uiOptions: Int
        val decorView = window.decorView
        // At first only HIDE_NAVIGATION is set. The fuller flag set is applied only once the
        // listener fires.
        uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
        decorView.systemUiVisibility = uiOptions
        // Replaces any listener already on the decor view. The reported visibility is ignored, and
        // the same flags are written every time.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility: Int ->
            val newUiOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            } else {
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LOW_PROFILE)
            }
            // KitKat and later use sticky immersive mode. Earlier versions use LOW_PROFILE
            // instead.
            window.decorView.systemUiVisibility = newUiOptions
        }
    }
}
