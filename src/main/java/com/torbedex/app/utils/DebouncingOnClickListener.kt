/*
 * Listens for clicks and plays the click sound on every tap, but runs doClick only once per
 * delayMillis window. The first click clears ready and posts a reset on the view.
 */
package com.torbedex.app.utils

import android.view.View
import com.torbedex.app.constants.MusicType

/**
 * @param delayMillis ms
 */
class DebouncingOnClickListener(
    private val delayMillis: Long,
    private val doClick: (view: View) -> Unit
) : View.OnClickListener {
    private var ready = true

    override fun onClick(v: View) {
        MusicUtil.playSound(MusicType.click)
        if (ready) {
            ready = false
            v.postDelayed(delayMillis) { ready = true }
            doClick(v)
        }
    }

    /**
     * Swaps the arguments of View.postDelayed so the action can be passed last as a trailing
     * lambda.
     */
    private fun View.postDelayed(delayInMillis: Long, action: () -> Unit): Boolean =
        postDelayed(action, delayInMillis)
}
