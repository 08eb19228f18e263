/*
 * Turns a click on an AppListFragment row into navigation. The row's HashMap is tested on two
 * field values, and the result picks an external ACTION_VIEW intent, LanzouFolderActivity or
 * AppDetailsActivity. The fragment is reached on each click through the refresh callback's outer
 * reference. Its str, position and list are read at click time, so they must already hold the
 * current page's values when the row is tapped.
 */
package androidx.constraintlayout.core.state;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.atlas.AppDetailsActivity;
import com.app.atlas.LanzouFolderActivity;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.fragment.AppListFragment;
import com.app.fgrjk.fragment.AppListRefreshCallback;
import com.google.gson.Gson;

import java.util.HashMap;

import util.SwitchViewAnimator;

/**
 * AppListFragment row click: a pinned link row opens outside, a folder row opens LanzouFolderActivity
 * and any other row opens AppDetailsActivity, with the extras those screens read.
 */
public final class AppListItemClickListener implements BaseAdapter.ItemClickListener {
    public final AppListRefreshCallback callback;

    public AppListItemClickListener(AppListRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        AppListFragment fragment = callback.outer.this$0;
        HashMap map = (HashMap) data;
        // Each map value passes through String.valueOf, so a missing key compares as the text
        // "null" instead of throwing. The contains test here is negated, so a row passing it never
        // reaches the folder branch below.
        if (String.valueOf(map.get(AppListRefreshCallback.decryptText(""))).equals(AppListRefreshCallback.decryptText("")) && !String.valueOf(map.get(AppListRefreshCallback.decryptText(""))).contains(AppListRefreshCallback.decryptText(""))) {
            // startActivity throws when no installed app handles the intent; the error is only
            // logged and the click is dropped.
            try {
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(map.get(AppListRefreshCallback.decryptText(""))))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (String.valueOf(map.get(AppListRefreshCallback.decryptText(""))).contains(AppListRefreshCallback.decryptText(""))) {
            Intent intent = new Intent(fragment.context, LanzouFolderActivity.class);
            // The folder address is built from SwitchViewAnimator.between applied to the
            // fragment's str, placed between fixed pieces and followed by one row field.
            intent.putExtra(AppListRefreshCallback.decryptText(""), AppListRefreshCallback.decryptText("") + SwitchViewAnimator.between(fragment.str, AppListRefreshCallback.decryptText(""), AppListRefreshCallback.decryptText("")) + AppListRefreshCallback.decryptText("") + map.get(AppListRefreshCallback.decryptText("")));
            // The fragment's position int is passed on unchanged, so the next screen starts with
            // the same value.
            intent.putExtra(AppListRefreshCallback.decryptText(""), fragment.position);
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.context, AppDetailsActivity.class);
            // This extra is a row field with one substring removed by replace; the other fields
            // below are copied as text.
            intent.putExtra(AppListRefreshCallback.decryptText(""), String.valueOf(map.get(AppListRefreshCallback.decryptText(""))).replace(AppListRefreshCallback.decryptText(""), ""));
            intent.putExtra(AppListRefreshCallback.decryptText(""), String.valueOf(map.get(AppListRefreshCallback.decryptText(""))));
            intent.putExtra(AppListRefreshCallback.decryptText(""), String.valueOf(map.get(AppListRefreshCallback.decryptText(""))));
            intent.putExtra(AppListRefreshCallback.decryptText(""), AppListRefreshCallback.decryptText("") + map.get(AppListRefreshCallback.decryptText("")));
            intent.putExtra(AppListRefreshCallback.decryptText(""), AppListRefreshCallback.decryptText("") + SwitchViewAnimator.between(fragment.str, AppListRefreshCallback.decryptText(""), AppListRefreshCallback.decryptText("")) + AppListRefreshCallback.decryptText("") + map.get(AppListRefreshCallback.decryptText("")));
            // The whole current page list is serialised with Gson and sent with position, so the
            // details screen gets every row as JSON text, not just the clicked one.
            intent.putExtra(AppListRefreshCallback.decryptText(""), new Gson().toJson(fragment.list));
            intent.putExtra(AppListRefreshCallback.decryptText(""), fragment.position);
            fragment.startActivity(intent);
        }
    }
}
