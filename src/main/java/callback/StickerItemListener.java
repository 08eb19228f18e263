/*
 * Turns the clicked row's map into a BrowserActivity intent. Its one extra is a fixed
 * StickerAdapter prefix followed by a row value, and the intent is started from the row view's
 * context.
 */
package callback;

import android.content.Intent;
import android.view.View;

import com.app.atlas.BrowserActivity;
import com.app.fgrjk.adapter.StickerAdapter;
import com.app.fgrjk.base.BaseAdapter;

import java.util.HashMap;

/** Sticker row click: opens the sticker image, built as StickerAdapter loads it, in the browser page. */
public final class StickerItemListener implements BaseAdapter.ItemClickListener {
    public final int type;

    public StickerItemListener(int type) {
        this.type = type;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        HashMap<String, Object> map = (HashMap<String, Object>) data;
        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
        // String concatenation writes a missing key as "null" after the prefix instead of failing.
        intent.putExtra(BrowserActivity.stringDecrypt("", 'P'), StickerAdapter.stringDecrypt("", 52) + map.get(StickerAdapter.stringDecrypt("", 52)));
        view.getContext().startActivity(intent);
    }
}
