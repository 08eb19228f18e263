package androidx.constraintlayout.core;

import android.view.View;

import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.fragment.HcWallFragment;

import java.util.HashMap;

/** A StringBuilder starter for request addresses, and the WallTwoAdapter row click (opens the wallpaper). */
public final class ufeddu628u640u642_2 implements BaseAdapter.ItemClickListener {

    public static StringBuilder ﻝبـق(String text) {
        return new StringBuilder(text);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        HcWallFragment.onItemClicked(view, (HashMap<String, Object>) data, position);
    }
}
