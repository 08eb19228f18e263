/*
 * Adapts one stored object to four unrelated callback interfaces, and each callback casts that
 * object to a different type before delegating. An instance can therefore serve only the interface
 * whose cast matches the object it was built with. That object is a search activity for tab
 * titles, a wall fragment for refresh, a fragment for item clicks, or a drag handle view for the
 * accessibility command.
 */
package app.callback;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.app.atlas.SearchActivity;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.fragment.HcWallFragment;
import com.app.fgrjk.fragment.OneFragment;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import listener.RefreshLayoutListener;

public final class HcWallHandler
        implements TabLayoutMediator.TabConfigurationStrategy, RefreshLayoutListener,
        BaseAdapter.ItemClickListener,
        AccessibilityViewCommand {

    public final Object context;

    public HcWallHandler(Object context) {
        this.context = context;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int index) {
        SearchActivity.applyWallTabTitle(((SearchActivity) context),tab,index);
    }

    @Override
    public void onRefresh(SmartRefreshLayout layout) {

        HcWallFragment.loadFirstPage((HcWallFragment) context, layout);
    }

    @Override
    public void onItemClick(View view,int p,Object i){
          OneFragment.onItemClick((OneFragment)
                  context,view,(HashMap) i,p);
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return ((BottomSheetDragHandleView)
                context).performClick();
    }
}
