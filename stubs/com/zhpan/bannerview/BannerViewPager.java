// Stand-in for the BannerViewPager library (com.zhpan.bannerview), which is not served by Maven Central.
// Replaces com.zhpan.bannerview.BannerViewPager: a banner view (usable in layouts) that wraps an
// androidx ViewPager2 and shows one page per item via a BaseBannerAdapter. No auto-loop.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {

    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T> adapter;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The adapter that makes the pages; shown on the next create(...). */
    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Accepted for the builder chain; with no auto-loop there is nothing to stop on destroy. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        return this;
    }

    /** Shows one page per item of data (a copy is kept), starting at the first page. */
    public void create(List<T> data) {
        if (adapter == null) {
            throw new IllegalStateException("setAdapter(...) must be called before create(...)");
        }
        adapter.setData(data);
        if (viewPager.getAdapter() != adapter) {
            viewPager.setAdapter(adapter);
        }
        viewPager.setCurrentItem(0, false);
    }
}
