/*
 * Draws a progress ring whose arc grows toward the value given to setProgress, one unit per frame.
 * setProgress only stores the target and asks for a redraw. onDraw paints the current arc and
 * schedules the next frame until the current value reaches the target. onMeasure forces a square
 * of the smaller side and stores it for onDraw.
 */
package com.torbedex.app.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private float targetProgress = 0;
    private float currentProgress = 0;
    private int baseColor = Color.parseColor("#fe7f82");
    private int highlightColor = Color.parseColor("#ffe696");
    /**
     * Side of the square in pixels, set by onMeasure; it is 100 only until the first measure.
     */
    private int size = 100;

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        targetProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // size / 2 is integer division. For size 100, radius is 46.25 and padding is 3.75, so the
        // oval runs from 3.75 to 96.25 and the 28-pixel stroke covers radii 32.25 to 60.25.
        float radius = size / 2 * 0.925f;
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setAntiAlias(true);
        p.setStrokeWidth(28.0f);
        p.setStyle(Paint.Style.STROKE);
        float padding = size / 2 - radius;
        RectF oval = new RectF(padding, padding, size - padding, size - padding);
        // For size 100 the gradient radius is 50, so the color stays at the base up to 45 px from
        // the center, peaks at the highlight at 46 px near the stroke's middle line, and returns
        // to the base by 49 px.
        float[] pos = {0, 0.9f, 0.92f, 0.98f, 1};
        int[] colors = new int[]{baseColor, baseColor, highlightColor, baseColor, baseColor};
        RadialGradient shader = new RadialGradient(oval.centerX(), oval.centerY(),
                Math.min(oval.centerX(), oval.centerY()), colors, pos, Shader.TileMode.CLAMP);
        p.setShader(shader);
        //画动画
        canvas.drawArc(oval, -90, ((float) currentProgress) / 100 * 360, false, p);  //-90是弧开始的位置，这里设定为最上面的位置
        // Advances one unit per frame, then snaps to the target. A lower target is not animated;
        // the arc snaps straight down to it.
        if (currentProgress < targetProgress - 1) {//动画效果
            currentProgress += 1;  //刷新一下，让角度稍微变大
            postInvalidate();
        } else if (currentProgress < targetProgress) {
            currentProgress = targetProgress;  //刷新一下，让角度稍微变大
            postInvalidate();
        } else if (currentProgress > targetProgress) {
            currentProgress = targetProgress;
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        int smallSize = Math.min(mWidth, mHeight);
        size = smallSize;
        setMeasuredDimension(smallSize, smallSize);
    }
}
