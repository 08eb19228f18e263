// Stand-in for the BannerViewPager library (com.zhpan.bannerview), which is not served by Maven Central.
// Replaces com.zhpan.bannerview.BaseBannerAdapter: the adapter of a BannerViewPager. It inflates
// getLayoutId(viewType) for each page, calls bindData to fill it, and reports page clicks through
// app.callback.DialogClickListener -> BaseBannerAdapter.dispatchPageClick(...) -> onPageClick(...).
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.callback.DialogClickListener;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /** DialogClickListener type whose onClick goes to BaseBannerAdapter.dispatchPageClick (any type but 0). */
    private static final int PAGE_CLICK = 1;

    private final List<T> data = new ArrayList<>();

    /** Layout resource of a page of the given view type (see getItemViewType; 0 by default). */
    public abstract int getLayoutId(int viewType);

    /** Fills a page; pageSize is the number of pages. */
    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    /** Called when a page is clicked; clickedView is the page's root view. Default: nothing. */
    protected void onPageClick(BaseViewHolder<T> holder, View clickedView, int position) {
    }

    /** The item shown on page position. */
    protected T getItem(int position) {
        return data.get(position);
    }

    /** Replaces the pages' items (BannerViewPager.create). */
    void setData(List<? extends T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public final BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View page = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // ViewPager2 requires every page to fill it.
        ViewGroup.LayoutParams lp = page.getLayoutParams();
        if (lp == null) {
            page.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        BaseViewHolder<T> holder = new BaseViewHolder<>(page);
        page.setOnClickListener(new DialogClickListener(PAGE_CLICK, this, holder));
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        bindData(holder, data.get(position), position, data.size());
    }

    /** Page click handler (the body of the page's click listener; see DialogClickListener). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void dispatchPageClick(BaseBannerAdapter adapter, BaseViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount()) {
            adapter.onPageClick(holder, view, position);
        }
    }
}
