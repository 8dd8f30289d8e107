/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server (JDK com.sun.net.httpserver)
 * on 127.0.0.1 at a free port. The app's URLs stay as they are (http://app.example:8080/amc/client/..., the
 * wcsz/colorfulbar and other .example hosts, images): start() points the JVM's http.proxyHost/http.proxyPort
 * at this server, so xUtils, Glide and OkHttp send their requests here with the full URL. Each endpoint
 * computes its answer from the Store (loaded from stubs/data/*.json) and the request; the endpoints of each
 * part of the app are registered by that part's class (the *Endpoints classes, listed in the constructor).
 * https URLs (an e-paper gateway, the upload SDK's hosts) come as CONNECT tunnels: the front port hands them to a
 * TLS endpoint whose certificate (made with the JDK's keytool for the hosts below) the JVM is set to trust.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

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

    /** Hosts the TLS certificate names (the https hosts the app and its upload SDK call). */
    private static final String TLS_HOSTS = "dns:*.example,dns:*.qbox.me,dns:*.qiniup.com,dns:*.qiniu.com,dns:*.qiniuapi.com";
    private static final String STORE_PASSWORD = "stubserver";

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket front;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private Store store;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> serve(ex, "http://"));
        http.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
        SSLContext tls = tls();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", ex -> serve(ex, "https://"));
        https.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
        front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        store = Store.load();
        for (Endpoints part : new Endpoints[]{
                new AppShellEndpoints(),
                new ContentDetailEndpoints(),
                new AudioVideoEndpoints(),
                new LiveRoomEndpoints(),
                new ReportEndpoints(),
                new EventEndpoints(),
                new UserEndpoints(),
                new PointsShopPaymentEndpoints(),
                new FlashSaleO2oEndpoints(),
                new CityServicesEndpoints(),
                new ColorfulBarEndpoints(),
                new PlatformEndpoints()
        }) {
            part.register(this);
        }
        http.start();
        https.start();
        Thread accept = daemon(this::acceptFront);
        accept.start();
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    }

    /** A key pair and self-signed certificate for TLS_HOSTS; the JVM's default TLS trusts it from now on. */
    private static SSLContext tls() throws IOException {
        try {
            File dir = java.nio.file.Files.createTempDirectory("stubserver").toFile();
            File ks = new File(dir, "tls.p12");
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stub.example", "-ext", "SAN=" + TLS_HOSTS, "-keystore", ks.getPath(),
                    "-storetype", "PKCS12", "-storepass", STORE_PASSWORD).redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(ks)) {
                store.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, STORE_PASSWORD.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            SSLContext.setDefault(ctx);
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
            System.setProperty("javax.net.ssl.trustStore", ks.getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The proxy port: CONNECT host:443 goes to the TLS endpoint, any other request to the plain one. */
    private void acceptFront() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                daemon(() -> tunnel(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                head.write(b);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                    break;
                }
            }
            boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            try (Socket upstream = new Socket("127.0.0.1", (connect ? https : http).getAddress().getPort())) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    c.getOutputStream().flush();
                } else {
                    upstream.getOutputStream().write(head.toByteArray());
                }
                Thread back = daemon(() -> pipe(upstream, c));
                back.start();
                pipe(c, upstream);
                back.join();
            }
        } catch (IOException | InterruptedException ignored) {
            // the client or the endpoint closed the connection
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // closed
        }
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
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(current.port()));
        }
        return current;
    }

    public static StubServer get() {
        return current;
    }

    /** The proxy port the JVM's http.proxyPort/https.proxyPort point at. */
    public int port() {
        return front.getLocalPort();
    }

    public Store store() {
        return store;
    }

    /** Registers a handler for a full URL without query, e.g. AMC + "getStartAd" (an http URL serves https too). */
    public void on(String url, Handler handler) {
        routes.put(url, handler);
    }

    /** The handler registered for a full URL, so a test can wrap it for a while and put it back. */
    public Handler route(String url) {
        return routes.get(url);
    }

    /** The URLs (without query) handled so far, in order. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /**
     * How many requests reached a URL ending with the given path (e.g. "getStartAd"). A request counts once it
     * has been handled, so what it changed in the store shows by then.
     */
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

    private void serve(HttpExchange ex, String scheme) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String authority = ex.getRequestHeaders().getFirst("Host");
            if ("https://".equals(scheme) && authority != null && authority.endsWith(":443")) {
                authority = authority.substring(0, authority.length() - 4);
            }
            String host = uri.getHost() != null ? uri.getScheme() + "://" + uri.getRawAuthority() : scheme + authority;
            String url = host + uri.getRawPath();
            Req req = new Req(ex.getRequestMethod(), url, uri.getRawQuery(), ex.getRequestHeaders(), readAll(ex.getRequestBody()));
            Handler h = routes.get(url);
            if (h == null && url.startsWith("https://")) {
                h = routes.get("http://" + url.substring("https://".length()));
            }
            Object answer;
            try {
                if (h != null) {
                    answer = h.handle(req);
                } else if (url.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)$") || "image".equals(req.param("type"))) {
                    answer = Store.image(url);
                } else {
                    send(ex, 404, "text/plain", ("no stub endpoint for " + url).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } finally {
                calls.add(url);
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
