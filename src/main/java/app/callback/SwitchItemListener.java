/*
 * Implements item clicks and load-more, and forwards each one together with the second object
 * given at construction. Item clicks go to SearchActivity with a SwitchListAdapter; load-more goes
 * to VxatAppFragment with its FragmentVxatAppBinding.
 */
package app.callback;

import android.view.View;

import com.app.atlas.SearchActivity;
import com.app.fgrjk.adapter.SwitchListAdapter;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.FragmentVxatAppBinding;
import com.app.fgrjk.fragment.VxatAppFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;

/**
 * 共用回调：按调用的接口方法把事件连同 binding 转发给 owner。
 */
public final class SwitchItemListener implements BaseAdapter.ItemClickListener, OnLoadMoreListener {

    public final Object owner;
    /**
     * Cast to SwitchListAdapter for item clicks and to FragmentVxatAppBinding for load-more, so it
     * must suit whichever callback this listener is registered for.
     */
    public final Object binding;

    public SwitchItemListener(Object owner, Object binding) {
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public void onItemClick(View v, int pos, Object m) {
        SearchActivity.dispatchSwitchItemClick((SearchActivity) owner,
                (SwitchListAdapter) binding, v, (HashMap<String, Object>) m, pos);
    }

    @Override
    public void onLoadMore(RefreshLayout item) {
        VxatAppFragment.loadNextPage((VxatAppFragment) owner,
                (FragmentVxatAppBinding) binding, item);
    }
}
