/*
 * A RelativeLayout compound view that inflates the view_money_btn layout, which holds an icon
 * ImageView (iv_icon) and a StrokeTextView title (tv_title). When the view is built from XML, the
 * two-argument constructor first reads a label and a drawable from the MoneyTextView styleable,
 * then setup inflates the layout and pushes both values into the children. The one-argument
 * constructor only inflates the layout. The later setters look up their child by id on every call,
 * so they need the layout to be inflated first.
 */
package com.torbedex.app.common.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import com.torbedex.app.common.extension.setViewEnable
import com.th1games.tyboi.R
import com.torbedex.app.R as AppR

class IconTextView : RelativeLayout {

    /**
     * Read from XML and applied only once, in setup, so assigning it later does not change the
     * icon shown.
     */
    var mDrawable: Drawable? = null

    /**
     * Empty when the attribute is missing, and setIconText then leaves the layout's own title text
     * in place.
     */
    var textLabel = ""

    /**
     * Used when the view is created in code: no label or icon is applied here, so callers set them
     * through setIcon and setIconText.
     */
    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_money_btn, this)
    }

    /**
     * readAttributes must run before setup, because setup copies mDrawable and textLabel into the
     * freshly inflated children.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, AppR.styleable.MoneyTextView)
        readAttributes(typedArray)
        setup(context, attrs)
    }

    // MoneyTextView attributes: the label text and the icon
    private fun readAttributes(typedArray: TypedArray) {
        try {
            this.textLabel = typedArray
                    .getString(AppR.styleable.MoneyTextView_moneyTitle) ?: ""

            this.mDrawable = typedArray.getDrawable(AppR.styleable.MoneyTextView_moneyIcon)
        } finally {
            typedArray.recycle()
        }
    }


    /**
     * attrs is not read here, and each call inflates another copy of the layout into this view.
     */
    fun setup(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_money_btn, this)
        val iconView = findViewById<ImageView>(AppR.id.iv_icon)
        iconView.setImageDrawable(this.mDrawable)
        setIconText(this.textLabel)
    }

    /**
     * Only the icon child goes through setViewEnable; the title and this container are left as
     * they are.
     */
    fun setEnable(enable: Boolean) {
        val iconView = findViewById<ImageView>(AppR.id.iv_icon)
        iconView.setViewEnable(enable)
    }

    /**
     * Takes a drawable resource id and replaces whatever drawable setup applied.
     */
    fun setIcon(mIcon: Int) {
        val iconView = findViewById<ImageView>(AppR.id.iv_icon)
        iconView.setImageResource(mIcon)
    }

    /**
     * An empty string is ignored, so the title cannot be cleared through this method.
     */
    fun setIconText(txt: String) {
        if (txt.isNotEmpty()) {
            val tv = findViewById<StrokeTextView>(AppR.id.tv_title)
            tv.text = txt
        }
    }
}
