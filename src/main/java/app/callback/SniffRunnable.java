/*
 * Starts an asynchronous GET whose target and callback depend on caseIndex. With 0, context is
 * treated as ShortVideoActivityRef and a link derived from url is requested. With any other value,
 * context is treated as SniffWebViewClient and url itself is requested.
 */
package app.callback;

import com.app.atlas.ShortVideoActivityRef;
import com.app.atlas.ShortVideoCallback2;
import com.app.fgrjk.fragment.SniffWebViewClient;
import com.app.fgrjk.fragment.SniffProbeCallback;

import http.HttpRequest;

public final class SniffRunnable implements Runnable {
    public final int caseIndex;
    public final String url;
    public final Object context;
    public SniffRunnable(Object context,String url,int caseIndex){
        this.caseIndex=caseIndex;
        this.context = context;
        this.url = url;
    }
    @Override
    public void run() {
        switch (caseIndex){
            case 0:
                ShortVideoActivityRef outerThis= (ShortVideoActivityRef) context;
                HttpRequest request = new HttpRequest();
                // The request URL is the first link extracted from a fixed prefix plus url, with
                // every occurrence of a fixed substring removed. The callback still receives the
                // unmodified url.
                String getFidUrl = kotlinx.coroutines.internal.LinkExtractor.firstLink(ShortVideoActivityRef.decodeHexString(
                        "2e564a4e") + url.replace(ShortVideoActivityRef.decodeHexString("1a"), ""));
                request.url = getFidUrl;
                // enqueue hands the response to ShortVideoCallback2, which gets both the activity
                // and the original url.
                request.get().enqueue(new ShortVideoCallback2(outerThis,url));
                break;
            default:
                SniffWebViewClient outherThis= (SniffWebViewClient) context;
                int oi = SniffWebViewClient.sniffIndex;
                HttpRequest httpRequest = new HttpRequest();
                httpRequest.url = url;
                // SniffProbeCallback receives the client and the probed url along with the
                // response.
                httpRequest.get().enqueue(new SniffProbeCallback(outherThis,url));

                break;
        }
    }

}
