/*
 * Announcement carousel: a ViewPager between left and right arrows, with a row of dot indicators.
 * init inflates the layout, wires the arrows and sets arrow and dot visibility from XML
 * attributes. setData then builds the adapter and one dot per item, and the page listener keeps
 * the selected dot in step with the pager. Item clicks from the adapter come back through
 * onItemClick and are passed to the listener given to setListener. setScanScroll turns swiping off
 * or on through the two touch overrides.
 */
package com.torbedex.app.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.torbedex.app.adapter.AnnouncementAdapter;
import com.torbedex.app.constants.BaseAdapterListener;
import com.torbedex.app.utils.EmptyUtils;
import com.torbedex.jetthailibrary.model.AnnouncementBean;
import com.th1games.tyboi.R;

import java.util.List;

public class CustomViewPager extends RelativeLayout implements BaseAdapterListener, View.OnClickListener {
    private AnnouncementAdapter adapter;
    private ViewPager pager;
    /**
     * Both are false until init reads attributes; when the view comes from XML, each attribute
     * defaults to true.
     */
    private boolean showIndicators, showArrows;
    private List<AnnouncementBean> announcements;
    private ImageView indicator;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private ViewGroup indicatorContainer;
    private BaseAdapterListener listener;
    private ImageView[] indicators;
    /**
     * When false, this layout intercepts horizontal drags and does not pass them to the pager; it
     * starts as true.
     */
    private boolean scanScroll = true;
    /**
     * X position of the last ACTION_DOWN, used as the starting point for measuring drag distance
     * while scrolling is off.
     */
    private float downX;

    /**
     * Runs init without attributes, so the arrows and indicators are hidden.
     */
    public CustomViewPager(Context context) {
        super(context);
        init(context, null);
    }


    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.customviewpager, this);
        pager = findViewById(R.id.announcement_pager);
        indicatorContainer = findViewById(R.id.viewGroup);
        leftArrow = findViewById(R.id.iv_left_arrow);
        rightArrow = findViewById(R.id.iv_right_arrow);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

        if (attrs != null) {
            final TypedArray attributes = context.getTheme().obtainStyledAttributes(
                    attrs,
                    com.torbedex.app.R.styleable.CustomViewPagerView,
                    0, 0);

            try {
                showArrows = attributes.getBoolean(com.torbedex.app.R.styleable.CustomViewPagerView_showArrows, true);
                showIndicators = attributes.getBoolean(com.torbedex.app.R.styleable.CustomViewPagerView_showIndicators, true);
            } finally {
                attributes.recycle();
            }
        }

        // INVISIBLE rather than GONE, so hidden arrows and dots still take up their space in the
        // layout.
        leftArrow.setVisibility(showArrows ? VISIBLE : INVISIBLE);
        rightArrow.setVisibility(showArrows ? VISIBLE : INVISIBLE);
        indicatorContainer.setVisibility(showIndicators ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onItemClick(Object o) {
        // Item clicks from the adapter are forwarded, and they are dropped until setListener has
        // been called.
        if (listener != null) listener.onItemClick(o);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_arrow) {
            // Moves one page with smooth scrolling; onPageSelected then updates the indicator.
            pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        } else if (id == R.id.iv_right_arrow) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        }
    }

    public void setData(List<AnnouncementBean> list) {
        announcements = list;
        // A null or empty list leaves the pager's adapter and the dots as they were.
        if (EmptyUtils.isNotEmpty(announcements)) {
            // Old dots are removed first so that repeated calls do not pile up rows of indicators.
            indicatorContainer.removeAllViews();
            adapter = new AnnouncementAdapter(getContext(), announcements);
            adapter.setListener(this);
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(pageChangeListener);
            // Dots are indexed like the list: dot 0 starts selected, the rest start normal, and
            // each has a 10 px margin on its left and right.
            indicators = new ImageView[announcements.size()];
            for (int i = 0; i < announcements.size(); i++) {
                indicator = new ImageView(getContext());
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setMargins(10, 0, 10, 0);
                indicator.setLayoutParams(linearLayout);
                indicators[i] = indicator;
                indicators[i].setBackgroundResource(i == 0 ? R.drawable.indexad_img_carousels_selected : R.drawable.indexad_img_carousels_normal);
                indicatorContainer.addView(indicators[i]);
            }
            // Starts at size × 100, far from index 0, and onPageSelected reduces that index modulo
            // adapter.realCount; with 3 items, page 300 maps to dot 0, which is the dot selected
            // above.
            pager.setCurrentItem(announcements.size() * 100);
        }
    }

    public void setListener(BaseAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * 指示点切换的监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Relies on adapter.realCount matching the list size so that the index stays within
            // indicators; for example, page 301 with 3 items selects dot 1.
            position = position % adapter.realCount;
            for (int i = 0; i < announcements.size(); i++) {
                indicators[i].setBackgroundResource(R.drawable.indexad_img_carousels_normal);
            }
            indicators[position].setBackgroundResource(R.drawable.indexad_img_carousels_selected);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 当 scanScroll=false 时拦截横向拖动，内部 ViewPager 不再滑动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, a horizontal drag past the touch slop is taken here so the inner
        // ViewPager never scrolls; taps still reach the children.
        if (!scanScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
            } else if (action == MotionEvent.ACTION_MOVE
                    && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                return true;
            }
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 当 scanScroll=true 才处理触摸事件
     */

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off, this returns false without calling super, so the layout does not
        // consume the touch.
        return scanScroll && super.onTouchEvent(ev);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }
}
