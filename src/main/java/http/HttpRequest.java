/*
 * Small HTTP client: callers set url, headers and params, choose get() or post(), then call
 * enqueue. enqueue runs the request on a shared cached thread pool and posts the outcome to the
 * main thread. Any exception, including an HTTP status of 400 or more, becomes onFailure;
 * otherwise onSuccess gets a result shaped by the callback's kind. Kind 0 asks only for the
 * content type and length, while any other kind reads the whole body as UTF-8 text.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.ResultCallback;

/** An HTTP request: GET (params in the query) or POST of the form params, run in the background. */
public class HttpRequest {
    /**
     * Shared by every request, and its threads are created as needed with no upper limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public String url;
    public HashMap<String, String> headers = new HashMap<>();
    public HashMap<String, String> params = new HashMap<>();
    /**
     * false (GET) until post() is called; the last of get() or post() called before enqueue wins.
     */
    private boolean post;

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public HttpRequest get() {
        post = false;
        return this;
    }

    public HttpRequest post() {
        post = true;
        return this;
    }

    /**
     * The Handler is tied to the main looper whatever thread calls enqueue, so callbacks always
     * run on the main thread. The call returns at once.
     */
    public void enqueue(ResultCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                Object result = execute(callback.kind);
                main.post(() -> callback.onSuccess(callback.kind, result));
            } catch (Exception e) {
                main.post(callback::onFailure);
            }
        });
    }

    private Object execute(int kind) throws Exception {
        String form = form();
        String target = !post && !form.isEmpty() ? url + (url.contains("?") ? "&" : "?") + form : url;
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            // Each timeout is 15 s; hitting it throws, and enqueue turns that into onFailure.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type the caller
                // added. The form is written even when empty.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Codes of 400 and above are turned into an IOException, so a server error body never
            // reaches onSuccess.
            if (connection.getResponseCode() >= 400) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            if (kind == 0) {
                // The body is never read for kind 0. An unknown length comes back as the string
                // -1.
                return new String[]{connection.getContentType(), String.valueOf(connection.getContentLengthLong())};
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            // Always decoded as UTF-8; the charset in the response headers is ignored.
            return body.toString("UTF-8");
        } finally {
            // Runs on success, on the early returns and on every exception, so no connection is
            // left open.
            connection.disconnect();
        }
    }

    /**
     * The order of pairs follows HashMap iteration and is not fixed. Keys and values are
     * URL-encoded, and a null value becomes the text null.
     */
    private String form() throws java.io.UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        return form.toString();
    }
}
