/*
 * Binds each banner page to its BannerItem's title and center-cropped image. onBannerClick opens
 * BrowserActivity with the item's title and url as extras.
 */
package com.app.fgrjk.adapter;

import android.content.Intent;
import android.view.View;

import com.app.atlas.BrowserActivity;
import com.app.atlas.R;
import com.app.fgrjk.databinding.ItemBannerBinding;
import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import app.callback.AtlasDownloadClickListener;
import model.BannerItem;

public class BannerAdapter extends BaseBannerAdapter<BannerItem> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }

    @Override
    protected void bindData(BaseViewHolder<BannerItem> holder, BannerItem data, int position, int pageSize) {
        ItemBannerBinding binder = ItemBannerBinding.bind(holder.itemView);
        binder.title.setText(data.title);
        // Glide.with(view) ties the load to that view's lifecycle, and into() replaces any earlier
        // load on a reused page view.
        Glide.with(binder.image).load(data.image).centerCrop().into(binder.image);
        // The click listener holds this page's item, so a recycled page view reports the item it
        // was last bound to.
        holder.itemView.setOnClickListener(new AtlasDownloadClickListener(3, data));
    }

    public static void onBannerClick(BannerItem item, View view) {
        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
        intent.putExtra(BrowserActivity.stringDecrypt("", 'P'), item.title);
        intent.putExtra(BrowserActivity.stringDecrypt("", 'P'), item.url);
        view.getContext().startActivity(intent);
    }
}
