/*
 * Item click listener that forwards the clicked view, its HashMap row and position to TaskActivity
 * when variant is 0 and to HcWallFragment for any other value; neither static handler receives an
 * instance.
 */
package app.callback;

import android.view.View;

import com.app.atlas.TaskActivity;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.fragment.HcWallFragment;

import java.util.HashMap;

public final class ItemClickRouter implements BaseAdapter.ItemClickListener {
    public final int variant;

    public ItemClickRouter(int option) {
        this.variant = option;
    }

    @Override
    public void onItemClick(View view, int position, Object rawItem) {
        switch (variant) {
            default:
                HcWallFragment.onItemClicked(view, (HashMap<String, Object>) rawItem, position);
                break;
            case 0:
    TaskActivity.dispatchPlaceholderClick(view, (HashMap<String, Object>) rawItem, position);
                break;
        }
    }
}
