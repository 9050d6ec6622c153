/*
 * View and Context helpers for inflating child layouts, debounced clicks, a press-shrink touch
 * effect and short toasts.
 */
package com.torbedex.jetthailibrary.ext

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes

/**
 * With attachToRoot set to false, the parent supplies layout params, but the view is not added to
 * it.
 */
fun ViewGroup.inflateView(@LayoutRes resource: Int): View =
    LayoutInflater.from(context).inflate(resource, this, false)

/**
 * 防抖点击控件
 */
fun View.setOnDebouncedClickListener(delay: Long = 1000, doClick: (View) -> Unit) {
    // Each call installs a new listener with its own lockout state. The default window is 1000 ms.
    setOnClickListener(
        DebouncingOnClickListener(
            delay,
            doClick
        )
    )
}

/**
 * 点击缩放
 */
fun View.setPressScaleEffect() {
    // Replaces any existing touch listener on the view.
    setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.scaleX = 0.92f
                v.scaleY = 0.92f
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v.scaleX = 1f
                v.scaleY = 1f
            }
        }
        // Returning false leaves the event unconsumed, so click listeners still fire.
        false
    }
}

fun Context.showToast(msg: CharSequence) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
