/*
 * Holds one object and implements both load-more and tab-configuration callbacks. It casts that
 * object to the folder activity for paging and to the fragment for tab setup, so only the callback
 * that matches the object's real type runs without a ClassCastException.
 */
package app.callback;

import com.app.atlas.LanzouFolderActivity;
import com.app.fgrjk.fragment.TwoFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class LanzouTabHandler
        implements OnLoadMoreListener, TabLayoutMediator.TabConfigurationStrategy {

    public final Object context;

    public LanzouTabHandler(Object context) {
        this.context = context;
    }

    @Override
    public void onLoadMore(RefreshLayout item) {
           LanzouFolderActivity.loadMore(((LanzouFolderActivity) context),
                   item);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int index) {
        TwoFragment.onTabChanged(((TwoFragment) context),tab,index);
    }
}
