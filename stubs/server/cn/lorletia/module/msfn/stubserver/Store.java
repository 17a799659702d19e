/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * Store: all server state, in memory. It is seeded once from seed.json (the file named by the
 * system property msfn.server.seed, else /seed.json on the class path, else stubs/server/seed.json
 * from the working directory) and then changed only by requests. Also holds the lookups and
 * the computations several areas share (sessions, cart owners, prices, image URLs).
 */
package cn.lorletia.module.msfn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {

    /** The shape of seed.json. */
    static final class Seed {
        List<Model.User> users = new ArrayList<>();
        List<Model.Address> addresses = new ArrayList<>();
        List<Model.Region> regions = new ArrayList<>();
        List<Model.Category> categories = new ArrayList<>();
        List<Model.Brand> brands = new ArrayList<>();
        List<Model.Shop> shops = new ArrayList<>();
        List<Model.Product> products = new ArrayList<>();
        List<Model.Coupon> coupons = new ArrayList<>();
        List<Model.UserCoupon> userCoupons = new ArrayList<>();
        List<Model.News> news = new ArrayList<>();
        List<Model.Express> expresses = new ArrayList<>();
        List<Model.RefundReason> refundReasons = new ArrayList<>();
        List<Model.GoodsGroup> goodsGroups = new ArrayList<>();
        List<Model.Message> messages = new ArrayList<>();
        List<Model.ChoiceColumn> choiceColumns = new ArrayList<>();
        List<SeedOrder> orders = new ArrayList<>();
        List<JsonObject> adverts = new ArrayList<>();
        List<JsonObject> limitPurchases = new ArrayList<>();
        List<JsonObject> noticeBoard = new ArrayList<>();
        Map<String, JsonObject> protocols = new LinkedHashMap<>();
        Map<String, JsonArray> homePages = new LinkedHashMap<>();
        List<String> hotKeywords = new ArrayList<>();
        Model.AppUpdate appUpdate;
        Model.StartAd startAd;
        JsonObject platformCampaign;
        List<JsonObject> chatAccounts = new ArrayList<>();
    }

    /** An order of the seed user, built into a full order at start. */
    static final class SeedOrder {
        int userId;
        int storeId;
        String status;
        int daysAgo;
        int expressId;
        String expressNo;
        List<int[]> lines = new ArrayList<>(); // {productId, skuId, quantity}
    }

    final long startedAt = System.currentTimeMillis();
    /**
     * How long a shop takes to act on its own (quote a waiting order, agree to a refund); shipping
     * a paid order and confirming a returned parcel take twice as long. System property
     * msfn.server.shopDelayMs, default 30 s; ShopServer.setShopDelayMillis changes it.
     */
    long shopDelayMs = Long.getLong("msfn.server.shopDelayMs", 30000L);
    String baseUrl = "";
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> sequences = new HashMap<>();

    final Map<Integer, Model.User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, Model.Address> addresses = new LinkedHashMap<>();
    List<Model.Region> regions = new ArrayList<>();
    final Map<Integer, Model.Category> categories = new LinkedHashMap<>();
    final Map<Integer, Model.Brand> brands = new LinkedHashMap<>();
    final Map<Integer, Model.Shop> shops = new LinkedHashMap<>();
    final Map<Integer, Model.Product> products = new LinkedHashMap<>();
    final Map<Integer, Model.Coupon> coupons = new LinkedHashMap<>();
    final Map<Integer, Model.UserCoupon> userCoupons = new LinkedHashMap<>();
    final Map<Integer, Model.News> news = new LinkedHashMap<>();
    final Map<Integer, Model.Express> expresses = new LinkedHashMap<>();
    List<Model.RefundReason> refundReasons = new ArrayList<>();
    final Map<Integer, Model.GoodsGroup> goodsGroups = new LinkedHashMap<>();
    final Map<Integer, Model.Message> messages = new LinkedHashMap<>();
    List<Model.ChoiceColumn> choiceColumns = new ArrayList<>();
    List<JsonObject> adverts = new ArrayList<>();
    List<JsonObject> limitPurchases = new ArrayList<>();
    List<JsonObject> noticeBoard = new ArrayList<>();
    Map<String, JsonObject> protocols = new LinkedHashMap<>();
    Map<String, JsonArray> homePages = new LinkedHashMap<>();
    List<String> hotKeywords = new ArrayList<>();
    Model.AppUpdate appUpdate;
    Model.StartAd startAd;
    JsonObject platformCampaign;
    List<JsonObject> chatAccounts = new ArrayList<>();

    final Map<Integer, Model.CartItem> cart = new LinkedHashMap<>();
    final Map<String, Model.Settle> settles = new HashMap<>();
    final Map<Integer, Model.Order> orders = new LinkedHashMap<>();
    final Map<Integer, Model.Refund> refunds = new LinkedHashMap<>();
    final Map<Integer, Model.Favourite> favourites = new LinkedHashMap<>();
    final Map<Integer, Model.Upload> uploads = new LinkedHashMap<>();
    /** Files put into the object-store stand-in, by name; and the upload tokens handed out. */
    final Map<String, Model.Upload> nosObjects = new HashMap<>();
    final Map<String, String> nosTokens = new HashMap<>();
    final java.util.Set<String> chatUsers = new java.util.LinkedHashSet<>();
    final List<Model.ChatMsg> chat = new ArrayList<>();
    /** userId to (productId to last view time), newest last. */
    final Map<Integer, LinkedHashMap<Integer, Long>> browse = new HashMap<>();
    /** userId to searched words, newest last. */
    final Map<Integer, List<String>> searches = new HashMap<>();
    final Map<String, Integer> searchCounts = new HashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, Object>> loans = new ArrayList<>();
    final List<Map<String, String>> payLog = new ArrayList<>();
    /**
     * Keeps each verification code in memory and only prints it to the console, whereas a real SMS
     * service delivers it to the phone. Tests therefore read the code back through
     * ShopServer.lastSmsCode instead of from a message.
     */
    final SmsGateway sms = new SmsGateway();
    /** Profiles (nickName, headPic) of WeChat/QQ accounts not yet bound, by "type:openid". */
    final Map<String, String[]> pendingOauth = new HashMap<>();
    /** WeChat OAuth stand-in: access token → openid. */
    final Map<String, String> wxTokens = new HashMap<>();

    // ---------------- seeding ----------------

    static Store seeded() throws IOException {
        Store s = new Store();
        Seed seed;
        try (Reader r = new InputStreamReader(openSeed(), StandardCharsets.UTF_8)) {
            seed = Json.GSON.fromJson(r, Seed.class);
        }
        s.load(seed);
        return s;
    }

    private static InputStream openSeed() throws IOException {
        String configured = System.getProperty("msfn.server.seed");
        if (configured != null && new File(configured).isFile()) {
            return new FileInputStream(configured);
        }
        InputStream in = ShopServer.class.getResourceAsStream("/seed.json");
        if (in != null) {
            return in;
        }
        String[] candidates = {"stubs/server/seed.json", "seed.json", "../stubs/server/seed.json"};
        for (String c : candidates) {
            File f = new File(c);
            if (f.isFile()) {
                return new FileInputStream(f);
            }
        }
        throw new IOException("seed.json not found (-Dmsfn.server.seed, class path /seed.json or stubs/server/seed.json)");
    }

    private void load(Seed seed) {
        for (Model.User u : seed.users) {
            if (u.createTime == 0) {
                u.createTime = startedAt - 86400000L * 120;
            }
            users.put(u.id, u);
            seen("user", u.id);
        }
        for (Model.Address a : seed.addresses) {
            addresses.put(a.id, a);
            seen("address", a.id);
        }
        regions = seed.regions;
        for (Model.Category c : seed.categories) {
            categories.put(c.id, c);
        }
        for (Model.Brand b : seed.brands) {
            brands.put(b.id, b);
        }
        for (Model.Shop sh : seed.shops) {
            shops.put(sh.id, sh);
        }
        for (Model.Product p : seed.products) {
            products.put(p.id, p);
        }
        for (Model.Coupon c : seed.coupons) {
            coupons.put(c.id, c);
        }
        for (Model.UserCoupon uc : seed.userCoupons) {
            if (uc.receiveTime == null) {
                uc.receiveTime = Json.time(startedAt - 86400000L * 3);
            }
            userCoupons.put(uc.id, uc);
            seen("userCoupon", uc.id);
        }
        for (Model.News n : seed.news) {
            news.put(n.id, n);
        }
        for (Model.Express e : seed.expresses) {
            expresses.put(e.id, e);
        }
        refundReasons = seed.refundReasons;
        for (Model.GoodsGroup g : seed.goodsGroups) {
            goodsGroups.put(g.id, g);
        }
        for (Model.Message m : seed.messages) {
            if (m.createTime == null) {
                m.createTime = Json.time(startedAt - 86400000L);
            }
            messages.put(m.id, m);
            seen("message", m.id);
        }
        choiceColumns = seed.choiceColumns;
        adverts = seed.adverts;
        limitPurchases = seed.limitPurchases;
        noticeBoard = seed.noticeBoard;
        protocols = seed.protocols;
        homePages = seed.homePages;
        hotKeywords = seed.hotKeywords;
        appUpdate = seed.appUpdate;
        startAd = seed.startAd;
        platformCampaign = seed.platformCampaign;
        chatAccounts = seed.chatAccounts;
        for (SeedOrder so : seed.orders) {
            Orders.seedOrder(this, so);
        }
    }

    /** Keeps id sequences above the ids the seed used. */
    private void seen(String kind, int id) {
        Integer cur = sequences.get(kind);
        if (cur == null || cur < id) {
            sequences.put(kind, id);
        }
    }

    int nextId(String kind) {
        Integer cur = sequences.get(kind);
        int next = (cur == null ? 1000 : cur) + 1;
        sequences.put(kind, next);
        return next;
    }

    // ---------------- sessions ----------------

    String newToken(Model.User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        tokens.put(token, u.id);
        return token;
    }

    Model.User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    Model.User userByPhone(String phone) {
        for (Model.User u : users.values()) {
            if (u.phone != null && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** Owner key of a cart: the user when logged in, else the device id; null when neither is known. */
    static String cartOwner(Model.User u, String imei) {
        if (u != null) {
            return "u:" + u.id;
        }
        if (imei != null && !imei.trim().isEmpty()) {
            return "d:" + imei.trim();
        }
        return null;
    }

    /** Moves a device's guest cart into the user's cart at login. */
    void mergeGuestCart(Model.User u, String imei) {
        if (imei == null || imei.isEmpty()) {
            return;
        }
        String guest = "d:" + imei;
        String owner = "u:" + u.id;
        for (Model.CartItem guestItem : new ArrayList<>(cart.values())) {
            if (!guest.equals(guestItem.owner)) {
                continue;
            }
            Model.CartItem same = null;
            for (Model.CartItem c : cart.values()) {
                if (owner.equals(c.owner) && c.skuId == guestItem.skuId && c.offline == guestItem.offline
                        && c.storeId == guestItem.storeId) {
                    same = c;
                }
            }
            if (same != null) {
                same.quantity += guestItem.quantity;
                cart.remove(guestItem.id);
            } else {
                guestItem.owner = owner;
            }
        }
    }

    // ---------------- lookups ----------------

    Model.Sku sku(Model.Product p, int skuId) {
        if (p == null) {
            return null;
        }
        for (Model.Sku s : p.skus) {
            if (s.id == skuId) {
                return s;
            }
        }
        return null;
    }

    Model.Product productOfSku(int skuId) {
        for (Model.Product p : products.values()) {
            if (sku(p, skuId) != null) {
                return p;
            }
        }
        return null;
    }

    /** Price a buyer pays for one unit of a SKU (the discount price when there is one). */
    static BigDecimal unitPrice(Model.Sku s) {
        if (s.discountPrice != null && s.discountPrice.signum() > 0) {
            return s.discountPrice;
        }
        return s.price == null ? BigDecimal.ZERO : s.price;
    }

    static BigDecimal minPrice(Model.Product p) {
        BigDecimal min = null;
        for (Model.Sku s : p.skus) {
            BigDecimal v = unitPrice(s);
            if (min == null || v.compareTo(min) < 0) {
                min = v;
            }
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    static BigDecimal maxPrice(Model.Product p) {
        BigDecimal max = null;
        for (Model.Sku s : p.skus) {
            BigDecimal v = unitPrice(s);
            if (max == null || v.compareTo(max) > 0) {
                max = v;
            }
        }
        return max == null ? BigDecimal.ZERO : max;
    }

    static int totalStock(Model.Product p) {
        int n = 0;
        for (Model.Sku s : p.skus) {
            n += s.stock;
        }
        return n;
    }

    /** Whether a product can be bought at all (on shelf, not deleted, its shop open). */
    boolean onSale(Model.Product p) {
        Model.Shop shop = shops.get(p.storeId);
        return p.status == 1 && p.deleted == 0 && (shop == null || shop.state == 0);
    }

    static String specText(Model.Sku s) {
        StringBuilder sb = new StringBuilder();
        for (Model.Spec sp : s.specs) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(sp.value);
        }
        return sb.toString();
    }

    /** The SKU spec list the app parses (SKUUtils, SKUInfo): [{"name","value","vid"}] as text. */
    static String specJson(Model.Sku s) {
        JsonArray a = new JsonArray();
        for (Model.Spec sp : s.specs) {
            a.add(Json.obj("name", sp.name, "value", sp.value, "vid", sp.vid));
        }
        return Json.GSON.toJson(a);
    }

    /** The products' images joined by ";" as the app splits them. */
    String imageList(Model.Product p) {
        StringBuilder sb = new StringBuilder();
        for (String img : p.images) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(url(img));
        }
        return sb.toString();
    }

    String firstImage(Model.Product p) {
        return p.images.isEmpty() ? url("img/product-" + p.id + ".png") : url(p.images.get(0));
    }

    /** Absolute URL on this server for a seed path such as "img/x.png"; absolute URLs pass through. */
    String url(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl + (path.startsWith("/") ? path : "/" + path);
    }

    boolean isFavourite(Model.User u, int type, int targetId) {
        return favourite(u, type, targetId) != null;
    }

    Model.Favourite favourite(Model.User u, int type, int targetId) {
        if (u == null) {
            return null;
        }
        for (Model.Favourite f : favourites.values()) {
            if (f.userId == u.id && f.type == type && f.targetId == targetId) {
                return f;
            }
        }
        return null;
    }

    List<Model.Product> productsOfShop(int shopId) {
        List<Model.Product> out = new ArrayList<>();
        for (Model.Product p : products.values()) {
            if (p.storeId == shopId && p.deleted == 0) {
                out.add(p);
            }
        }
        return out;
    }

    /** Category ids of a category and all below it. */
    List<Integer> categoryTree(int id) {
        List<Integer> out = new ArrayList<>();
        out.add(id);
        for (int i = 0; i < out.size(); i++) {
            for (Model.Category c : categories.values()) {
                if (c.pid == out.get(i) && !out.contains(c.id)) {
                    out.add(c.id);
                }
            }
        }
        return out;
    }

    Model.Region region(String adcode) {
        for (Model.Region p : regions) {
            if (p.adcode.equals(adcode)) {
                return p;
            }
            for (Model.Region c : p.cities) {
                if (c.adcode.equals(adcode)) {
                    return c;
                }
                for (Model.Region d : c.districts) {
                    if (d.adcode.equals(adcode)) {
                        return d;
                    }
                }
            }
        }
        return null;
    }

    String regionName(String adcode) {
        Model.Region r = adcode == null ? null : region(adcode);
        return r == null ? "" : r.name;
    }

    Model.Address defaultAddress(int userId) {
        Model.Address first = null;
        for (Model.Address a : addresses.values()) {
            if (a.userId == userId) {
                if (a.isDefault == 1) {
                    return a;
                }
                if (first == null) {
                    first = a;
                }
            }
        }
        return first;
    }

    /** Adds a notice to the user's message box (order and logistics news). */
    void notify(int userId, String type, String title, String content, int resourceId, String image,
                String orderStatus, String logisticsCompany, String logisticsNo) {
        Model.Message m = new Model.Message();
        m.id = nextId("message");
        m.userId = userId;
        m.type = type;
        m.title = title;
        m.content = content;
        m.resourceId = resourceId;
        m.image = image;
        m.orderStatus = orderStatus;
        m.logisticsCompany = logisticsCompany;
        m.logisticsNo = logisticsNo;
        m.status = "UNREAD";
        m.createTime = Json.time(System.currentTimeMillis());
        messages.put(m.id, m);
    }

    // ---------------- small utilities ----------------

    static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean looksLikeHash(String s) {
        return s != null && s.matches("(?i)[0-9a-f]{32}");
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** Distance in km between two points (haversine). */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    /** One page of a list (1-based page). */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) {
            size = 10;
        }
        if (page <= 0) {
            page = 1;
        }
        int from = (page - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pages(int total, int size) {
        if (size <= 0) {
            size = 10;
        }
        return (total + size - 1) / size;
    }

    /** The nested page envelope several lists use: {"data":[…],"totalRecord":N,"currentPage":…}. */
    static JsonObject pageObject(JsonArray items, int total, int page, int size) {
        if (page <= 0) {
            page = 1;
        }
        if (size <= 0) {
            size = 10;
        }
        return Json.obj("code", 200, "message", "操作成功!", "data", items, "totalRecord", total,
                "currentPage", page, "pageSize", size, "totalPage", pages(total, size),
                "startRecord", (page - 1) * size);
    }

    static JsonElement copy(JsonElement e) {
        return e == null ? null : Json.parse(Json.GSON.toJson(e));
    }
}
