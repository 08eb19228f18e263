/*
 * Routes two kinds of callback through one class: list item clicks and content committed by an
 * input method. The int kind, set at construction, decides what target is and which click path
 * runs. Kind 1 treats target as a LanzouFolderCallback and starts an action or one of two
 * activities, depending on fields of the clicked row map. Any other kind forwards the click to
 * SniffAudioFragment.onItemClicked. Content commits ignore kind and always cast target to a View.
 */
package androidx.core.view.inputmethod;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.app.atlas.AppDetailsActivity;
import com.app.atlas.LanzouFolderActivity;
import com.app.atlas.LanzouFolderCallback;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.fragment.SniffAudioFragment;

import java.util.HashMap;

import com.google.gson.Gson;

import util.SwitchViewAnimator;

public final class ItemClickDispatcher implements InputConnectionCompat.OnCommitContentListener, BaseAdapter.ItemClickListener
{
    /**
     * Selects the onItemClick branch and is fixed once the constructor runs.
     */
    public final int kind;
    /**
     * Its real type depends on kind, or on use as an input listener; each path casts it, so a
     * mismatched pair fails with ClassCastException.
     */
    public final Object target;

    @Override
    public final void onItemClick(View view, int position, Object data)
    {
        // Every path in case 1 returns, so a completed kind 1 click never falls through into
        // default.
        switch (kind) {
            case 1:
            {
                LanzouFolderCallback callback = (LanzouFolderCallback) target;
                // Row data is read as a raw HashMap keyed by decoded strings; String.valueOf turns
                // an absent key into "null" rather than throwing.
                HashMap map = (HashMap) data;
                // The first branch needs one field to equal a given value and a second field not
                // to contain a marker. Rows whose second field does contain it go to the next
                // branch, and all others go to the last.
                if (String.valueOf(map.get(LanzouFolderCallback.stringDecrypt("3509000c"))).equals(LanzouFolderCallback.stringDecrypt("28080a13")) && !String.valueOf(map.get(LanzouFolderCallback.stringDecrypt("320e171b"))).contains(LanzouFolderCallback.stringDecrypt("a06302704c1e40520e"))) {
                    // A failure while starting this activity is printed and the click is then
                    // dropped.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(LanzouFolderCallback.stringDecrypt("271c19050e151e59541409021809495c11040e1512536b0c1f01"));
                        intent.setData(Uri.parse(String.valueOf(map.get(LanzouFolderCallback.stringDecrypt("33140d")))));
                        callback.owner.this$0.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else if (String.valueOf(map.get(LanzouFolderCallback.stringDecrypt("320e171b"))).contains(LanzouFolderCallback.stringDecrypt("a06302704c1e40520e"))) {
                    Intent intent = new Intent(callback.owner.this$0.context, LanzouFolderActivity.class);
                    // Builds a new link from the launching intent's own extra:
                    // SwitchViewAnimator.between keeps the part between two markers, then a suffix
                    // and a row field are appended.
                    intent.putExtra(LanzouFolderCallback.stringDecrypt("33140d"), LanzouFolderCallback.stringDecrypt("2e0f1317") + SwitchViewAnimator.between(callback.owner.this$0.getIntent().getStringExtra(LanzouFolderCallback.stringDecrypt("33140d")), LanzouFolderCallback.stringDecrypt("2e0f1317"), LanzouFolderCallback.stringDecrypt("685e1f1151")) + LanzouFolderCallback.stringDecrypt("685e1f1151") + map.get(LanzouFolderCallback.stringDecrypt("2f1e")));
                    // Passes the same int extra through, using 0 when the launching intent lacks
                    // it.
                    intent.putExtra(LanzouFolderCallback.stringDecrypt("360c0f090e0e1512"), callback.owner.this$0.getIntent().getIntExtra(LanzouFolderCallback.stringDecrypt("360c0f090e0e1512"), 0));
                    callback.owner.this$0.startActivity(intent);
                    return;
                } else {
                    Intent intent2 = new Intent(callback.owner.this$0.context, AppDetailsActivity.class);
                    // Removes a decoded substring from one row field before passing it on.
                    intent2.putExtra(LanzouFolderCallback.stringDecrypt("320e0e0b1a"), String.valueOf(map.get(LanzouFolderCallback.stringDecrypt("281c1f1b292d1e13"))).replace(LanzouFolderCallback.stringDecrypt("685c0208"), ""));
                    intent2.putExtra(LanzouFolderCallback.stringDecrypt("3509000c"), String.valueOf(map.get(LanzouFolderCallback.stringDecrypt("3509000c"))));
                    intent2.putExtra(LanzouFolderCallback.stringDecrypt("320e171b"), String.valueOf(map.get(LanzouFolderCallback.stringDecrypt("320e171b"))));
                    intent2.putExtra(LanzouFolderCallback.stringDecrypt("2f171f1511"), LanzouFolderCallback.stringDecrypt("2e0f1317105a061355171f1511584a0b1306061313525e1f115155171f15115955191f53") + map.get(LanzouFolderCallback.stringDecrypt("2f191f")));
                    // This reads the field from listmap at position rather than from data, so the
                    // two agree only while the adapter's items and listmap stay in step.
                    intent2.putExtra(LanzouFolderCallback.stringDecrypt("33140d"), LanzouFolderCallback.stringDecrypt("2e0f1317") + SwitchViewAnimator.between(callback.owner.this$0.getIntent().getStringExtra(LanzouFolderCallback.stringDecrypt("33140d")), LanzouFolderCallback.stringDecrypt("2e0f1317"), LanzouFolderCallback.stringDecrypt("685e1f1151")) + LanzouFolderCallback.stringDecrypt("685e1f1151") + ((HashMap) callback.owner.this$0.listmap.get(position)).get(LanzouFolderCallback.stringDecrypt("2f1e")));
                    // Serialises the whole list with Gson so the next screen receives it as a
                    // single JSON string extra.
                    intent2.putExtra(LanzouFolderCallback.stringDecrypt("2a160914"), new Gson().toJson(callback.owner.this$0.list));
                    intent2.putExtra(LanzouFolderCallback.stringDecrypt("360c0f090e0e1512"), callback.owner.this$0.getIntent().getIntExtra(LanzouFolderCallback.stringDecrypt("360c0f090e0e1512"), 0));
                    callback.owner.this$0.startActivity(intent2);
                    return;
                }
            }
            default:
                // Every kind other than 1 lands here.
                SniffAudioFragment.onItemClicked((SniffAudioFragment) target, view, (HashMap) data, position);
        }
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        // Read access to the content URI is requested only when the input method sets the grant
        // flag.
        if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            inputContentInfo.requestPermission();
        }
        // Wraps the URI in a ClipData with the input method's description and marks it as coming
        // from an input method. It also adds the link URI and extras, then hands it to the view.
        // performReceiveContent returns whatever was not consumed, so true means the view took all
        // of it.
        return androidx.core.view.ViewCompat.performReceiveContent((View) target, new androidx.core.view.ContentInfoCompat.Builder(
                new android.content.ClipData(inputContentInfo.getDescription(), new android.content.ClipData.Item(inputContentInfo.getContentUri())),
                androidx.core.view.ContentInfoCompat.SOURCE_INPUT_METHOD).setLinkUri(inputContentInfo.getLinkUri()).setExtras(opts).build()) == null;
    }

    /**
     * Stores the pair as given, with no check that target suits kind.
     */
    public ItemClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
