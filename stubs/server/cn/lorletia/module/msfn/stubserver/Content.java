/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * Content: the landing pages and what feeds them. The page layouts come from seed.json
 * (homePages); their blocks are filled from the current state when asked for: goods groups, shop
 * blocks with their coupons, hot / best-selling / new products, news, notices, brands and the
 * user's credit block. Also the start-page ad, news, app update, specialties, adverts and
 * limited-time sales.
 */
package cn.lorletia.module.msfn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Content {

    private Content() {
    }

    static void register(ShopServer s) {
        s.route("v1/home/getAppPageInfo", req -> page(req, "app"));
        s.route("v1/home/getAgriculturalMallPageInfo", req -> page(req, "agricultural"));
        s.route("v1/home/getStraightMallPageInfo", req -> page(req, "straight"));
        s.route("v1/home/getWholesaleMallPage", req -> page(req, "wholesale"));
        s.route("v1/appChoiceColumn/list", Content::choiceColumns);
        s.route("v1/appChoiceColumn/getJson", Content::choiceColumnPage);
        s.route("v1/appStartAd/get", Content::startAd);
        s.route("v1/appCheck/last", Content::update);
        s.route("v1/software/upgrade.do", Content::update);
        s.route("v1/newsApp/getPageList", Content::newsPage);
        s.route("v1/newsApp/getDetail", Content::newsDetail);
        s.route("v1/index/specialtyList", Content::specialties);
        s.route("v1/index/specialtyDetail", Content::specialtyDetail);
        s.route("v1/product/specialtyProductList", Content::specialtyProducts);
        s.route("v1/recommend/allRecommend", Content::recommends);
        s.route("v1/advert/detail", Content::advertDetail);
        s.route("v1/advert/productList", Content::advertProducts);
        s.route("v1/limit/purchase/list/page", Content::limitList);
        s.route("v1/limit/purchase/detail", Content::limitDetail);
    }

    // ---------------- landing pages ----------------

    /**
     * data.page = the page's blocks filled from state (read by the home and mall tabs); the same
     * object also carries adverts/specialies/products/recommends/limitPurchasesVO for the typed
     * reading of v1/home/getAppPageInfo.
     */
    static Reply page(Req req, String name) {
        JsonArray layout = req.store.homePages.get(name);
        if (layout == null) {
            return Reply.fail("页面不存在");
        }
        JsonObject data = Json.obj("page", blocks(req, layout));
        if ("app".equals(name) || "agricultural".equals(name)) {
            addIndexInfo(req, data);
        }
        return Reply.ok(data);
    }

    static JsonArray blocks(Req req, JsonArray layout) {
        JsonArray out = new JsonArray();
        for (JsonElement e : layout) {
            JsonObject b = absolutise(req.store, Store.copy(e)).getAsJsonObject();
            JsonObject filled = fill(req, b);
            if (filled != null) {
                out.add(filled);
            }
        }
        return out;
    }

    /** Turns every "img/..." (and "share/..." web link) string into a URL on this server. */
    static JsonElement absolutise(Store store, JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(absolutise(store, m.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolutise(store, a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("img/") || e.getAsString().startsWith("share/"))) {
            return new JsonPrimitive(store.url(e.getAsString()));
        }
        return e;
    }

    private static int count(JsonObject b, int def) {
        return b.has("count") ? b.get("count").getAsInt() : def;
    }

    private static JsonObject fill(Req req, JsonObject b) {
        Store store = req.store;
        String type = b.has("type") ? b.get("type").getAsString() : "";
        switch (type) {
            case "personal_loan": {
                Model.User u = req.user();
                b.add("personal_info", Json.obj(
                        "welcomeStr", u == null ? "您好，欢迎来到农资商城" : "您好，" + u.nickName,
                        "backImg", store.url("img/loan-back.png"), "isLogin", u == null ? 0 : 1,
                        "creditScore", u == null ? 0 : u.creditScore,
                        "initLimit", u == null ? "0.00" : Json.money(u.creditLimit),
                        "useLimit", u == null ? "0.00" : Json.money(u.creditLimit.subtract(u.creditUsed)),
                        "creditRank", u == null ? "" : u.creditScore >= 700 ? "优秀" : u.creditScore >= 600 ? "良好" : "一般"));
                return b;
            }
            case "b_news": {
                JsonArray data = new JsonArray();
                for (Model.News n : newestNews(store)) {
                    if (data.size() < count(b, 3)) {
                        data.add(Json.obj("id", n.id, "img", store.url(n.img), "title", n.title, "content", Catalog.html(store, n.content)));
                    }
                }
                b.add("link_data", data);
                return b;
            }
            case "b_notice": {
                JsonArray data = new JsonArray();
                for (JsonObject n : store.noticeBoard) {
                    data.add(Json.obj("id", n.get("id"), "title", n.get("title"), "content", n.get("content")));
                }
                b.add("link_data", data);
                return b;
            }
            case "w_goods_group": {
                Model.GoodsGroup g = store.goodsGroups.get(b.get("group").getAsInt());
                if (g == null) {
                    return null;
                }
                JsonArray goods = new JsonArray();
                for (int id : g.products) {
                    Model.Product p = store.products.get(id);
                    if (p != null && store.onSale(p)) {
                        goods.add(Json.obj("id", p.id, "img", store.firstImage(p), "name", p.name, "price", Store.minPrice(p)));
                    }
                }
                b.addProperty("link_value", String.valueOf(g.id));
                b.add("link_object", Json.obj("id", g.id, "name", g.name, "img", store.url(g.img), "goods", goods));
                return b;
            }
            case "w_shop": {
                Model.Shop sh = store.shops.get(b.get("shop").getAsInt());
                if (sh == null || sh.state != 0) {
                    return null;
                }
                JsonArray coupons = new JsonArray();
                for (Model.Coupon c : store.coupons.values()) {
                    if (c.storeId == sh.id && c.stock > 0 && !Account.expired(c)) {
                        coupons.add(Catalog.couponBadge(c));
                    }
                }
                b.addProperty("link_value", String.valueOf(sh.id));
                b.add("link_object", Json.obj("id", sh.id, "name", sh.name, "logo", store.url(sh.logo),
                        "backgroup", store.url(sh.image), "coupons", coupons));
                return b;
            }
            case "w_brand": {
                JsonArray data = new JsonArray();
                for (Model.Brand br : store.brands.values()) {
                    if (data.size() < count(b, 8)) {
                        data.add(Json.obj("id", br.id, "name", br.name, "logo", store.url(br.logo)));
                    }
                }
                b.add("link_data", data);
                return b;
            }
            case "w_hot":
                b.add("sub_entry", productEntries(store, ranked(store, "click"), count(b, 4)));
                return b;
            case "w_hot_sale":
                b.add("sub_entry", productEntries(store, ranked(store, "sale"), count(b, 4)));
                return b;
            case "w_new":
                b.add("sub_entry", productEntries(store, ranked(store, "new"), count(b, 4)));
                return b;
            case "w_straight_mall": {
                JsonArray entries = new JsonArray();
                int sort = 1;
                for (Model.Shop sh : store.shops.values()) {
                    if (sh.mallType == 2 && sh.state == 0 && entries.size() < count(b, 4)) {
                        entries.add(Json.obj("link_type", "shop", "link_value", String.valueOf(sh.id),
                                "image_url", store.url(sh.image), "name", sh.name, "sub_title", sh.mainInfo, "sort", sort++));
                    }
                }
                b.add("sub_entry", entries);
                return b;
            }
            case "w_wholesale_mall": {
                JsonArray entries = new JsonArray();
                int sort = 1;
                for (Model.Product p : ranked(store, "sale")) {
                    Model.Shop sh = store.shops.get(p.storeId);
                    if (sh != null && sh.mallType == 1 && entries.size() < count(b, 4)) {
                        entries.add(Json.obj("link_type", "goods", "link_value", String.valueOf(p.id),
                                "image_url", store.firstImage(p), "name", p.name, "sub_title", "批发价 ¥" + Json.money(Store.minPrice(p)),
                                "sort", sort++, "img", store.firstImage(p), "storeName", sh.name, "id", p.id));
                    }
                }
                b.add("sub_entry", entries);
                return b;
            }
            default:
                return b;
        }
    }

    /** Products on sale, best first by "click", "sale" or "new". */
    static List<Model.Product> ranked(Store store, String by) {
        List<Model.Product> list = new ArrayList<>();
        for (Model.Product p : store.products.values()) {
            if (store.onSale(p) && p.priceStatus == 1) {
                list.add(p);
            }
        }
        Catalog.sort(list, by, false);
        return list;
    }

    private static JsonArray productEntries(Store store, List<Model.Product> list, int n) {
        JsonArray entries = new JsonArray();
        int sort = 1;
        for (Model.Product p : list) {
            if (entries.size() >= n) {
                break;
            }
            Model.Shop sh = store.shops.get(p.storeId);
            entries.add(Json.obj("link_type", "goods", "link_value", String.valueOf(p.id), "image_url", store.firstImage(p),
                    "sort", sort++, "link_object", Json.obj("img", store.firstImage(p), "price", Json.money(Store.minPrice(p)),
                            "storeName", sh == null ? "" : sh.name, "name", p.name, "id", p.id)));
        }
        return entries;
    }

    /** The typed reading of the home page (HomeIndexInfo). */
    private static void addIndexInfo(Req req, JsonObject data) {
        Store store = req.store;
        JsonArray adverts = new JsonArray();
        for (JsonObject a : store.adverts) {
            adverts.add(Json.obj("id", a.get("id"), "name", a.get("name"), "imageUrl", store.url(a.get("image").getAsString()),
                    "bindingType", a.get("bindingType")));
        }
        data.add("adverts", adverts);
        JsonArray specialies = new JsonArray();
        for (Model.Category c : store.categories.values()) {
            if (c.pid == 0) {
                specialies.add(Json.obj("id", c.id, "name", c.name, "imageSmall", store.url(c.logo), "bindingType", 1));
            }
        }
        data.add("specialies", specialies);
        JsonArray limits = new JsonArray();
        for (JsonObject l : store.limitPurchases) {
            limits.add(limitJson(req, l, true));
        }
        data.add("limitPurchasesVO", limits);
        JsonArray products = new JsonArray();
        for (Model.Product p : ranked(store, "new")) {
            if (products.size() < 6) {
                products.add(Json.obj("id", p.id, "productName", p.name, "image", store.firstImage(p), "minPrice", Store.minPrice(p)));
            }
        }
        data.add("products", products);
        // Hot-category cells open CategorySelecActivity, whose tabs are the children of the cell's id.
        JsonArray hots = new JsonArray();
        for (Model.Category c : store.categories.values()) {
            if (c.pid == 0 && hots.size() < 8) {
                hots.add(Json.obj("id", c.id, "name", c.name, "image", store.url(c.logo), "classifyName", c.name));
            }
        }
        data.add("classifyHots", hots);
        data.add("recommends", recommendItems(store, 1));
    }

    static Reply choiceColumns(Req req) {
        JsonArray a = new JsonArray();
        for (Model.ChoiceColumn c : req.store.choiceColumns) {
            JsonArray layout = req.store.homePages.get(c.page);
            a.add(Json.obj("id", c.id, "name", c.name, "contentId", c.contentId,
                    "page", layout == null ? new JsonArray() : blocks(req, layout)));
        }
        return Reply.ok(a);
    }

    static Reply choiceColumnPage(Req req) {
        int id = req.integer("id", -1);
        int contentId = req.integer("contentId", -1);
        for (Model.ChoiceColumn c : req.store.choiceColumns) {
            if (c.id == id || c.contentId == contentId) {
                JsonArray layout = req.store.homePages.get(c.page);
                return Reply.ok(Json.obj("id", c.id, "name", c.name, "page", layout == null ? new JsonArray() : blocks(req, layout)));
            }
        }
        return Reply.fail("栏目不存在");
    }

    // ---------------- start ad and update ----------------

    /** The start-page ad; shown by the app while now is within [startTime, endTime]. */
    static Reply startAd(Req req) {
        Model.StartAd ad = req.store.startAd;
        if (ad == null) {
            return Reply.fail("暂无启动页广告");
        }
        long start = req.store.startedAt - 86400000L;
        long end = req.store.startedAt + ad.days * 86400000L;
        return Reply.ok(Json.obj("name", ad.name, "imgUrl", req.store.url(ad.img), "playTime", ad.playTime,
                "startTime", start, "endTime", end, "type", ad.type, "data", ad.data, "appId", req.str("appId")));
    }

    /** v1/appCheck/last?system=2 (Android): the newest release; the app updates when versionSq is above its own. */
    static Reply update(Req req) {
        Model.AppUpdate up = req.store.appUpdate;
        String system = req.str("system", "2");
        if (up == null || !("2".equals(system) || "android".equalsIgnoreCase(system))) {
            return Reply.fail("暂无版本信息");
        }
        return Reply.ok(Json.obj("versionSq", up.versionSq, "upWay", up.upWay,
                "upUrl", req.store.baseUrl + "/download/" + up.file, "upCopy", up.upCopy, "version", up.version));
    }

    // ---------------- news ----------------

    static List<Model.News> newestNews(Store store) {
        List<Model.News> list = new ArrayList<>(store.news.values());
        list.sort(Comparator.comparing((Model.News n) -> n.createTime).reversed());
        return list;
    }

    static JsonObject newsJson(Store store, Model.News n) {
        return Json.obj("id", n.id, "title", n.title, "img", store.url(n.img), "content", Catalog.html(store, n.content),
                "createTime", n.createTime);
    }

    static Reply newsPage(Req req) {
        List<Model.News> all = newestNews(req.store);
        int page = Math.max(1, req.integer("p", 1));
        int size = req.integer("pSize", 20);
        JsonArray items = new JsonArray();
        for (Model.News n : Store.page(all, page, size)) {
            items.add(newsJson(req.store, n));
        }
        return Reply.ok(Store.pageObject(items, all.size(), page, size));
    }

    static Reply newsDetail(Req req) {
        Model.News n = req.store.news.get(req.integer("id", -1));
        return n == null ? Reply.fail("资讯不存在") : Reply.ok(newsJson(req.store, n));
    }

    // ---------------- specialties, recommendations, adverts, limited sales ----------------

    static Reply specialties(Req req) {
        JsonArray a = new JsonArray();
        for (Model.Category c : req.store.categories.values()) {
            if (c.pid == 0) {
                a.add(Json.obj("id", c.id, "name", c.name, "imageLarge", req.store.url(c.logo),
                        "imageSmall", req.store.url(c.logo), "bindingType", 1));
            }
        }
        return Reply.ok(a);
    }

    static Reply specialtyDetail(Req req) {
        Model.Category c = req.store.categories.get(req.integer("id", -1));
        if (c == null) {
            return Reply.fail("专题不存在");
        }
        JsonArray three = new JsonArray();
        for (Model.Category ch : req.store.categories.values()) {
            if (ch.pid == c.id) {
                three.add(Json.obj("id", ch.id, "name", ch.name, "classifyName", ch.name));
            }
        }
        return Reply.ok(Json.obj("id", c.id, "name", c.name, "imageLarge", req.store.url(c.logo), "content", c.content,
                "classifyThreeList", three));
    }

    static Reply specialtyProducts(Req req) {
        int classify = req.integer("classifyId", 0);
        int category = classify > 0 ? classify : req.integer("id", 0);
        List<Integer> tree = req.store.categoryTree(category);
        List<Model.Product> list = new ArrayList<>();
        for (Model.Product p : req.store.products.values()) {
            if (tree.contains(p.classifyId) && req.store.onSale(p)) {
                list.add(p);
            }
        }
        Catalog.sort(list, req.str("column", "click"), "ASC".equalsIgnoreCase(req.str("direction")));
        return Reply.ok(Catalog.listItems(req.store, req.user(), Store.page(list, req.integer("pageNo", 1), 10)));
    }

    /** Goods groups as small recommendations (name, image, first product as the text). */
    static JsonArray recommendItems(Store store, int page) {
        List<Model.GoodsGroup> groups = new ArrayList<>(store.goodsGroups.values());
        JsonArray a = new JsonArray();
        for (Model.GoodsGroup g : Store.page(groups, page, 10)) {
            Model.Product first = g.products.isEmpty() ? null : store.products.get(g.products.get(0));
            a.add(Json.obj("id", g.id, "name", g.name, "image", store.url(g.img),
                    "firstContent", first == null ? "" : first.name + " ¥" + Json.money(Store.minPrice(first))));
        }
        return a;
    }

    static Reply recommends(Req req) {
        return Reply.ok(recommendItems(req.store, req.integer("pageNo", 1)));
    }

    private static JsonObject advert(Store store, int id) {
        for (JsonObject a : store.adverts) {
            if (a.get("id").getAsInt() == id) {
                return a;
            }
        }
        return null;
    }

    static Reply advertDetail(Req req) {
        JsonObject a = advert(req.store, req.integer("id", -1));
        if (a == null) {
            return Reply.fail("广告不存在");
        }
        return Reply.ok(Json.obj("id", a.get("id"), "name", a.get("name"), "imageUrl", req.store.url(a.get("image").getAsString()),
                "content", a.get("content")));
    }

    static Reply advertProducts(Req req) {
        JsonObject a = advert(req.store, req.integer("id", -1));
        if (a == null) {
            return Reply.fail("广告不存在");
        }
        List<Model.Product> list = new ArrayList<>();
        for (JsonElement id : a.getAsJsonArray("products")) {
            Model.Product p = req.store.products.get(id.getAsInt());
            if (p != null && req.store.onSale(p)) {
                list.add(p);
            }
        }
        return Reply.ok(Catalog.listItems(req.store, req.user(), Store.page(list, req.integer("pageNo", 1), 10)));
    }

    private static JsonObject limitJson(Req req, JsonObject l, boolean withProducts) {
        long end = req.store.startedAt + l.get("endsInHours").getAsLong() * 3600000L;
        // remainderSec is read as milliseconds by the app (LimitPurchasesVOBean)
        long left = Math.max(0, end - System.currentTimeMillis());
        JsonObject o = Json.obj("id", l.get("id"), "name", l.get("name"), "image", req.store.url(l.get("image").getAsString()),
                "illustrate", l.get("illustrate"), "remainderSec", left);
        if (withProducts) {
            o.add("products", limitProducts(req, l));
        }
        return o;
    }

    private static JsonArray limitProducts(Req req, JsonObject l) {
        List<Model.Product> list = new ArrayList<>();
        for (JsonElement id : l.getAsJsonArray("products")) {
            Model.Product p = req.store.products.get(id.getAsInt());
            if (p != null && req.store.onSale(p)) {
                list.add(p);
            }
        }
        return Catalog.listItems(req.store, req.user(), list);
    }

    static Reply limitList(Req req) {
        List<JsonObject> running = new ArrayList<>();
        for (JsonObject l : req.store.limitPurchases) {
            if (req.store.startedAt + l.get("endsInHours").getAsLong() * 3600000L > System.currentTimeMillis()) {
                running.add(l);
            }
        }
        JsonArray a = new JsonArray();
        for (JsonObject l : Store.page(running, req.integer("pageNumber", 1), req.integer("pageSize", 10))) {
            a.add(limitJson(req, l, false));
        }
        return Reply.ok(a);
    }

    /**
     * limitId: the sale's id, or (as the home's sale pages send it) the id of its first product.
     */
    static Reply limitDetail(Req req) {
        int id = req.integer("limitId", -1);
        for (JsonObject l : req.store.limitPurchases) {
            JsonArray all = limitProducts(req, l);
            if (l.get("id").getAsInt() == id
                    || (all.size() > 0 && all.get(0).getAsJsonObject().get("id").getAsInt() == id)) {
                List<JsonElement> items = new ArrayList<>();
                for (JsonElement e : all) {
                    items.add(e);
                }
                return Reply.ok(Json.obj("purchaseDTO", limitJson(req, l, false),
                        "productList", Json.arr(Store.page(items, req.integer("pageNumber", 1), req.integer("pageSize", 10)))));
            }
        }
        return Reply.fail("活动不存在");
    }
}
