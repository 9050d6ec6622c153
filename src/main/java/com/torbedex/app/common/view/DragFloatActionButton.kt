/*
 * An image view the user can drag around inside its parent. It moves by the raw-coordinate
 * difference between successive touch events and is clamped to the parent's bounds. A release
 * within 10 px of the press point counts as a click. Dimming to 0.8 on touch is undone two seconds
 * after release by a runnable that sets alpha to 0.9.
 */
package com.torbedex.app.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import kotlin.math.sqrt

class DragFloatActionButton : ImageView {

    /**
     * The parent's size is cached on ACTION_DOWN and used to clamp moves.
     */
    private var parentHeight : Int = 0
    private var parentWidth : Int = 0


    private var parentGroup: ViewGroup? = null

    /**
     * Raw screen coordinates of the press, used only for the click tolerance on release.
     */
    private var downX = 0
    private var downY = 0
    /**
     * Raw coordinates of the last applied move; each move's delta is measured from here.
     */
    private var lastX = 0
    private var lastY = 0


    private var dragging = false

    // 未在拖动且按钮贴在左边或右边边缘时返回true
    private fun canDrag(): Boolean {
        return !dragging && (x == 0f || x == (parentWidth - width).toFloat())
    }

    // 松手两秒后恢复透明度
    var runnable: Runnable = object : Runnable {
        override fun run() {
            this@DragFloatActionButton.alpha = 0.9f
        }
    }

    private fun resetHideTimer() {
        // Any pending restore is removed first, so only the latest release starts the two-second
        // delay.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 2000)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // This stops parent containers from intercepting the gesture as a scroll.
        parent.requestDisallowInterceptTouchEvent(true)
        val rawX = ev.rawX.toInt()
        val rawY = ev.rawY.toInt()
        // Masking the action drops the pointer index bits, so multi-touch actions still match
        // these cases.
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                alpha = 0.8f;
                isPressed = true
                dragging = false
                parent.requestDisallowInterceptTouchEvent(true)
                lastX = rawX
                lastY = rawY
                downX = rawX;
                downY = rawY;
                if (parent != null) {
                    parentGroup = parent as ViewGroup
                    parentHeight = parentGroup!!.height
                    parentWidth = parentGroup!!.width
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // While the parent size is still 0, no move is applied.
                if (parentHeight <= 0.2 || parentWidth <= 0.2) {
                    dragging = false
                } else {
                    dragging = true
                    alpha = 0.8f;
                    // 移动中
                    var dx = rawX - lastX
                    var dy = rawY - lastY
                    // dx and dy are integers, so distance is 0 only when there was no movement at
                    // all.
                    val distance =
                        sqrt(((dx * dx + dy * dy)).toDouble()).toInt()
                    if (distance == 0) {
                        dragging = false
                    } else {
                        var x: Float = this.x + dx
                        var y: Float = this.y + dy
                        //检测是否到达边缘 左上右下
                        x = if (x < 0) {
                            0f
                        } else if (x > parentWidth - width) {
                            (parentWidth - width).toFloat()
                        } else {
                            x
                        }
                        y = if (y < 0) {
                            0f
                        } else if (y > parentHeight - height) {
                            (parentHeight - height).toFloat()
                        } else {
                            y
                        }
                        setX(x)
                        setY(y)
                        lastX = rawX
                        lastY = rawY
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // A press released without dragging while the view sits at the left or right edge
                // skips this branch. Its click then goes through ImageView's own handling in the
                // return below.
                if (!canDrag()) {
                    isPressed = false;
                    // 移动距离很小时视为点击
                    if (Math.abs(rawX - downX) < 10 && Math.abs(rawY - downY) < 10) {
                        performClick();
                    }
                }
                resetHideTimer()
            }
        }
        // The event counts as consumed unless the view is docked at an edge, not dragging, and the
        // superclass declines the event.
        return if (canDrag() && !super.onTouchEvent(ev)) false else true
    }
}
