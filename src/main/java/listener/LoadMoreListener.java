/*
 * Bridges the refresh layout's load-more callback to AppListFragment's static loadMore, handing it
 * the fragment, its view binding and the layout that fired, so loadMore can end that layout's
 * loading state.
 */
package listener;

import com.app.fgrjk.databinding.FragmentAppListBinding;
import com.app.fgrjk.fragment.AppListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/** AppListFragment's load-more. */
public final class LoadMoreListener implements OnLoadMoreListener {
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    public LoadMoreListener(AppListFragment fragment, FragmentAppListBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        AppListFragment.loadMore(fragment, binding, layout);
    }
}
