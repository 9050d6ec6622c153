/*
 * Inflates the view_icontext layout into this LinearLayout and fills its background, icon and
 * title from the MoneyTextView attributes. Every constructor funnels into initView, which reads
 * the attributes only when an attribute set exists and then looks up the inflated children by id.
 * The icon is chosen by an integer type code that getIconResource maps to a drawable, and the
 * public setters update the same children after construction.
 */
package com.torbedex.app.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.app.R.styleable;
import com.th1games.tyboi.R;

public class IconTextView2 extends LinearLayout {

    /**
     * Stays empty when there is no attribute set, for example with the one-argument constructor.
     */
    private String title = "";
    /**
     * Type code passed to getIconResource, and the default 0 maps to no drawable id.
     */
    private int iconType;
    private Drawable background;
    private int textColor;
    private LinearLayout container;
    private ImageView iconView;
    private TextView titleView;

    public IconTextView2(Context context) {
        super(context);
        initView(context, null);
    }

    public IconTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public IconTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        // Without attributes, the fields keep their defaults: empty title, type 0, null background
        // and colour value 0.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, styleable.MoneyTextView, 0, 0);
            try {
                title = a.getString(styleable.MoneyTextView_moneyTitle);
                iconType = a.getInteger(styleable.MoneyTextView_moneyType, 0);
                background = a.getDrawable(styleable.MoneyTextView_moneyIcon);
                textColor = a.getColor(styleable.MoneyTextView_moneyTextColor, Color.WHITE);
                // text size is read but not applied
                a.getDimension(styleable.MoneyTextView_moneyTextSize, 20);
                background = a.getDrawable(styleable.MoneyTextView_moneyIcon);
            } finally {
                // Runs in finally so the TypedArray is recycled even if a read throws.
                a.recycle();
            }
        }
        // Passing this as the root attaches the inflated children, and the findViewById calls
        // below depend on the ids in that layout.
        LayoutInflater.from(context).inflate(R.layout.view_icontext, this);
        container = findViewById(R.id.ll_iconTextView_bg);
        container.setBackground(background);
        iconView = findViewById(R.id.iv_icon);
        iconView.setImageResource(getIconResource(iconType));
        // Scaling shrinks only the drawing around the view's pivot, and the icon's layout size
        // stays the same.
        iconView.setScaleX(0.8f);
        iconView.setScaleY(0.8f);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        titleView.setTextColor(textColor);
    }

    /**
     * Takes a type code, not a drawable resource id, because it goes through getIconResource.
     */
    public void setIconImage(int iconImage) {
        iconView.setImageResource(getIconResource(iconImage));
    }

    public void setIconText(String iconText) {
        titleView.setText(iconText);
    }

    public void setTextColor(int textColor) {
        titleView.setTextColor(textColor);
    }

    /**
     * Maps codes 1 to 4 to fixed drawables, for example 3 to the diamond icon, and any other code
     * returns 0.
     */
    public int getIconResource(int type) {
        int id = 0;
        switch (type) {
            case 1:
                id = R.drawable.topmenu_icon_coin_normal;
                break;
            case 2:
                id = R.drawable.freemode_icon_stars_normal;
                break;
            case 3:
                id = R.drawable.topmenu_icon_diamond_normal;
                break;
            case 4:
                id = R.drawable.topmenu_icon_retain_normal;
                break;
            default:
                id = 0;
        }
        return id;
    }
}
