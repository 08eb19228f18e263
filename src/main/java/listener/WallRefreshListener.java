/*
 * Forwards a pull-to-refresh gesture from the layout to WallFragment's static refreshWall,
 * together with the fragment and its view binding.
 */
package listener;

import com.app.fgrjk.databinding.FragmentWallBinding;
import com.app.fgrjk.fragment.WallFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** WallFragment's pull-to-refresh. */
public final class WallRefreshListener implements OnRefreshListener {
    public final WallFragment fragment;
    public final FragmentWallBinding binding;

    public WallRefreshListener(WallFragment fragment, FragmentWallBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // The cast assumes this listener is registered on a SmartRefreshLayout; any other
        // RefreshLayout makes it throw ClassCastException.
        WallFragment.refreshWall(fragment, binding, (SmartRefreshLayout) layout);
    }
}
