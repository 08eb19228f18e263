/*
 * Acts both as an adapter item listener and as a TabLayoutMediator tab strategy for the stored
 * BaseActivity; item clicks always go to AppDetailsActivity, while tab configuration picks
 * LanzouActivity for type 1 and SearchActivity otherwise.
 */
package app.callback;

import android.view.View;

import com.app.atlas.AppDetailsActivity;
import com.app.atlas.LanzouActivity;
import com.app.atlas.SearchActivity;
import com.app.fgrjk.base.BaseActivity;
import com.app.fgrjk.base.BaseAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

public final class TabItemListener implements BaseAdapter.ItemClickListener, TabLayoutMediator.TabConfigurationStrategy {
    public final int type;
    public final BaseActivity activity;

    public TabItemListener(BaseActivity self, int interval) {
        this.type = interval;
        this.activity = self;
    }

    @Override
    public void onItemClick(View view, int position, Object rawItem) {
        // activity must be an AppDetailsActivity whenever this object is used as an item listener,
        // whatever type holds.
        AppDetailsActivity.openDetail((AppDetailsActivity) activity, view, (HashMap<String, Object>) rawItem, position);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (type) {
            case 1:
                // activity must then be a LanzouActivity, or the cast fails.
                LanzouActivity.configureTab((LanzouActivity) activity, tab, position);
                break;
            default:
                SearchActivity.applySniffTabTitle((SearchActivity) activity, tab, position);
                break;
        }
    }
}
