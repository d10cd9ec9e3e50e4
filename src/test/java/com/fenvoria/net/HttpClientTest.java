/*
 * Before each test a JDK HttpServer starts on a free loopback port with one handler per path, and
 * after each test it stops. The tests drive HttpClient against those paths: gzip decoding, JSON
 * object and array parsing, form-encoded POST, empty and unparsable bodies, and non-200 answers.
 */
package com.fenvoria.net;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private String base;

    private static void reply(HttpExchange ex, byte[] body) throws IOException {
        // sendResponseHeaders takes -1 for no body and 0 for a chunked body of any length, so an
        // empty reply must pass -1.
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, read back into base once the server runs, so
        // runs don't clash over a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gzip", ex -> {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // Closing the stream writes the gzip trailer, so buf is only complete after the try
            // block ends.
            try (GZIPOutputStream gz = new GZIPOutputStream(buf)) {
                gz.write("{\"a\":1}".getBytes(UTF_8));
            }
            // Must be set before reply, as sendResponseHeaders sends the headers and later changes
            // are not sent.
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
            reply(ex, buf.toByteArray());
        });
        server.createContext("/array", ex -> reply(ex, "[1,2]".getBytes(UTF_8)));
        // Puts the raw request body inside a one-string JSON array, so the test reads back exactly
        // what post sent; this holds only for bodies with no quote or backslash.
        server.createContext("/echo", ex -> reply(ex,
                ("[\"" + new String(ex.getRequestBody().readAllBytes(), UTF_8) + "\"]").getBytes(UTF_8)));
        server.createContext("/empty", ex -> reply(ex, new byte[0]));
        server.createContext("/bad", ex -> reply(ex, "oops".getBytes(UTF_8)));
        // A 404 with no body; /missing has no context, so the server's own 404, which has a body,
        // answers it.
        server.createContext("/gone", ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void getParsesGzipObjectAndArray() throws Exception {
        // The server sends only compressed bytes of {"a":1}, so this passes only if the client
        // ungzips them.
        assertEquals(1, new HttpClient().get(base + "/gzip").getJSONObject().getInt("a"));
        assertEquals(2, new HttpClient().get(base + "/array").getJSONArray().getInt(1));
    }

    @Test
    public void postSendsFormBody() throws Exception {
        QueryParam[] params = {new QueryParam("a", "x y"), new QueryParam("b", "1")};
        // The space in "x y" must become + and the fields must join with & in array order.
        assertEquals("a=x+y&b=1", new HttpClient().post(base + "/echo", params).getJSONArray().getString(0));
    }

    @Test
    public void emptyBodyGivesEmptyJsonAndBadBodyNamesItself() throws Exception {
        HttpResponse empty = new HttpClient().get(base + "/empty");
        // An empty body yields empty JSON of either kind rather than an error.
        assertEquals(0, empty.getJSONObject().length());
        assertEquals(0, empty.getJSONArray().length());
        try {
            new HttpClient().get(base + "/bad").getJSONObject();
            fail();
        } catch (Exception e) {
            // The parse error must end with a colon, the raw body and a newline, so the text that
            // failed is in the message.
            assertTrue(e.getMessage(), e.getMessage().endsWith(":oops\n"));
        }
    }

    @Test
    public void non200EndsInCodeAndText() {
        // A 404 with a body, and one with none (no error stream).
        for (String path : new String[] {"/missing", "/gone"}) {
            try {
                new HttpClient().get(base + path);
                fail();
            } catch (Exception e) {
                // Both paths must give this same fixed text after the code and a bar, whatever
                // body the server sent.
                assertEquals("404|The URI requested is invalid or the resource requested, such as a user, does not exists.",
                        e.getMessage());
            }
        }
    }
}
