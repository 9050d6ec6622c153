// Stand-in for xtooltip (it.sephiroth.android.library.xtooltip), for local runs and tests; implements only the members the app calls.
package it.sephiroth.android.library.xtooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A PopupWindow with a TextView (and an arrow pointing at the anchor) placed next to the anchor.
 * It closes when tapped or after the show duration. No overlay is drawn.
 */
public class Tooltip {
    public enum Gravity {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    private final Builder builder;
    private final PopupWindow popup;

    private Tooltip(Builder builder) {
        this.builder = builder;
        this.popup = new PopupWindow(builder.context);
    }

    public void show(View parent, Gravity gravity, boolean fitToScreen) {
        Context context = builder.context;
        // The style is passed as the TextView's defStyleRes, so only standard TextView attributes
        // apply; xtooltip's own tooltip attributes in it are not read.
        TextView text = builder.styleId != null
                ? new TextView(context, null, 0, builder.styleId) : new TextView(context);
        if (builder.styleId == null) {
            text.setBackgroundColor(Color.DKGRAY);
            text.setTextColor(Color.WHITE);
            int pad = dp(8);
            text.setPadding(pad, pad / 2, pad, pad / 2);
        }
        text.setText(builder.text);
        boolean vertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        content.setGravity(android.view.Gravity.CENTER);
        boolean arrowFirst = gravity == Gravity.BOTTOM || gravity == Gravity.RIGHT;
        if (!arrowFirst) {
            content.addView(text);
        }
        if (builder.arrow && gravity != Gravity.CENTER) {
            content.addView(new Arrow(context, gravity, text), new LinearLayout.LayoutParams(dp(12), dp(12)));
        }
        if (arrowFirst) {
            content.addView(text);
        }
        content.setOnClickListener(v -> popup.dismiss());
        text.setOnClickListener(v -> popup.dismiss());

        View anchor = builder.anchor != null ? builder.anchor : parent;
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int aw = anchor.getWidth();
        int ah = anchor.getHeight();
        int x = (aw - w) / 2;
        int y = -(ah + h) / 2;
        switch (gravity) {
            case LEFT:
                x = -w;
                break;
            case RIGHT:
                x = aw;
                break;
            case TOP:
                y = -(ah + h);
                break;
            case BOTTOM:
                y = 0;
                break;
            default:
                break;
        }
        popup.setContentView(content);
        popup.setWidth(w);
        popup.setHeight(h);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setClippingEnabled(fitToScreen);
        popup.showAsDropDown(anchor, x + builder.xoff, y + builder.yoff);
        if (builder.showDuration > 0) {
            content.postDelayed(popup::dismiss, builder.showDuration);
        }
    }

    private int dp(int value) {
        return Math.round(value * builder.context.getResources().getDisplayMetrics().density);
    }

    /** A triangle in the text's background colour, pointing at the anchor. */
    private static final class Arrow extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final Gravity gravity;
        private final TextView text;

        Arrow(Context context, Gravity gravity, TextView text) {
            super(context);
            this.gravity = gravity;
            this.text = text;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int color = text.getBackground() instanceof ColorDrawable
                    ? ((ColorDrawable) text.getBackground()).getColor() : Color.DKGRAY;
            paint.setColor(color);
            float w = getWidth();
            float h = getHeight();
            path.reset();
            switch (gravity) {
                case TOP: // tooltip above the anchor: arrow points down
                    path.moveTo(0, 0); path.lineTo(w, 0); path.lineTo(w / 2, h);
                    break;
                case BOTTOM:
                    path.moveTo(0, h); path.lineTo(w, h); path.lineTo(w / 2, 0);
                    break;
                case LEFT:
                    path.moveTo(0, 0); path.lineTo(0, h); path.lineTo(w, h / 2);
                    break;
                default:
                    path.moveTo(w, 0); path.lineTo(w, h); path.lineTo(0, h / 2);
                    break;
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {
        final Context context;
        View anchor;
        int xoff;
        int yoff;
        CharSequence text;
        boolean arrow = true;
        Integer styleId;
        long showDuration;

        public Builder(Context context) {
            this.context = context;
        }

        /** The tooltip is placed next to view, moved by (x, y) pixels. */
        public Builder anchor(View view, int x, int y, boolean follow) {
            // follow is ignored, so the popup stays where it was first shown instead of tracking
            // the anchor as xtooltip does when follow is true.
            this.anchor = view;
            this.xoff = x;
            this.yoff = y;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder arrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        /** A style applied to the text view (text appearance, background, padding). */
        public Builder styleId(Integer styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder showDuration(long millis) {
            this.showDuration = millis;
            return this;
        }

        /** No overlay is drawn by this stand-in; the app passes false. */
        public Builder overlay(boolean overlay) {
            return this;
        }

        public Tooltip create() {
            return new Tooltip(this);
        }
    }
}
