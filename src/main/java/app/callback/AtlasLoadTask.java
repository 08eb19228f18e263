package app.callback;

import com.app.atlas.AtlasActivityRef;
import com.app.atlas.AtlasCallback;

public final class AtlasLoadTask implements Runnable {
    public final AtlasActivityRef activity;
    public final String url;

    public AtlasLoadTask(AtlasActivityRef activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        AtlasActivityRef listener = activity;
        String s = url;
        http.HttpRequest request = new http.HttpRequest();
        // One substring is removed from the url and a prefix is added before it goes through
        // LinkExtractor.firstLink.
        request.url = kotlinx.coroutines.internal.LinkExtractor.firstLink(AtlasActivityRef.stringDecrypt("58273b3f") + s.replace(AtlasActivityRef.stringDecrypt("6c"), ""));
        // AtlasCallback receives the unmodified url, not the rewritten one.
        request.get().enqueue(new AtlasCallback(listener, s));
    }
}
