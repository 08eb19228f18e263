/*
 * Builds one map from a URL and a two-element response array, then appends it to the short video
 * adapter reached through owner.callback.this$0.
 */
package app.callback;

import com.app.atlas.ShortVideoCallback;

import java.util.HashMap;

public final class ShortVideoAddRunnable implements Runnable {
    public final String url;
    public final String[] responseArr;
    public final ShortVideoCallback owner;
    public ShortVideoAddRunnable(ShortVideoCallback owner, String url,
                                 String[] responseArr){
        this.owner=owner;
        this.url=url;
        this.responseArr=responseArr;
    }
    @Override
    public void run() {
        // responseArr needs at least two elements. A shorter array, a null url or any other
        // exception is caught and printed, and no entry is added.
        try {
            HashMap map = new HashMap<>();
            // The value is the first link extracted from a fixed prefix followed by url, with
            // every occurrence of a fixed substring removed.
            map.put(ShortVideoCallback.decodeHexString("7d465f"),
                    kotlinx.coroutines.internal.LinkExtractor.firstLink(ShortVideoCallback.decodeHexString("605d4145")
                    + url.replace(ShortVideoCallback.decodeHexString("54"), "")));
            map.put(ShortVideoCallback.decodeHexString("7c4c4854"), responseArr[0]);
            map.put(ShortVideoCallback.decodeHexString("7b5b525e"), responseArr[1]);
            owner.callback.this$0.shortVideoAdapter.addData(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
