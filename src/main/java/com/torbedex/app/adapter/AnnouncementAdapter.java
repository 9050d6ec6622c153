/*
 * Pages announcement beans in a ViewPager as an endless carousel. getCount reports a huge count,
 * and instantiateItem maps each pager position back onto the list with a modulo, then inflates
 * either an image-only layout or an image-plus-text layout for that bean. Any listener given to
 * setListener receives the bean behind a tapped banner.
 */
package com.torbedex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.torbedex.app.common.utils.ResourceUtils;
import com.torbedex.app.constants.BaseAdapterListener;
import com.torbedex.jetthailibrary.model.AnnouncementBean;
import com.th1games.tyboi.R;

import java.util.List;

public class AnnouncementAdapter extends PagerAdapter {
    private List<AnnouncementBean> beans;
    private LayoutInflater inflater;
    private BaseAdapterListener listener;
    /**
     * The bean count is taken once, at construction. Positions wrap over this fixed count even if
     * the list later changes size.
     */
    public final int realCount;

    public AnnouncementAdapter(Context context, List<AnnouncementBean> beans2) {
        this.inflater = LayoutInflater.from(context);
        this.beans = beans2;
        this.realCount = beans2 == null ? 0 : beans2.size();
    }

    public void setListener(BaseAdapterListener listener2) {
        this.listener = listener2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // Effectively endless paging; positions wrap around the real item count.
    @Override
    public int getCount() {
        // For a null or empty list this returns 0, so the pager requests no pages and
        // instantiateItem never takes a modulo by a zero realCount.
        return this.beans == null || this.realCount == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // For example, with 3 beans, pager position 7 maps to bean 7 % 3 = 1.
        final int internalPosition = position % this.realCount;
        AnnouncementBean bean = this.beans.get(internalPosition);
        View v = null;
        // Type 0 gets the image-only layout, and every other type also fills in the content text.
        // Both layouts must contain iv_banner, because it is looked up for every bean.
        if (bean.getType().intValue() == 0) {
            v = this.inflater.inflate(R.layout.view_announcement_image, container, false);
        } else {
            View root = this.inflater.inflate(R.layout.view_announcement_content, container, false);
            ((TextView) root.findViewById(R.id.announcement_content)).setText(bean.getContent());
            v = root;
        }
        ImageView iv = (ImageView) v.findViewById(R.id.iv_banner);
        iv.setImageDrawable(ResourceUtils.INSTANCE.getDrawable(iv.getContext(), bean.getImageUrl()));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnouncementAdapter.this.listener != null) {
                    // The callback uses the captured wrapped index, so it receives the same bean
                    // that was drawn on this page.
                    AnnouncementAdapter.this.listener.onItemClick(AnnouncementAdapter.this.beans.get(internalPosition));
                }
            }
        });
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }
}
