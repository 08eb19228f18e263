/*
 * Opens BrowserActivity from the clicked view's own context and passes one field of the row's
 * HashMap as a single string extra. The extra key and the map key come from two different
 * decryption helpers.
 */
package androidx.constraintlayout.core.state;

import android.content.Intent;
import android.view.View;

import com.app.atlas.BrowserActivity;
import com.app.fgrjk.adapter.VxatAppAdapter;
import com.app.fgrjk.base.BaseAdapter;

import java.util.HashMap;

/** VxatAppFragment row click: opens the app's page in the browser page. */
public final class VxatAppItemClickListener implements BaseAdapter.ItemClickListener {
    public final int kind;

    public VxatAppItemClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        HashMap<String, Object> map = (HashMap<String, Object>) data;
        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
        // String.valueOf makes a missing field arrive as the text "null" instead of a null extra.
        intent.putExtra(BrowserActivity.stringDecrypt("", 'P'), String.valueOf(map.get(VxatAppAdapter.stringDecrypt("", 65))));
        view.getContext().startActivity(intent);
    }
}
