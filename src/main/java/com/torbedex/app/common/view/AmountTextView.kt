/*
 * A compound view that inflates one of two layouts into itself. The one-argument constructor
 * inflates view_step_amount and scales its icon to 0.7. The attribute constructor first reads the
 * MoneyTextView title and icon attributes, then inflates view_money_btn with the icon at 0.8.
 * setIcon and setIconText later change the icon and title views, found by id in whichever layout
 * was inflated.
 */
package com.torbedex.app.common.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.th1games.tyboi.R

class AmountTextView : RelativeLayout {
    // 标题文本内容
    var textLabel: String = ""

    // 图标
    var mDrawable: Drawable? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_step_amount, this)
        findViewById<ImageView>(R.id.iv_icon).apply {
            setScaleX(0.7f) // 图标大小
            setScaleY(0.7f)
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.MoneyTextView)
        // readAttributes must run before setupView, because setupView copies textLabel into the
        // title view; readAttributes also recycles the TypedArray when it finishes.
        readAttributes(ta)
        setupView(context, attrs)
    }

    private fun readAttributes(ta: TypedArray) {
        try {
            // MoneyTextView 样式属性下标：3 为文本，0 为图标
            textLabel = ta.getString(R.styleable.MoneyTextView_moneyTitle) ?: ""
            mDrawable = ta.getDrawable(R.styleable.MoneyTextView_moneyIcon)
        } finally {
            ta.recycle()
        }
    }

    fun setupView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_money_btn, this)
        findViewById<TextView>(R.id.tv_title).setText(textLabel)
        findViewById<ImageView>(R.id.iv_icon).apply {
            setScaleX(0.8f) // 图标大小
            setScaleY(0.8f)
        }
    }

    fun setIcon(icon: Int) {
        // A resource id of 0 means no icon, so the image view is hidden instead of being given an
        // image.
        if (icon == 0) {
            findViewById<ImageView>(R.id.iv_icon).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_icon).setImageResource(icon)
        }
    }

    fun setIconText(text: String) {
        // An empty string keeps whatever title is already shown.
        if (text.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_title).text = text
        }
    }
}
