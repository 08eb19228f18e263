/*
 * Forwards each ShortVideoAdapter row click, with the row's HashMap and position, to
 * ShortVideoActivity's static handler.
 */
package androidx.constraintlayout.core.state;

import android.view.View;

import com.app.atlas.ShortVideoActivity;
import com.app.fgrjk.base.BaseAdapter;

import java.util.HashMap;

/** ShortVideoAdapter row click: handed to ShortVideoActivity's row handler. */
public final class ShortVideoItemClickListener implements BaseAdapter.ItemClickListener {
    public final int kind;

    public ShortVideoItemClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The cast assumes the adapter's data is a HashMap; any other data would throw
        // ClassCastException here.
        ShortVideoActivity.handleItemClick(view, (HashMap) data, position);
    }
}
