/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server (JDK com.sun.net.httpserver)
 * on 127.0.0.1 at a free port. The app's URLs stay as they are (http://app.example:8080/amc/client/..., the
 * wcsz/colorfulbar and other .example hosts, images): start() points the JVM's http.proxyHost/http.proxyPort
 * at this server, so xUtils, Glide and OkHttp send their requests here with the full URL. Each endpoint
 * computes its answer from the Store (loaded from stubs/data/*.json) and the request; the endpoints of each
 * part of the app are registered by that part's class (stubserver.P1Endpoints ... P14Endpoints).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The app's main API base (Api.getReqParams). */
    public static final String AMC = "http://app.example:8080/amc/client/";

    public interface Handler {
        /** Returns a JsonElement or String (sent as JSON) or byte[] (sent as an image). */
        Object handle(Req req) throws Exception;
    }

    /** Registers one part's endpoints. */
    public interface Endpoints {
        void register(StubServer server);
    }

    private static StubServer current;

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private Store store;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        store = Store.load();
        for (int i = 1; i <= 14; i++) {
            for (String suffix : new String[]{"", "a", "b"}) {
                try {
                    Class<?> c = Class.forName("stubserver.P" + i + suffix + "Endpoints");
                    ((Endpoints) c.getDeclaredConstructor().newInstance()).register(this);
                } catch (ClassNotFoundException ignored) {
                    // that part registers nothing
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        http.start();
    }

    /**
     * Starts the server once per class loader (or reloads its store when already running) and points
     * the JVM's HTTP proxy settings at it.
     */
    public static synchronized StubServer start() {
        try {
            if (current == null) {
                current = new StubServer();
            } else {
                current.store = Store.load();
                current.calls.clear();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(current.port()));
        return current;
    }

    public static StubServer get() {
        return current;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Registers a handler for a full URL without query, e.g. AMC + "getStartAd". */
    public void on(String url, Handler handler) {
        routes.put(url, handler);
    }

    /** The URLs (without query) requested so far, in order. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** How many requests reached a URL ending with the given path (e.g. "getStartAd"). */
    public int count(String pathEnd) {
        int n = 0;
        for (String c : calls()) {
            if (c.endsWith(pathEnd)) {
                n++;
            }
        }
        return n;
    }

    /** The usual answer of the app's API: {"suc":1,"message":"成功","data":data}. */
    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("suc", 1);
        o.addProperty("message", "成功");
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        }
        return o;
    }

    /** A refused request: {"suc":0,"message":msg}. */
    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("suc", 0);
        o.addProperty("message", message);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getScheme() + "://" + uri.getRawAuthority()
                    : "http://" + ex.getRequestHeaders().getFirst("Host");
            String url = host + uri.getRawPath();
            calls.add(url);
            Req req = new Req(ex.getRequestMethod(), url, uri.getRawQuery(), ex.getRequestHeaders(), readAll(ex.getRequestBody()));
            Handler h = routes.get(url);
            Object answer;
            if (h != null) {
                answer = h.handle(req);
            } else if (url.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)$") || "image".equals(req.param("type"))) {
                answer = Store.image(url);
            } else {
                send(ex, 404, "text/plain", ("no stub endpoint for " + url).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (answer instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) answer);
            } else {
                String s = answer instanceof JsonElement ? answer.toString() : String.valueOf(answer);
                send(ex, 200, "application/json;charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
