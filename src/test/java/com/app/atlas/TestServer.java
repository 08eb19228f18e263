/*
 * Lets tests talk to a real socket server: serve() registers a body and a content type per path,
 * url() builds the address, and each accepted connection gets its own daemon thread. That thread
 * parses the request line, headers and body, logs the request, then writes a 404 or the body, cut
 * to a bytes range when one is asked for. The maps and the log are concurrent collections because
 * handler threads write them while the test thread reads. await() keeps the Robolectric main
 * looper draining while answers come in on those threads.
 */
package com.app.atlas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.HashMap;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A local HTTP server on 127.0.0.1 for the tests: fixed responses per path, byte ranges, a request log.
 * It writes its own response headers (com.sun.net.httpserver would send "Content-length"), because
 * Aria reads "Content-Length" / "Content-Range" by their exact names from the header map.
 */
public final class TestServer implements AutoCloseable {
    private final ServerSocket server;
    /**
     * Keyed by path alone: the query string plays no part in choosing a body.
     */
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    /** "METHOD path?query body" of each request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public TestServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread handler = new Thread(() -> handle(socket));
                    // Daemon threads do not keep the JVM alive after the tests finish.
                    handler.setDaemon(true);
                    handler.start();
                } catch (IOException closed) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            // Header names are lower-cased so the lookups below match whatever case the client
            // sends; the blank line ends the headers, and since readLine also returns "" at end of
            // stream, a cut-off request stops here too.
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            // With no Content-Length header the request body is taken as empty.
            byte[] requestBody = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
            // read may return fewer bytes than asked for, so it loops until the declared length is
            // filled or the stream ends.
            for (int n = 0, r; n < requestBody.length && (r = in.read(requestBody, n, requestBody.length - n)) > 0; ) n += r;
            String method = requestLine[0];
            URI uri = URI.create(requestLine[1]);
            String path = uri.getPath();
            String query = uri.getRawQuery();
            // The log line is the method, the path, "?query" when there is one, a space and the
            // body, so "GET /page?q=a+b " ends in a space when the body is empty.
            requests.add(method + " " + path + (query == null ? "" : "?" + query) + " "
                    + new String(requestBody, StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            byte[] body = bodies.get(path);
            if (body == null) {
                // Unknown paths get an empty 404, and the connection closes.
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                return;
            }
            String range = headers.get("range");
            int from = 0;
            int to = body.length - 1;
            StringBuilder head = new StringBuilder("HTTP/1.1 200 OK\r\n");
            // A "bytes=from-to" header switches to 206; an open end keeps "to" at the last byte,
            // and an end past the body is clamped. For 1234 bytes, "bytes=1000-" gives
            // "1000-1233/1234" and a Content-Length of 234.
            if (range != null && range.startsWith("bytes=")) {
                String[] parts = range.substring(6).split("-", -1);
                from = Integer.parseInt(parts[0]);
                if (!parts[1].isEmpty()) to = Math.min(to, Integer.parseInt(parts[1]));
                head = new StringBuilder("HTTP/1.1 206 Partial Content\r\n");
                head.append("Content-Range: bytes ").append(from).append('-').append(to).append('/').append(body.length).append("\r\n");
            }
            head.append("Content-Type: ").append(types.getOrDefault(path, "text/plain; charset=utf-8")).append("\r\n")
                    .append("Accept-Ranges: bytes\r\n")
                    .append("Content-Length: ").append(Math.max(0, to - from + 1)).append("\r\n")
                    .append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            // HEAD gets the headers, with the full Content-Length, but no body.
            if (!"HEAD".equals(method) && to >= from) out.write(body, from, to - from + 1);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }

    /**
     * Reads up to LF and drops every CR, so both CRLF and bare LF endings work; ISO-8859-1 maps
     * each byte to exactly one char.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') line.write(c);
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    public TestServer serve(String path, String contentType, byte[] body) {
        bodies.put(path, body);
        types.put(path, contentType);
        return this;
    }

    public TestServer serve(String path, String text) {
        // Text bodies are sent as UTF-8 with a content type that says so.
        return serve(path, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    /** Runs the main looper until condition holds (requests answer on other threads), for up to 15 s. */
    public static void await(BooleanSupplier condition) {
        // The 15 s are wall-clock time, apart from the looper's clock; each round idles the main
        // looper before checking, so posted callbacks run first, then sleeps 20 ms so that server
        // and client threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public void close() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
