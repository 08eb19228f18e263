/*
 * Runnable that builds a GET request from a fixed prefix and the query, then hands the
 * asynchronous response to AtlasCallback2 along with the owner and the original query.
 */
package app.callback;

import com.app.atlas.AtlasActivityRef;
import com.app.atlas.AtlasCallback2;

import http.HttpRequest;

/**
 * 发起请求，结果交给 AtlasCallback2 处理。
 */
public final class SearchTask implements Runnable {

    public final AtlasActivityRef owner;
    public final String query;

    public SearchTask(AtlasActivityRef owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void run() {
        AtlasActivityRef t = owner;
        HttpRequest http =
                new HttpRequest();
        // One substring is removed from the query before it is appended, and the joined text goes
        // through firstLink to set the URL.
        http.url = kotlinx.coroutines.internal.LinkExtractor.firstLink(AtlasActivityRef.stringDecrypt("5c2a3632")
                + query.replace(AtlasActivityRef.stringDecrypt("68"), ""));
        http.get().enqueue(new AtlasCallback2(t, query));
    }
}
