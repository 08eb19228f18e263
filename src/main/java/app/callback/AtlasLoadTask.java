package app.callback;

import com.app.atlas.AtlasActivity$3;
import com.app.atlas.AtlasCallback;

public final class AtlasLoadTask implements Runnable {
    public final AtlasActivity$3 activity;
    public final String url;

    public AtlasLoadTask(AtlasActivity$3 activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        AtlasActivity$3 listener = activity;
        String s = url;
        http.HttpRequest request = new http.HttpRequest();
        // One substring is removed from the url and a prefix is added before it goes through LinkExtractor.firstLink.
        request.url = kotlinx.coroutines.internal.LinkExtractor.firstLink(AtlasActivity$3.stringDecrypt("58273b3f") + s.replace(AtlasActivity$3.stringDecrypt("6c"), ""));
        // AtlasCallback receives the unmodified url, not the rewritten one.
        request.get().enqueue(new AtlasCallback(listener, s));
    }
}
