/*
 * Runs doClick for a click, then ignores further clicks until delayMillis has passed.
 */
package com.torbedex.jetthailibrary.ext

import android.view.View

class DebouncingOnClickListener(
    private val delayMillis: Long,
    private val doClick: (View) -> Unit,
) :
    View.OnClickListener {

    private var clickable = true

    override fun onClick(v: View) {
        if (clickable) {
            clickable = false
            // Re-enabling depends on the view's queue running the posted action. The flag is per
            // listener instance, so views that share one listener also share its lockout.
            v.postDelayed({ clickable = true }, delayMillis)
            doClick.invoke(v)
        }
    }
}
