package click;

import android.view.View;

import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.fragment.HcWallFragment;

import java.util.HashMap;

/** Wallpaper row click (WallOneAdapter): opens the wallpaper like the wallpaper page does. */
public final class WallItemClickListener implements BaseAdapter.ItemClickListener {

    @Override
    public void onItemClick(View view, int position, Object data) {
        HcWallFragment.onItemClicked(view, (HashMap<String, Object>) data, position);
    }
}
