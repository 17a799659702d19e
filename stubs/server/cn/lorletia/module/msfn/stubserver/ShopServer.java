/*
 * Part of the stand-in shop server for tests: a small working replacement of the app's backend,
 * written from the app's callers (see /api/ routes in HttpApiServiceInterface and the literal hosts).
 * Start in-process: ShopServer s = ShopServer.start(0); System.setProperty("msfn.server", s.baseUrl());
 * Start as a process: java -cp <classes>:stubs/server:<gson jar> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * ShopServer: the HTTP side. Binds 127.0.0.1 only, serves every backend route under /api/ (paths as
 * the app spells them, GET or POST), placeholder images under /img/, uploads under /files/ and
 * /msfn-nos/, the update package under /download/, product share pages under /share/product/ and
 * the Z-code decoder at /zcode/decodej. Each request is
 * answered from the in-memory Store, one request at a time.
 */
package cn.lorletia.module.msfn.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShopServer {

    /** One backend route. */
    interface Route {
        Reply handle(Req req) throws Exception;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Store store;
    private HttpServer http;
    private int port;
    private ExecutorService pool;
    private boolean log = !"false".equals(System.getProperty("msfn.server.log"));

    private ShopServer(Store store) {
        this.store = store;
        Users.register(this);
        Content.register(this);
        Catalog.register(this);
        Carts.register(this);
        Orders.register(this);
        AfterSale.register(this);
        Account.register(this);
        Scan.register(this);
        Files.register(this);
        Chat.register(this);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port), seeded from seed.json. */
    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer(Store.seeded());
        s.listen(port);
        s.store.baseUrl = s.baseUrl();
        return s;
    }

    /** After stop(): serves again on the same port, with the state it had. */
    public void restart() throws IOException {
        listen(port);
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        this.port = http.getAddress().getPort();
    }

    public int getPort() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }

    /** How long shops take to quote, agree to refunds (and twice that: ship, take back returns). */
    public void setShopDelayMillis(long ms) {
        synchronized (store) {
            store.shopDelayMs = ms;
        }
    }

    /** The last SMS code sent to a phone (what the console showed), for tests. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.sms.lastCode(phone);
        }
    }

    /** The loan applications stored so far, for tests. */
    public List<Map<String, Object>> loans() {
        synchronized (store) {
            return store.loans;
        }
    }

    /** Adds products to a goods group, for tests. */
    public void addToGoodsGroup(int groupId, Integer... productIds) {
        synchronized (store) {
            store.goodsGroups.get(groupId).products.addAll(java.util.Arrays.asList(productIds));
        }
    }

    /** Publishes a new Android release, as v1/appCheck/last then answers (upWay 1: the update is forced). */
    public void publishRelease(int versionSq, String version, int upWay, String upCopy) {
        synchronized (store) {
            Model.AppUpdate up = new Model.AppUpdate();
            up.versionSq = versionSq;
            up.version = version;
            up.upWay = upWay;
            up.upCopy = upCopy;
            up.file = "msfn-" + version + ".apk";
            store.appUpdate = up;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        ShopServer s = start(port);
        System.out.println("Shop server on " + s.baseUrl() + " (run the app with -Dmsfn.server=" + s.baseUrl() + ")");
    }

    void route(String path, Route r) {
        routes.put(path, r);
    }

    // ---------------- dispatch ----------------

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String path = "";
        try {
            path = normalise(ex.getRequestURI().getRawPath());
            byte[] body = Req.readAll(ex.getRequestBody());
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
                }
            }
            synchronized (store) {
                reply = dispatch(path, ex.getRequestMethod(), ex.getRequestURI().getRawQuery(), headers, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(Reply.FAILED, "服务器错误: " + e);
        }
        if (log) {
            System.out.println("[shop-server] " + ex.getRequestMethod() + " /" + path + " -> "
                    + (reply.isRaw() ? reply.httpStatus + " " + reply.contentType : "code " + reply.code));
        }
        byte[] out;
        String type;
        int status;
        if (reply.isRaw()) {
            out = reply.bytes;
            type = reply.contentType;
            status = reply.httpStatus;
        } else {
            out = reply.toJson().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
            status = reply.code == 404 ? 404 : 200;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply dispatch(String path, String method, String rawQuery, Map<String, String> headers, byte[] body)
            throws Exception {
        if (path.startsWith("img/")) {
            return Files.image(path.substring(4));
        }
        if (path.startsWith("files/")) {
            return Files.uploaded(store, path.substring(6));
        }
        if (path.startsWith("download/")) {
            return Files.download(store, path.substring(9));
        }
        if (path.startsWith("share/product/")) {
            return Catalog.sharePage(store, path.substring(14));
        }
        Req req = new Req(store, method.toUpperCase(Locale.ROOT), path, rawQuery, headers, body);
        if (path.startsWith(Files.NOS_BUCKET + "/")) {
            return Files.nos(req, path.substring(Files.NOS_BUCKET.length() + 1));
        }
        Route r = routes.get(path);
        if (r == null) {
            return Reply.fail(404, "接口不存在: " + path);
        }
        return r.handle(req);
    }

    /**
     * "/api/v2/store/getStoreTelephone%20" → "v2/store/getStoreTelephone". The /api/ prefix is
     * optional, so the Z-code decoder (/zcode/decodej, /code-api/zcode/decodej) shares the table.
     */
    static String normalise(String rawPath) {
        String p = Req.decode(rawPath == null ? "" : rawPath).trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.startsWith("api/")) {
            p = p.substring(4);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        if (p.startsWith("code-api/")) {
            p = p.substring(9);
        }
        return p.trim();
    }
}
