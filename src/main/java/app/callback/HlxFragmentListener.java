/*
 * One class serves three callback interfaces, each forwarding to a static handler on a different
 * screen and casting the two stored objects to the types that handler needs. An instance therefore
 * works only for the callbacks whose casts its host and binding satisfy; calling any other one
 * throws ClassCastException.
 */
package app.callback;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import android.view.View;

import com.app.atlas.DownActivity;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.FragmentMusicTwoBinding;
import com.app.fgrjk.fragment.HlxAppFragment;
import com.app.fgrjk.fragment.MusicTwoFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import listener.RefreshLayoutListener;

public final class HlxFragmentListener implements BaseAdapter.ItemClickListener, OnLoadMoreListener, RefreshLayoutListener {
    public final Object host;
    public final Object binding;

    public HlxFragmentListener(Object target, Object param) {
        this.host = target;
        this.binding = param;
    }

    @Override
    public void onItemClick(View view, int position, Object rawItem) {
        // Here binding must be a String array and rawItem a HashMap row, or the cast fails.
        DownActivity.onSwitchItemClick((DownActivity) host, (String[]) binding, view, (HashMap<String, Object>) rawItem, position);
    }

    @Override
    public void onRefresh(SmartRefreshLayout refreshlayout) {
        MusicTwoFragment.onRefresh((MusicTwoFragment) host, (FragmentMusicTwoBinding) binding, refreshlayout);
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout bindableItem) {
        HlxAppFragment.onLoadMore((HlxAppFragment) host, (FragmentMusicTwoBinding) binding, bindableItem);
    }
}
