/*
 * A RelativeLayout compound view for tab-bar buttons that inflates view_tabbar_btn, which holds an
 * icon (iv_icon) and a StrokeTextView menu label (tv_menu). Built from XML, it reads the label and
 * icon from the MoneyTextView styleable in readAttributes, then setup inflates the layout and
 * applies them. Built in code, it only inflates, leaving callers to use setIconText and
 * getIconView. Each accessor finds its child by id on every call.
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
import com.th1games.tyboi.R
import com.torbedex.app.R as AppR

class ImageTextView : RelativeLayout {

    /**
     * Applied only in setup; later assignments do not reach the ImageView.
     */
    var mDrawable: Drawable? = null

    /**
     * Empty when the attribute is absent, which leaves the layout's default menu text untouched.
     */
    var textLabel = ""

    /**
     * Code-created instances get the layout but no label or icon from attributes.
     */
    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_tabbar_btn, this)
    }

    /**
     * The order matters: the attributes must be stored before setup reads them into the children.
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
     * attrs is unused, and calling this again inflates a second copy of the layout into the view.
     */
    fun setup(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_tabbar_btn, this)

        val iconView = findViewById<ImageView>(AppR.id.iv_icon)
        iconView.setImageDrawable(this.mDrawable)

        // Same empty-string rule as setIconText: an empty label keeps the layout's own text.
        if (this.textLabel.isNotEmpty()) {
            val menuView = findViewById<StrokeTextView>(AppR.id.tv_menu)
            menuView.text = this.textLabel
        }
    }

    /**
     * Hands out the icon child typed as View, so callers can work with it directly without the
     * ImageView type.
     */
    fun getIconView(): View {
        return findViewById<ImageView>(AppR.id.iv_icon)
    }

    /**
     * Empty text is ignored, so the menu label cannot be blanked through this method.
     */
    fun setIconText(text: String) {
        if (text.isNotEmpty()) {
            val menuView = findViewById<StrokeTextView>(AppR.id.tv_menu)
            menuView.text = text
        }
    }
}
