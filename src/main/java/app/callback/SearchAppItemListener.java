/*
 * Opens a folder screen or an app details screen for a clicked search result. One field of the row
 * map is tested for a marker substring. Matching rows go to LanzouFolderActivity; all other rows
 * go to AppDetailsActivity, with several row fields copied as extras. Both branches build an
 * address from the outer screen's url and pass the stored position along.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.app.atlas.AppDetailsActivity;
import com.app.atlas.LanzouFolderActivity;
import com.app.atlas.SearchAppCallback;
import com.app.fgrjk.base.BaseAdapter;

import java.util.HashMap;

import util.SwitchViewAnimator;

/**
 * 列表项点击：按条目打开文件夹页或详情页。
 */
public final class SearchAppItemListener implements BaseAdapter.ItemClickListener {

    public final SearchAppCallback owner;
    /**
     * Fixed at construction and sent as an extra in both branches. It is independent of the pos
     * reported by the click.
     */
    public final int position;

    public SearchAppItemListener(SearchAppCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onItemClick(View v, int pos, Object m) {
        HashMap<String, Object> map = (HashMap<String, Object>) m;
        SearchAppCallback t = owner;
        // String.valueOf turns a missing field into the text "null" instead of throwing, and that
        // text is then tested for the marker.
        if (String.valueOf(map.get(SearchAppCallback.stringDecrypt("56342d21")))
                .contains(SearchAppCallback.stringDecrypt("c459384a76247a6834"))) {
            /* 进入蓝奏云目录 */
            Intent intent = new Intent(t.owner.outer.context, LanzouFolderActivity.class);
            // The address is a fixed prefix, then the text SwitchViewAnimator.between returns for
            // the outer url and two markers, then the closing marker again, and finally a value
            // from the clicked row.
            intent.putExtra(SearchAppCallback.stringDecrypt("572e37"), SearchAppCallback.stringDecrypt("4a35292d")
                    + SwitchViewAnimator.between(t.owner.outer.url, SearchAppCallback.stringDecrypt("4a35292d"), SearchAppCallback.stringDecrypt("0c64252b6b")) + SearchAppCallback.stringDecrypt("0c64252b6b")
                    + map.get(SearchAppCallback.stringDecrypt("4b24")));
            intent.putExtra(SearchAppCallback.stringDecrypt("5236353334342f28"), position);
            t.owner.outer.startActivity(intent);
        } else {
            /* 进入应用详情 */
            Intent intent = new Intent(t.owner.outer.context, AppDetailsActivity.class);
            // replace removes every occurrence of the given substring from the field, not only the
            // first one.
            intent.putExtra(SearchAppCallback.stringDecrypt("5634343120"), String
                    .valueOf(map.get(SearchAppCallback.stringDecrypt("4c26252113172429"))).replace(SearchAppCallback.stringDecrypt("0c663832"), ""));
            intent.putExtra(SearchAppCallback.stringDecrypt("51333a36"), String
                    .valueOf(map.get(SearchAppCallback.stringDecrypt("51333a36"))));
            intent.putExtra(SearchAppCallback.stringDecrypt("56342d21"), String
                    .valueOf(map.get(SearchAppCallback.stringDecrypt("56342d21"))));
            intent.putExtra(SearchAppCallback.stringDecrypt("4b2d252f2b"),
                    SearchAppCallback.stringDecrypt("4a35292d2a603c296f2d252f2b627031293c3c29296864252b6b6f2d252f2b636f232569") + map.get(SearchAppCallback.stringDecrypt("4b2325")));
            // Unlike the folder branch, the last part of this address comes from the outer listmap
            // at pos rather than from the clicked map, so pos must be a valid index into that
            // list.
            intent.putExtra(SearchAppCallback.stringDecrypt("572e37"), SearchAppCallback.stringDecrypt("4a35292d")
                    + SwitchViewAnimator.between(t.owner.outer.url, SearchAppCallback.stringDecrypt("4a35292d"), SearchAppCallback.stringDecrypt("0c64252b6b")) + SearchAppCallback.stringDecrypt("0c64252b6b")
                    + t.owner.outer.listmap.get(pos).get(SearchAppCallback.stringDecrypt("4b24")));
            intent.putExtra(SearchAppCallback.stringDecrypt("5236353334342f28"), position);
            t.owner.outer.startActivity(intent);
        }
    }
}
