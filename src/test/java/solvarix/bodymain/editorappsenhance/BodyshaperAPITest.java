/*
 * Runs startSynchronousGetRequest against an in-process HTTP server on a free loopback port, which
 * echoes the raw query string back as JSON. One test checks that package_name arrives and that the
 * body comes back unchanged. The other checks that an error status and a stopped server both give
 * null.
 */
package solvarix.bodymain.editorappsenhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class BodyshaperAPITest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when base is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/GetAppGrid.php", exchange -> {
            byte[] body = ("{\"query\":\"" + exchange.getRequestURI().getQuery() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void returnsTheBodyOfAGetWithThePackageName() {
        assertEquals("{\"query\":\"package_name=com.example.app\"}",
                BodyshaperAPI.startSynchronousGetRequest(null, base + "/api/GetAppGrid.php", "com.example.app"));
    }

    @Test
    public void returnsNullWhenTheRequestFails() {
        // No context is registered for /missing, so the server answers 404, which makes
        // getInputStream throw.
        assertNull(BodyshaperAPI.startSynchronousGetRequest(null, base + "/missing", "com.example.app"));
        server.stop(0);
        assertNull(BodyshaperAPI.startSynchronousGetRequest(null, base + "/api/GetAppGrid.php", "com.example.app"));
    }
}
