/*
 * Switches an activity's window into or out of full screen by setting or clearing FLAG_FULLSCREEN
 * and FLAG_LAYOUT_NO_LIMITS as a pair.
 */
package com.torbedex.jetthailibrary.ext

import android.app.Activity
import android.view.WindowManager

object DisplayUtil {

    fun setFullScreen(activity: Activity, fullScreen: Boolean) {
        val window = activity.window
        val attrs = window.attributes
        if (fullScreen) {
            attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            // The changed attributes are assigned back to the window so that the flag change is
            // applied.
            window.attributes = attrs
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else {
            // AND with the inverted bit clears only FLAG_FULLSCREEN and keeps every other flag.
            attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            window.attributes = attrs
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }
}
