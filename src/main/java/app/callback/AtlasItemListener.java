/*
 * Handles list item clicks. With type 0 the view, the row map and the position go to
 * AtlasActivity; any other type only casts the row object to a map and returns.
 */
package app.callback;

import android.view.View;

import com.app.atlas.AtlasActivity;
import com.app.fgrjk.base.BaseAdapter;

import java.util.HashMap;

/**
 * 列表项点击：type 0 转发给 AtlasActivity，其余只做类型转换。
 */
public final class AtlasItemListener implements BaseAdapter.ItemClickListener {

    public final int type;

    public AtlasItemListener(int type) {
        this.type = type;
    }

    @Override
    public void onItemClick(View v, int pos, Object m) {
        switch (type) {
            case 0:
                // The row object must be a HashMap, or the cast throws ClassCastException.
                AtlasActivity.onItemClickNoop(v, (HashMap<String, Object>) m, pos);
                break;
            default:
                HashMap<String, Object> map = (HashMap<String, Object>) m;
                break;
        }
    }
}
