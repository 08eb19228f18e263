/*
 * Builds one row map from a url and a two-element string array, then appends it to the
 * shortVideoAdapter reached through the callback's owner.this$0.
 */
package app.callback;

import com.app.atlas.AtlasCallback;

import java.util.HashMap;

public final class ShortVideoAddTask implements Runnable {
    public final String[] args;
    public final AtlasCallback host;
    public final String url;

    public ShortVideoAddTask(AtlasCallback listener, String url, String[] msg) {
        host = listener;
        this.url = url;
        args = msg;
    }

    @Override
    public void run() {
        AtlasCallback listener = host;
        try {
            HashMap<String, Object> item = new HashMap<>();
            // The url loses one stringDecrypt substring and gains a stringDecrypt prefix before
            // LinkExtractor.firstLink gives the stored value.
            item.put(AtlasCallback.stringDecrypt("1f7d64"), kotlinx.coroutines.internal.LinkExtractor.firstLink(AtlasCallback.stringDecrypt("02667a7e") + url.replace(AtlasCallback.stringDecrypt("36"), "")));
            // args needs at least two entries; a shorter array throws here, the catch logs it, and
            // no row is added.
            item.put(AtlasCallback.stringDecrypt("1e77736f"), args[0]);
            item.put(AtlasCallback.stringDecrypt("19606965"), args[1]);

            listener.owner.this$0.shortVideoAdapter.addData(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
