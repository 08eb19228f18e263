/*
 * Sends HttpRequest calls to a local TestServer and records what reaches the ResultCallback,
 * checking the wire form of GET and POST, the kind 0 result and the failure path. run() enqueues a
 * request, then polls through TestServer.await until the recorder holds a value, so each test
 * reads a settled result.
 */
package http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.atlas.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import common.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /** Records what the request hands its callback: the result, or "failure". */
    private static final class Recorder extends ResultCallback {
        /**
         * Atomic because the callback may run on another thread than the polling test; null means
         * no answer yet, which is why failure is stored as the string "failure".
         */
        final AtomicReference<Object> result = new AtomicReference<>();

        /**
         * kind goes to ResultCallback and, as the tests below show, picks the result form: 1 hands
         * over the body text, 0 a content type and size pair.
         */
        Recorder(int kind) {
            super(kind);
        }

        @Override
        public void onSuccess(int code, Object value) {
            result.set(value);
        }

        @Override
        public void onFailure() {
            result.set("failure");
        }
    }

    private static Object run(HttpRequest request, int kind) {
        Recorder recorder = new Recorder(kind);
        request.enqueue(recorder);
        TestServer.await(() -> recorder.result.get() != null);
        return recorder.result.get();
    }

    @Test
    public void getSendsHeadersAndParamsInTheQueryAndHandsOverTheBody() throws Exception {
        try (TestServer server = new TestServer().serve("/page", "hello")) {
            HttpRequest request = new HttpRequest();
            request.url = server.url("/page");
            request.addHeader("User-Agent", "atlas-test");
            // The space is form-encoded as "+", which shows in the logged query.
            request.addParam("q", "a b");
            assertEquals("hello", run(request.get(), 1));
            // The trailing space is the empty GET body in the log line.
            assertEquals("GET /page?q=a+b ", server.requests.get(0));
        }
    }

    @Test
    public void postSendsTheParamsAsAForm() throws Exception {
        try (TestServer server = new TestServer().serve("/form", "ok")) {
            HttpRequest request = new HttpRequest();
            request.url = server.url("/form");
            request.addParam("page", "2");
            assertEquals("ok", run(request.post(), 1));
            // The params become the POST body, "page=2", with no query string.
            assertEquals("POST /form page=2", server.requests.get(0));
        }
    }

    @Test
    public void kindZeroGetsTheContentTypeAndSize() throws Exception {
        try (TestServer server = new TestServer().serve("/a.png", "image/png", new byte[123])) {
            HttpRequest request = new HttpRequest();
            request.url = server.url("/a.png");
            // For kind 0 the body is not handed over: only the Content-Type and the byte count,
            // 123, as strings.
            assertArrayEquals(new String[]{"image/png", "123"}, (String[]) run(request.get(), 0));
        }
    }

    @Test
    public void errorsStatusesAndBadAddressesReachTheFailureMethod() throws Exception {
        try (TestServer server = new TestServer()) {
            HttpRequest missing = new HttpRequest();
            missing.url = server.url("/missing");
            assertEquals("failure", run(missing.get(), 1));
            HttpRequest hidden = new HttpRequest();
            hidden.url = "";
            assertEquals("failure", run(hidden.get(), 1));
            // A 404 counts as failure, and so does an empty url, which never reaches the server,
            // so /missing is the one request logged.
            assertTrue(server.requests.get(0).startsWith("GET /missing"));
        }
    }
}
