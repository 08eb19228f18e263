/*
 * Forwards a pull-to-refresh gesture from the layout to AppListFragment's static refreshList,
 * together with the fragment and its view binding.
 */
package listener;

import com.app.fgrjk.databinding.FragmentAppListBinding;
import com.app.fgrjk.fragment.AppListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** AppListFragment's pull-to-refresh. */
public final class RefreshListener implements OnRefreshListener {
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    public RefreshListener(AppListFragment fragment, FragmentAppListBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // The cast assumes this listener is registered on a SmartRefreshLayout; any other
        // RefreshLayout makes it throw ClassCastException.
        AppListFragment.refreshList(fragment, binding, (SmartRefreshLayout) layout);
    }
}
