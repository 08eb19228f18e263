// Stand-in for the BannerViewPager library (com.zhpan.bannerview), which is not served by Maven Central.
// Replaces com.zhpan.bannerview.BaseViewHolder: the RecyclerView.ViewHolder of one banner page,
// created by BaseBannerAdapter around the inflated page layout.
package com.zhpan.bannerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** A view of the page by id (null if the page has none). */
    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }
}
