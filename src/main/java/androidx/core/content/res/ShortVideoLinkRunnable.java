package androidx.core.content.res;

import com.app.atlas.ShortVideoActivityRef;
import com.app.atlas.ShortVideoCallback;

import http.HttpRequest;

/** Requests one link found in ShortVideoActivity's GET response; ShortVideoCallback adds its row. */
public final class ShortVideoLinkRunnable implements Runnable {
    public final int kind;
    public final ShortVideoActivityRef parent;
    public final String url;

    public ShortVideoLinkRunnable(int kind, ShortVideoActivityRef parent, String url) {
        this.kind = kind;
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void run() {
        HttpRequest request = new HttpRequest();
        // As in SniffRunnable: one substring is removed, a prefix added, and the link taken out.
        request.url = kotlinx.coroutines.internal.LinkExtractor.firstLink(ShortVideoCallback.stringDecrypt("") + url.replace(ShortVideoCallback.stringDecrypt(""), ""));
        request.get().enqueue(new ShortVideoCallback(parent, url));
    }
}
