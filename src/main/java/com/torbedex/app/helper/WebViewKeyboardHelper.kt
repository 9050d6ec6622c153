package com.torbedex.app.helper

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Keeps the focused field of a full-screen web page above the soft keyboard: while enabled, the
 * activity's content gets a bottom padding as tall as the keyboard.
 */
class WebViewKeyboardHelper private constructor(private val activity: Activity) {

    private var enabled = false

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { adjustToKeyboard() }

    private val content: View? get() = activity.findViewById(android.R.id.content)

    fun enable() {
        if (enabled) return
        enabled = true
        content?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    fun disable() {
        if (!enabled) return
        enabled = false
        content?.let {
            it.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, 0)
        }
    }

    private fun adjustToKeyboard() {
        val view = content ?: return
        val visible = Rect()
        view.getWindowVisibleDisplayFrame(visible)
        val screenHeight = view.rootView.height
        val hidden = screenHeight - visible.bottom
        // Less than a quarter of the screen hidden is taken as system bars, not a keyboard.
        val keyboardHeight = if (hidden > screenHeight / 4) hidden else 0
        if (view.paddingBottom != keyboardHeight) {
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, keyboardHeight)
        }
    }

    companion object {
        private val helpers = WeakHashMap<Activity, WeakReference<WebViewKeyboardHelper>>()

        /**
         * The helper of [activity]; the same one on every call, so enable and disable pair up.
         */
        fun attach(activity: Activity): WebViewKeyboardHelper =
            helpers[activity]?.get()
                ?: WebViewKeyboardHelper(activity).also { helpers[activity] = WeakReference(it) }
    }
}
