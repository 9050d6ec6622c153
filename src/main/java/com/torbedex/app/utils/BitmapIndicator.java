/*
 * Banner page indicator that draws a selected bitmap for the current page and a normal one for the
 * others, left to right. onMeasure sizes the view from the widths and spacing in the inherited
 * config, and onDraw steps across by those same values.
 */
package com.torbedex.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.th1games.tyboi.R;
import com.youth.banner.indicator.BaseIndicator;

public class BitmapIndicator extends BaseIndicator {


    // 选中的大小
    private int halfSelectedWidth;
    // 正常的大小
    private int halfNormalWidth;

    public BitmapIndicator(Context context) {
        this(context, null);
    }

    public BitmapIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BitmapIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        halfNormalWidth = config.getNormalWidth() / 2;
        halfSelectedWidth = config.getSelectedWidth() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //没有数据是不绘制
        if (config.getIndicatorSize() <= 1) {
            return;
        }
        int left = 0;
        for (int i = 0; i < config.getIndicatorSize(); i++) {
            int indicatorSize;
            // Each slot advances by its width plus the spacing: with widths 20 selected and 10
            // normal, spacing 5 and page 1 of 3 current, bitmaps start at x = 0, 15 and 40.
            if (config.getCurrentPosition() == i) {
                indicatorSize = config.getSelectedWidth();
            } else {
                indicatorSize = config.getNormalWidth();
            }
            int res = config.getCurrentPosition() == i
                    ? R.drawable.indexad_img_carousels_selected :
                    R.drawable.indexad_img_carousels_normal;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res);
            canvas.drawBitmap(bitmap, left, 0, null);
            // 存平移的距离
            left += indicatorSize + config.getIndicatorSpace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With one page or none, the size from super.onMeasure stays.
        if (config.getIndicatorSize() <= 1) {
            return;
        }
        halfNormalWidth = config.getNormalWidth() / 2;
        halfSelectedWidth = config.getSelectedWidth() / 2;

        int maxHeight = Math.max(halfNormalWidth, halfSelectedWidth);
        // 设置宽高
        int width = (config.getIndicatorSize() - 1) * config.getIndicatorSpace() +
                config.getSelectedWidth() + (config.getIndicatorSize() - 1) * config.getNormalWidth();

        // The width fits one selected slot and n-1 normal slots with n-1 gaps: 3 pages, widths 20
        // and 10 and spacing 5 give 10 + 20 + 20 = 50. The height is the larger width.
        int height = Math.max(config.getNormalWidth(),
                config.getSelectedWidth());
        setMeasuredDimension(width, height);
    }
}
