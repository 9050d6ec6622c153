/*
 * View-binding helpers that load images through Glide, choose between a plain image URL and a
 * generated SVG avatar, add press-to-shrink touch feedback and gray out disabled views. SVG
 * avatars go through the PictureDrawable pipeline with SvgSoftwareLayerSetter, and graying borrows
 * the filter from the AppTool singleton.
 */
package com.torbedex.app.utils;

import android.graphics.drawable.PictureDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.torbedex.app.svg.SvgSoftwareLayerSetter;
import com.torbedex.app.tool.AppTool;
import com.torbedex.app.utils.widget.AvatarView;
import com.th1games.tyboi.R;

public class BindingUtils {
    public static void loadImageRes(ImageView imageView, int redId) {
        // One FitCenter serves both static images and animated WebP drawables, so both scale the
        // same way; optionalTransform skips resource types it cannot transform instead of failing.
        FitCenter requestOptions = new FitCenter();
        RequestBuilder tRequestBuilder = Glide.with(imageView.getContext())
                .load(redId)
                .optionalTransform(requestOptions)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(requestOptions));
        tRequestBuilder.into(imageView);
    }


    /**
     * 显示头像
     */
    public static void bindAvatar(View view, String imgUrl) {

        // A null view, a null or empty URL, or a view that is not an AvatarView changes nothing,
        // so the previous image stays.
        if (!EmptyUtils.isEmpty2(view) && !EmptyUtils.isEmpty2(imgUrl) && view instanceof AvatarView) {
            AvatarView avatarView = (AvatarView) view;

            // A value containing an http or https scheme anywhere is loaded as an image URL;
            // anything else is treated as a seed for a generated SVG avatar.
            if (imgUrl.contains("http://") || imgUrl.contains("https://")) {
                loadAvatarUrl(avatarView.avatarImage, imgUrl);
            } else {
                loadAvatarSvg(avatarView.avatarImage, imgUrl);
            }
        }
    }


    public static void loadAvatarUrl(ImageView imageView, String imgUrl) {
        if (AppTool.isEmpty(imgUrl)) {
            imageView.setImageResource(R.drawable.avatar_img_diameter80_normal);
            return;
        }
        Glide.with(imageView.getContext())
                .load(imgUrl)
                .skipMemoryCache(false)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .apply(RequestOptions.placeholderOf(R.drawable.avatar_img_diameter80_normal)
                        .error(R.drawable.avatar_img_diameter80_normal))
                .into(imageView);
    }

    public static void loadAvatarSvg(ImageView imageView, String imgUrl) {
        if (AppTool.isEmpty(imgUrl)) {
            imageView.setImageResource(R.drawable.avatar_img_diameter80_normal);
            return;
        }

        // The seed becomes the file name of a remote SVG avatar address, with a fixed margin
        // option appended as the query.
        String svgUrl = String.format("https://avatars.dicebear.com/v2/human/%s.svg%s", imgUrl, "?options[margin][]=10");
        // The request yields a PictureDrawable, and SvgSoftwareLayerSetter switches the view to a
        // software layer when it arrives and back when loading fails.
        Glide.with(imageView.getContext())
                .as(PictureDrawable.class)
                .listener(new SvgSoftwareLayerSetter())
                .load(svgUrl)
                .skipMemoryCache(false)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .apply(RequestOptions.placeholderOf(R.drawable.avatar_img_diameter80_normal)
                        .error(R.drawable.avatar_img_diameter80_normal))
                .into(imageView);
    }


    public static void setImageResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }


    /**
     * 默认0.92  点击缩小，释放恢复
     */
    public static void setPressScale(View view, float scale) {
        // A view keeps only one OnTouchListener, so this replaces any earlier one, including one
        // set by setPressEffect.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A scale of 0 falls back to 0.92, so the view shrinks to 92% while
                        // pressed; any other value, even above 1, is used as given.
                        float scrollView = scale == 0 ? 0.92f : scale;
                        v.setScaleX(scrollView);
                        v.setScaleY(scrollView);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs after the scale change.
                return false;
            }
        });
    }


    /**
     * 默认0.92  点击缩小，释放恢复
     */
    public static void setPressEffect(View view, boolean enable) {
        if (!enable) {
            view.setOnTouchListener(null);
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setScaleX(0.92f);
                        v.setScaleY(0.92f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        break;
                }
                return false;
            }
        });
    }

    public static void setEnabledGray(View view, boolean enabled) {
        view.setEnabled(enabled);
        // ImageViews tint their image, while other views tint only their background and stay
        // untinted if they have none; re-enabling passes null to clear the filter.
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(enabled ? null : AppTool.getInstance().getGrayColorFilter());
        } else {
            if (view.getBackground() != null) {
                view.getBackground().setColorFilter(enabled ? null : AppTool.getInstance().getGrayColorFilter());
            }
        }
    }
}
