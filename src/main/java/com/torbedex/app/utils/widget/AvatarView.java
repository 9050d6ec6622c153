/*
 * Compound view that shows a user avatar over a background image, with an optional level badge.
 * init reads the optional XML attributes, inflates view_avatar into this layout, binds the three
 * images and applies the margin; the other methods rely on those fields being set. setAvatarPhoto
 * can later replace the avatar by loading a URL with Glide as a circle.
 */
package com.torbedex.app.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.torbedex.app.tool.AppTool;
import com.torbedex.app.utils.BindingUtils;
import com.torbedex.app.utils.EmptyUtils;
import com.th1games.tyboi.R;

public class AvatarView extends RelativeLayout {

    /**
     * Stays empty unless the avatarUrl attribute is read. getString can leave it null, and the
     * isNotEmpty check covers that case.
     */
    private String avatarUrl = "";

    private Drawable levelDrawable;

    public ImageView avatarImage;
    public ImageView levelImage;
    public ImageView avatarBgImage;


    /**
     * Margin in dp, read as an integer attribute with a default of 0; applyMargins converts it to
     * pixels.
     */
    private int avatarMargin;

    /**
     * Inflates the layout and binds the image fields. No XML attributes are read, so the margin
     * is zero.
     */
    public AvatarView(Context context) {
        super(context);
        init(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray attributes = context.getTheme().obtainStyledAttributes(
                    attrs,
                    com.torbedex.app.R.styleable.AvatarView,
                    0, 0);

            try {
                avatarUrl = attributes.getString(com.torbedex.app.R.styleable.AvatarView_avatarUrl);
                levelDrawable = attributes.getDrawable(com.torbedex.app.R.styleable.AvatarView_avatarUserLevel);
                avatarMargin = attributes.getInt(com.torbedex.app.R.styleable.AvatarView_avatarMargin,0);
            } finally {
                // A TypedArray must be recycled after use, and finally does this even if a read
                // throws.
                attributes.recycle();
            }
        }

        LayoutInflater.from(context).inflate(R.layout.view_avatar, this);

        avatarImage = findViewById(R.id.iv_avatar);
        if (EmptyUtils.isNotEmpty(avatarUrl)) {
            BindingUtils.loadAvatarSvg(avatarImage, avatarUrl);
        }

        levelImage = findViewById(R.id.iv_level);
        if (EmptyUtils.isNotEmpty(levelDrawable)) {
            levelImage.setBackground(levelDrawable);
        }

        avatarBgImage = findViewById(R.id.iv_avatar_bg);

        applyMargins();
    }

    public void applyMargins(){
        int margin = AppTool.dpToPx(getContext(), avatarMargin);
        // The cast requires the inflated image's parent to give margin-capable params. The same
        // params object is then set on the avatar too, so both images share one size and margin;
        // with avatarMargin 4, both get 4 dp on every side.
        ViewGroup.MarginLayoutParams avatarBgParams = (ViewGroup.MarginLayoutParams) avatarBgImage.getLayoutParams();
        avatarBgParams.setMargins(margin, margin, margin, margin);
        avatarBgImage.setLayoutParams(avatarBgParams);
        avatarImage.setLayoutParams(avatarBgParams);
    }


    public void setAvatarPhoto(String avatarPhoto) {
        Glide.with(avatarImage.getContext())
                .load(avatarPhoto)
                .circleCrop()
                .into(avatarImage);
    }
}
