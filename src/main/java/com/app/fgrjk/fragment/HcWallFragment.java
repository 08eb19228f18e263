/*
 * Wallpaper grid that fills itself from a URL in FirstActivity.config. onInitView binds a
 * three-column grid to the listmap field through HcWallAdapter and turns off load-more, so the
 * list is only ever replaced, never paged. lazyLoad starts the refresh layout's auto-refresh,
 * which fires the refresh listener set up in onInitView; loadWall fetches the JSON, swaps
 * listmap's contents and tells the adapter. A tapped item opens its value in BrowserActivity.
 */
package com.app.fgrjk.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.app.atlas.BrowserActivity;
import com.app.atlas.FirstActivity;
import com.app.fgrjk.adapter.HcWallAdapter;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.FragmentWallBinding;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback.HcWallHandler;
import app.callback.ItemClickRouter;
import common.ResultCallback;
import http.HttpRequest;

public class HcWallFragment extends BaseFragment<FragmentWallBinding> {
    /**
     * Owned here and shared by reference with the adapter, so it must be changed in place and
     * never reassigned.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private HcWallAdapter adapter;

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity context) {
        adapter = new HcWallAdapter(listmap);
        adapter.setOnItemClickListener(new ItemClickRouter(1));
        binding.rv.setLayoutManager(new GridLayoutManager(context, 3));
        binding.rv.setAdapter(adapter);
        binding.srl.setEnableLoadMore(false);
        binding.srl.setOnRefreshListener(new HcWallHandler(this));
    }

    @Override
    public void lazyLoad() {
        binding.srl.autoRefresh();
    }

    /**
     * Runs a GET whose ResultCallback of kind 1 receives the body as a String on the main thread;
     * layout is the refresh layout to finish.
     */
    private void loadWall(SmartRefreshLayout layout) {
        HttpRequest request = new HttpRequest();
        request.url = String.valueOf(FirstActivity.config.get(HcWallAdapter.stringDecrypt("", 116)));
        request.get().enqueue(new ResultCallback(1) {
            @Override
            public void onFailure() {
                layout.finishRefresh(false);
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(int code, Object result) {
                // Finished as successful before parsing, so the spinner stops even when the body
                // turns out to be unusable.
                layout.finishRefresh(true);
                try {
                    // The value under the key is turned back into JSON and parsed again with the
                    // list token, so Gson builds the typed list of maps rather than its own
                    // generic structures.
                    HashMap<String, Object> map = new Gson().fromJson((String) result, new HashMapTypeToken().type);
                    ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(map.get(HcWallAdapter.stringDecrypt("", 116))), new ArrayListTypeToken().type);
                    listmap.clear();
                    listmap.addAll(list);
                    adapter.notifyDataSetChanged();
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void loadFirstPage(HcWallFragment fragment, SmartRefreshLayout layout) {
        fragment.loadWall(layout);
    }

    /**
     * Static and handed only the view, so it starts the activity from the view's context instead
     * of a fragment.
     */
    public static void onItemClicked(View view, HashMap<String, Object> item, int position) {
        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
        intent.putExtra(BrowserActivity.stringDecrypt("", 'P'), String.valueOf(item.get(HcWallAdapter.stringDecrypt("", 116))));
        view.getContext().startActivity(intent);
    }
}
