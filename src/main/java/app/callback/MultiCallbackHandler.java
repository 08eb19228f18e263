/*
 * Serves load-more, item-click and refresh callbacks from one holder of two untyped objects. The
 * first object is cast to the component that does the work, and the second is passed along as its
 * companion data. The meaning of the second object changes per callback: a music binding for
 * paging, a string array for browser item clicks, and a wall binding for refresh.
 */
package app.callback;

import android.view.View;

import com.app.atlas.BrowserActivity;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.FragmentMusicOneBinding;
import com.app.fgrjk.databinding.FragmentWallBinding;
import com.app.fgrjk.fragment.MusicOneFragment;
import com.app.fgrjk.fragment.WallFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import listener.RefreshLayoutListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class MultiCallbackHandler
        implements BaseAdapter.ItemClickListener,
        OnLoadMoreListener, RefreshLayoutListener {

    /**
     * Second argument given to each delegate; its required type depends on which callback is
     * invoked.
     */
    public final Object binding;

    public final Object context;

    public MultiCallbackHandler(Object context, Object binding) {
        this.context = context;
        this.binding = binding;
    }

    @Override
    public void onLoadMore(RefreshLayout item) {
           MusicOneFragment.loadMore(((MusicOneFragment)context),((FragmentMusicOneBinding) binding),
                   item);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
            BrowserActivity.onSwitchItemClick(((BrowserActivity) context)
                    ,((String[]) binding),view,(HashMap) data,
                    position);
    }

    @Override
    public void onRefresh(SmartRefreshLayout layout) {
         WallFragment.refreshWall(((WallFragment) context),
                 (FragmentWallBinding) binding,layout);
    }
}
