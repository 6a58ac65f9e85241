// Stand-in for the com.ms.banner library (not served): the pages made by the holder, shown in a
// ViewPager (no indicator, no auto-play).
package com.ms.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * setPages builds every page view at once through the holder and keeps them, and start shows that
 * list in a new ViewPager that replaces any earlier child, so setPages goes first.
 */
public class Banner extends FrameLayout {
    private final List<View> pages = new ArrayList<>();

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public Banner setPages(List<?> data, BannerViewHolder holder) {
        pages.clear();
        for (int i = 0; i < data.size(); i++) {
            pages.add(holder.createView(getContext(), i, data.get(i)));
        }
        return this;
    }

    /** Style 0 is no indicator, the only look this stand-in has. */
    public Banner setBannerStyle(int style) {
        return this;
    }

    public Banner start() {
        removeAllViews();
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(pager, new LayoutParams(-1, -1));
        return this;
    }
}
