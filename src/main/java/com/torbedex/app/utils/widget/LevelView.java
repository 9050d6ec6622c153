/*
 * Draws a horizontal level bar: a background drawable stretched over the whole view, and an inner
 * fill drawable whose right edge follows a percentage. onMeasure prefers 200 by 200 pixels within
 * the parent's limits. setProgress stores the percentage and invalidates, and onDraw recomputes
 * the fill width from the current size each time it runs.
 */
package com.torbedex.app.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.torbedex.app.constants.LevelMode;
import com.th1games.tyboi.R;

public class LevelView extends View {
    /**
     * A percentage, where values of 100 or more fill the whole inner width.
     */
    private int progress;
    private Paint paint;
    /**
     * Right edge of the fill in pixels, recomputed on every draw.
     */
    private double progressWidth;
    /**
     * Lower bound on the fill's right edge, applied only below 100 percent.
     */
    private int minWidth = 0;
    /**
     * Inset in pixels of the fill from the left, top and bottom, and from the right at 100
     * percent.
     */
    private int padding = 10;

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LevelMode levelMode = LevelMode.guest;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        RectF rectField = new RectF();
        paint.setColor(Color.parseColor("#fafccc"));

    }

    /**
     * Example: UNSPECIFIED gives 200, AT_MOST 150 gives 150, and EXACTLY 500 gives 500.
     */
    private int measureWidth(int measureSpec) {
        int preferred = 200;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = 0;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = preferred;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(preferred, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }

        return result;
    }

    /**
     * Follows the same rules as measureWidth, so the preferred size is also 200.
     */
    private int measureHeight(int measureSpec) {
        int preferred = 200;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = 0;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = preferred;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(preferred, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        Drawable img = getContext().getResources().getDrawable(R.drawable.level_bar);
        // The background is reloaded on each draw and stretched to the current view size.
        img.setBounds(0, 0, getWidth(), getHeight());
        img.draw(canvas);

        if (progress >= 100) {
            // For example, width 300 gives 290, which is the same as the formula below at progress
            // 100.
            progressWidth = getWidth() - padding;
        } else {
            // Example: width 300, progress 50 gives 10 + 0.5 * 280 = 150, so the fill runs from x=10 to
            // x=150.
            progressWidth = padding + new Float(progress)/100 * (getWidth() - 2 * padding);
            // Clamps the right edge to minWidth.
            progressWidth = (progressWidth < minWidth)? minWidth: progressWidth;
        }

        Drawable img2 = getContext().getResources().getDrawable(R.drawable.level_progress_bar);
        // The left edge is fixed at padding, so only the right edge moves with progress.
        img2.setBounds(padding, padding, (int) progressWidth, getHeight() - padding);
        img2.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = measureWidth(widthMeasureSpec);
        final int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setLevelMode(String levelId) {
        LevelMode levelMode = LevelMode.fromId(levelId);
    }

    /**
     * The value is not clamped here, and invalidate schedules onDraw so the bar redraws with it.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        System.out.println("XXX mProgress = " + this.progress);
    }
}
