/*
 * Forwards a pull-to-refresh gesture to VxatAppFragment's static refreshFirstPage, together with
 * the fragment and its view binding, so the list restarts from its first page.
 */
package listener;

import com.app.fgrjk.databinding.FragmentVxatAppBinding;
import com.app.fgrjk.fragment.VxatAppFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** VxatAppFragment's pull-to-refresh: loads the first page again. */
public final class RefreshPageListener implements OnRefreshListener {
    public final VxatAppFragment fragment;
    public final FragmentVxatAppBinding binding;

    public RefreshPageListener(VxatAppFragment fragment, FragmentVxatAppBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // The cast assumes this listener is registered on a SmartRefreshLayout; any other
        // RefreshLayout makes it throw ClassCastException.
        VxatAppFragment.refreshFirstPage(fragment, binding, (SmartRefreshLayout) layout);
    }
}
