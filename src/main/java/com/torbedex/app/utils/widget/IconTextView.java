/*
 * Builds a compound widget that shows an icon and a text label side by side or stacked, configured
 * from the IconTextView XML attributes. The constructor reads the attributes, creates its own
 * ImageView and TextView, and then calls arrangeViews, which adds the two children in mode order
 * and hands off to applyLayoutParams for orientation, gravity and icon margins. Modes 0 and 1 put
 * the icon first, modes 2 and 3 put the text first, 0 and 3 lay out horizontally, and 1 and 2
 * stack vertically. Callers can restyle the children after construction through the two getters.
 */
package com.torbedex.app.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torbedex.app.R.styleable;

public class IconTextView extends LinearLayout {

    /**
     * Read as 0 to 3 and shared by arrangeViews and applyLayoutParams, so any other value adds no
     * children and leaves the default orientation.
     */
    private int layoutMode;
    private Drawable iconDrawable;
    private String text;
    private Drawable backgroundDrawable;
    /**
     * Pixel values from getDimension, truncated to int and applied only to the icon's margins in
     * applyLayoutParams.
     */
    private float marginLeft;
    private float marginRight;
    private float marginTop;
    private float marginBottom;
    /**
     * Zero means the attribute was not given, and the TextView keeps its default size.
     */
    private float textSize;
    private int textColor;
    private ImageView imageView;
    private TextView textView;
    private Context context;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.IconTextView);
        layoutMode = typedArray.getInt(styleable.IconTextView_itvLayoutMode, 0);
        text = typedArray.getString(styleable.IconTextView_itvText);
        // A missing attribute yields null, so it is replaced with an empty string before it
        // reaches setText.
        text = text == null ? "" : text;
        textSize = typedArray.getDimension(styleable.IconTextView_itvTextSize, 0);
        textColor = typedArray.getColor(styleable.IconTextView_itvTextColor, Color.DKGRAY);
        iconDrawable = typedArray.getDrawable(styleable.IconTextView_itvSrcIcon);
        backgroundDrawable = typedArray.getDrawable(styleable.IconTextView_itvSrcBackground);
        marginLeft = typedArray.getDimension(styleable.IconTextView_itvMarginLeft, 0);
        marginRight = typedArray.getDimension(styleable.IconTextView_itvMarginRight, 0);
        marginTop = typedArray.getDimension(styleable.IconTextView_itvMarginTop, 0);
        marginBottom = typedArray.getDimension(styleable.IconTextView_itvMarginBottom, 0);
        // read but not used
        typedArray.getDimension(styleable.IconTextView_itvMargin, 0);
        typedArray.getDimension(styleable.IconTextView_itvPadding, 0);
        // Every attribute read must come before this call, because the TypedArray cannot be used
        // once recycled.
        typedArray.recycle();
        setPadding(0, 0, 0, 0);
        imageView = new ImageView(this.context);
        textView = new TextView(this.context);
        LayoutParams textLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These fixed margins are raw pixels, so they are not scaled by screen density.
        textLayoutParams.setMargins(5,5,5,5 );
        textView.setLayoutParams(textLayoutParams);
        // apply attributes
        if (backgroundDrawable != null) {
            setBackground(backgroundDrawable);
        }
        if (iconDrawable != null) {
            // Glide ties the load to this view, and the icon stays empty when no itvSrcIcon is
            // given.
            Glide.with(this).load(iconDrawable).into(imageView);
        }
        final int unspecified = MeasureSpec.UNSPECIFIED;
        imageView.measure(unspecified, unspecified);
        // Wrap width with parent height lets the icon fill the row's height in horizontal modes.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        imageView.setPadding(0,0,0,0);
        textView.setText(text);
        if (textSize != 0) {
            // getDimension already converted the attribute to pixels, so PX units stop a second
            // density or font scaling.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        textView.setTextColor(textColor);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.measure(unspecified, unspecified);
        // Clears any existing children so arrangeViews ends with exactly the icon and the text.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        arrangeViews();
    }

    /**
     * Child order decides position. For example, mode 2 in a vertical layout puts the text above
     * the icon.
     */
    private void arrangeViews() {
        switch (layoutMode) {
            case 0:
            case 1:
                addView(imageView);
                addView(textView);
                break;
            case 2:
            case 3:
                addView(textView);
                addView(imageView);
                break;
        }
        applyLayoutParams();
    }

    /**
     * Works on the LinearLayout.LayoutParams set in the constructor, so the casts hold whatever
     * the mode is. For example, mode 3 gives a horizontal row with the text on the left and the
     * icon on the right, both centred vertically.
     */
    private void applyLayoutParams() {
        LayoutParams imageViewLayoutParams = (LayoutParams) this.imageView.getLayoutParams();
        LayoutParams textViewLayoutParams = (LayoutParams) this.textView.getLayoutParams();
        switch (layoutMode) {
            case 0:
                setOrientation(HORIZONTAL);
                textViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                imageViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                break;
            case 1:
            case 2:
                setOrientation(VERTICAL);
                textViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                imageViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 3:
                setOrientation(HORIZONTAL);
                textViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                imageViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                break;
        }
        this.textView.setLayoutParams(textViewLayoutParams);
        this.imageView.setLayoutParams(imageViewLayoutParams);
        // The margins are written after the params were first set, so the setLayoutParams call
        // below is what makes them take effect in the layout.
        imageViewLayoutParams.leftMargin = (int) marginLeft;
        imageViewLayoutParams.rightMargin = (int) marginRight;
        imageViewLayoutParams.topMargin = (int) marginTop;
        imageViewLayoutParams.bottomMargin = (int) marginBottom;
        imageView.setLayoutParams(imageViewLayoutParams);
    }

    /**
     * Returns the live child, so changes to it appear directly in this widget.
     */
    public ImageView getImageView() {
        return this.imageView;
    }

    public TextView getTextView() {
        return this.textView;
    }
}
