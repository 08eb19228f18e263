package app.callback;

import android.view.View;

import com.app.atlas.DownActivity;
import com.app.fgrjk.base.BaseAdapter;

import java.util.HashMap;

public final class DownSwitchItemListener implements BaseAdapter.ItemClickListener {
    public final DownActivity host;
    public final String[] switchId;

    public DownSwitchItemListener(DownActivity activity, String[] ids) {
        host = activity;
        switchId = ids;
    }

    @Override
    public void onItemClick(View view, int position, Object rawItem) {
        DownActivity.onSwitchItemClick(host, switchId, view, (HashMap<String, Object>) rawItem, position);
    }
}
