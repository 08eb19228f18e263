/*
 * Adapts one owner object to three callback interfaces, and each method casts owner to a different
 * class. Item clicks go to ThreeFragment, refreshes go to LanzouFolderActivity and slider labels
 * go to MusicOneFragmentRef. An instance therefore works only for the interface whose cast matches
 * its owner.
 */
package app.callback;

import android.view.View;

import com.app.atlas.LanzouFolderActivity;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.fragment.MusicOneFragmentRef;
import com.app.fgrjk.fragment.ThreeFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import com.google.android.material.slider.LabelFormatter;

import listener.RefreshLayoutListener;

/**
 * 共用回调：按调用的接口方法把事件转发给 owner。
 */
public final class MusicFragmentListener implements RefreshLayoutListener, LabelFormatter, BaseAdapter.ItemClickListener {

    public final Object owner;

    public MusicFragmentListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View v, int pos, Object m) {
        // m must be a HashMap, or the cast throws.
        ThreeFragment.openBrowser((ThreeFragment) owner, v, (HashMap<String, Object>) m, pos);
    }

    @Override
    public void onRefresh(SmartRefreshLayout refresh) {
        LanzouFolderActivity.refresh((LanzouFolderActivity) owner, refresh);
    }

    @Override
    public String getFormattedValue(float value) {
        // The float is truncated to int before formatting, so 12.9 is formatted as 12.
        return ((MusicOneFragmentRef) owner).this$0.formatTime((int) value);
    }
}
