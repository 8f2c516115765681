/*
 * Stand-in for the app's backend servers (www.service.example, test.service.example,
 * www.shopapp.example, www.shop.example over https, srctest.example): one plain JDK http server on
 * 127.0.0.1:80 and, with TLS, :443, answering every endpoint the app calls from state kept in
 * memory. The JVM that runs the app reaches it through stubs/hosts and trusts it through
 * stubs/truststore.p12. Each area's endpoints are registered by its own class below.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** One endpoint: the reply body for a request. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by {@link Request#user()} for an unknown login token: the reply ends the session. */
    static final class SessionEnded extends RuntimeException {
    }

    /** While set, the servers drop every request unanswered, as servers that are down would. */
    public static volatile boolean down;

    /** While not 0, the servers answer every request with this HTTP status and no body, as failing servers would. */
    public static volatile int httpError;

    private static final Map<String, Endpoint> ROUTES = new ConcurrentHashMap<>();
    private static boolean started;

    private Backend() {
    }

    /** Starts the servers once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Images.register();
        Home.register();
        Accounts.register();
        Profile.register();
        Demands.register();
        Orders.register();
        Payments.register();
        Wallet.register();
        Cards.register();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", Backend::serve);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        started = true;
    }

    /** Registers an endpoint; paths match without regard to case, as the real servers do. */
    static void route(String path, Endpoint endpoint) {
        ROUTES.put(path.toLowerCase(), endpoint);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(stubsDir(), "server.p12"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS sets up its named groups once per JVM, and fails on the EC parameters of the
        // Conscrypt provider that Robolectric adds before each test: set them up now, before it.
        context.createSSLEngine();
        return context;
    }

    static File stubsDir() {
        File dir = new File("stubs");
        return dir.isDirectory() ? dir : new File(System.getProperty("user.dir"), "stubs");
    }

    private static void serve(HttpExchange exchange) {
        if (down) {
            exchange.close();
            return;
        }
        try {
            if (httpError != 0) {
                exchange.sendResponseHeaders(httpError, -1);
                exchange.close();
                return;
            }
            Request request = new Request(exchange, readAll(exchange.getRequestBody()));
            Endpoint endpoint = ROUTES.get(request.path.toLowerCase());
            Object body;
            int code = 200;
            if (endpoint == null) {
                code = 404;
                body = reply("0", "not found: " + request.path, "");
            } else {
                try {
                    body = endpoint.handle(request);
                } catch (SessionEnded e) {
                    body = reply("-1", "登录已失效，请重新登录", "");
                }
            }
            byte[] bytes;
            if (body instanceof byte[]) {
                bytes = (byte[]) body;
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            } else {
                bytes = String.valueOf(body).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The reply envelope the app reads: string status, now, info and code, then data. */
    public static String reply(String status, String message, Object data) {
        try {
            return new JSONObject()
                    .put("status", status)
                    .put("now", message)
                    .put("info", message)
                    .put("code", "0")
                    .put("data", data == null ? "" : data)
                    .toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String ok(String message, Object data) {
        return reply("1", message, data);
    }

    public static String fail(String message) {
        return reply("0", message, "");
    }
}
