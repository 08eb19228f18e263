/*
 * Handles the reply to AppListFragment's next-page request. The JSON is parsed into the fragment's
 * map, and its list field is re-read as this page's rows. Those rows are appended to listmap and
 * reported to the adapter as one inserted range. On a parse or null failure the page counter pg is
 * stepped back by one and load-more ends as failed.
 */
package com.app.fgrjk.fragment;

import java.util.Objects;

import common.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/** Appends the next page of AppListFragment's list and finishes the load-more. */
public final class LoadMoreCallback extends ResultCallback {
    public final AppListFragmentRef outer;

    public LoadMoreCallback(AppListFragmentRef outer) {
        super(1);
        this.outer = outer;
    }

    @Override
    public final void onFailure() {
        outer.this$0.pg = String.valueOf(Integer.parseInt(outer.this$0.pg) - 1);
        outer.binding.srl.finishLoadMore(false);
    }

    @Override
    public final void onSuccess(int i, Object result) {
        String str = (String) result;
        AppListFragmentRef parent = this.outer;
        try {
            parent.this$0.map = new Gson().fromJson(str, (new AppListResponseTypeToken()).type);
            parent.this$0.list = new Gson().fromJson(new Gson().toJson(parent.this$0.map.get(AppListRefreshCallback.decryptText(""))), (new AppListListTypeToken()).type);
            parent.this$0.listmap.addAll(parent.this$0.list);
            // The range starts at the old size: for example, 20 rows plus 10 new gives size 30, so
            // the insert starts at 30 - 10 = 20 and covers 10 rows.
            Objects.requireNonNull(parent.binding.rv.getAdapter()).notifyItemRangeInserted(parent.this$0.listmap.size() - parent.this$0.list.size(), parent.this$0.list.size());
            parent.binding.srl.finishLoadMore(true);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            onFailure();
        }
    }
}
