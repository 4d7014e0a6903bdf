package app.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusLoaderTest {

    private HttpServer server;

    /** Serves body with the HTTP status code on 127.0.0.1; gives the address. */
    private String serve(final int code, String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/status";
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void loadCallsOnStartThenOnResultWithTheServersStatus() throws Exception {
        final List<Object> calls = new ArrayList<>();
        new StatusLoader().load(new Request(serve(200, "{\"status\":\"OK\"}")), new StatusLoader.Callback() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onResult(Response.Status status) {
                calls.add(status);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (calls.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("start", Response.Status.OK), calls);
    }

    @Test
    public void serverErrorsAndUnreachableServersGiveFail() throws Exception {
        StatusLoader loader = new StatusLoader();
        assertEquals(Response.Status.FAIL, loader.fetchStatus(new Request(serve(500, "{\"status\":\"OK\"}"))));
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals(Response.Status.FAIL, loader.fetchStatus(new Request("http://127.0.0.1:" + port + "/status")));
    }
}
