/*
 * A TextView that draws its own text in onDraw instead of calling the superclass, in up to three
 * passes at the same spot. The first pass is a shadowed stroke, the second an optional outline in
 * outerColor at borderWidth, and the last a fill in the default text colour, shaded by a vertical
 * gradient when both gradient colours are set. Attributes read in init seed the outline and
 * gradient settings; the public properties only store values and do not trigger a redraw. When
 * ellipsize is set, text that does not fit is cut by hand with measureWidth and truncate, and the
 * x position comes from gravity.
 */
package com.torbedex.app.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.torbedex.app.R.styleable

class StrokeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * Set to the view's own paint in init and exposed through m_TextPaint; onDraw builds a
     * separate local Paint and never reads this one.
     */
    private var paint: TextPaint
    private var outerColor = 0
    /**
     * 0 skips the outline pass.
     */
    private var borderWidth = 0

    /**
     * The setters only store the value; a redraw is not requested.
     */
    var gradientStartColor = 0
        set(v) {
            field = v
        }

    var gradientEndColor = 0
        set(v) {
            field = v
        }

    var m_TextPaint: TextPaint
        get() = paint
        set(textPaint) {
            paint = textPaint
        }

    var mOuterColor: Int
        get() = outerColor
        set(v) {
            outerColor = v
        }

    var mBoderWidth: Int
        get() = borderWidth
        set(v) {
            borderWidth = v
        }

    init {
        paint = getPaint()
        // The default outline colour 0xffffff has zero alpha.
        val a = context.obtainStyledAttributes(attrs, styleable.StrokeTextView)
        outerColor = a.getColor(styleable.StrokeTextView_strokeOuterColor, 0xffffff)
        borderWidth = a.getInteger(styleable.StrokeTextView_strokeBorderWidth, 0)
        // 0 means unset: the gradient is applied only when both colours are non-zero.
        gradientStartColor = a.getColor(styleable.StrokeTextView_strokeGradientStartColor, 0)
        gradientEndColor = a.getColor(styleable.StrokeTextView_strokeGradientEndColor, 0)
        a.recycle()
    }

    // Characters from U+0391 upward count as two columns, Latin-1 ones as one
    fun measureWidth(pString: String): Int {
        var iRet = 0
        for (element in pString.toCharArray()) {
            // Characters outside both ranges (U+0100 to U+0390, or above U+FFE5) add nothing, e.g.
            // "ab中" measures 4.
            if (element in '\u0391'..'\uFFE5')
                iRet += 2 else if (element in '\u0000'..'\u00FF') iRet += 1
        }
        return iRet
    }

    /**
     * Unlike measureWidth, every character outside the wide range counts 1; truncate("中文ab", 5)
     * sums 2, 4, 5 and returns "中文a".
     */
    fun truncate(pString: String, pWidth: Int): String {
        var iRet = 0
        var result = ""
        for (element in pString.toCharArray()) {
            if (element in '\u0391'..'\uFFE5')
                iRet += 2
            else
                iRet += 1
            if (iRet <= pWidth) result = result + element else break
        }
        return result
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        var text = this.text.toString()
        val paint = Paint()
        paint.typeface = this.typeface
        paint.style = Paint.Style.STROKE
        paint.textSize = this.textSize
        paint.isFakeBoldText = true
        paint.isAntiAlias = true

        val measureWidthCount = FloatArray(1)
        // count is the number of characters that fit the canvas width, and it is then compared
        // with measureWidth's column total. For example, 10 CJK characters measure 20; if 8 fit,
        // then 20 > 8, truncate keeps 3 characters within 6 columns, and ".." is appended.
        val count = paint.breakText(this.text,
                0, text.length, true, canvas.width.toFloat(), measureWidthCount)

        if (this.ellipsize != null && measureWidth(text) > count) {
            // Two columns are held back for the two dots.
            text = truncate(text, count - 2)
            text += ".."
        }
        val measureWidth = paint.measureText(text)
        val gravity = this.gravity

        // Gravity is matched by exact value, so combinations such as CENTER_VERTICAL or LEFT fall
        // to x = 2. On a 300 px canvas with 100 px of text, CENTER gives x = 100 and RIGHT gives x
        // = 175.
        val x: Int = when (gravity) {
            Gravity.RIGHT -> canvas.width - measureWidth.toInt() - 25
            Gravity.TOP or Gravity.RIGHT -> canvas.width - measureWidth.toInt() - 25
            Gravity.CENTER -> canvas.width / 2 - (measureWidth / 2).toInt()
            else -> 2
        }
        // ascent is negative, so the sum centres the glyphs: height 100, ascent -30 and descent 8
        // give -22, so y = 50 + 11 = 61.
        val fontTotalHeight = paint.descent() + paint.ascent()
        val y = (canvas.height / 2 - fontTotalHeight / 2).toInt()
        paint.strokeJoin = Paint.Join.ROUND

        // The shadow applies only to this first stroke pass and is cleared before the outline is
        // drawn.
        paint.setShadowLayer(10f, x.toFloat(), y.toFloat(), 0xCFCCCCCC.toInt())

        canvas.drawText(text, x.toFloat(), y.toFloat(), paint)
        if (this.borderWidth > 0) {
            paint.clearShadowLayer()
            paint.strokeWidth = this.borderWidth.toFloat()
            paint.strokeJoin = Paint.Join.ROUND
            paint.style = Paint.Style.STROKE
            paint.color = outerColor

            canvas.drawText(text, x.toFloat(), y.toFloat(), paint)


        }


            // The shader stays on the paint for the fill pass and runs from the top to 96% of the
            // height, mirrored beyond that.
            if(gradientStartColor != 0 && gradientEndColor != 0) {
                val top = 0f
                val bottom = canvas.height * 0.96f

                paint.shader = LinearGradient(0f, top, 0f, bottom, gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR)
            }

            val color = this.textColors
            // The fill is drawn last so it sits over the strokes, in the colour list's default
            // colour rather than the colour for the current state.
            paint.style = Paint.Style.FILL
            paint.color = color.defaultColor

            canvas.drawText(text, x.toFloat(), y.toFloat(), paint)
        }


}
