/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * Catalog: what can be bought and where. Product detail and traceability, keyword search with
 * sort and paging (products and shops), categories, brands, goods groups, online shops and
 * walk-in retail stores (nearby by distance), shop products and the shops' service phone.
 */
package cn.lorletia.module.msfn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog {

    private Catalog() {
    }

    static void register(ShopServer s) {
        s.route("v1/product/getProductDetail", Catalog::productDetail);
        s.route("v1/product/getTraceInfo", Catalog::traceInfo);
        s.route("v1/search/product", req -> productSearch(req, true));
        s.route("v1/search/productFuzzy", req -> productSearch(req, false));
        s.route("v1/search/storeFuzzy", Catalog::storeSearch);
        s.route("v1/usersearch/search", Catalog::userSearch);
        s.route("v1/usersearch/searchByNameStart", Catalog::searchByNameStart);
        s.route("v1/usersearch/history", Catalog::searchHistory);
        s.route("v1/usersearch/history/del", Catalog::searchHistoryDelete);
        s.route("v1/usersearch/hot/keyword", Catalog::hotKeywords);
        s.route("v1/classify/allClassify", Catalog::allClassify);
        s.route("v1/classify/getClassifyST", Catalog::childClassify);
        s.route("v1/classify/getTwoClassify", Catalog::twoClassify);
        s.route("v1/classify/detailClassifyHot", Catalog::classifyHot);
        s.route("v1/classify/hotProductList", Catalog::classifyHotProducts);
        s.route("v1/classify/productList", Catalog::classifyProducts);
        s.route("v1/product/getNewPoruducts", Catalog::newProducts);
        s.route("v1/brand/allBrand", Catalog::allBrands);
        s.route("v1/brand/getBrandDetail", Catalog::brandDetail);
        s.route("v1/brand/getBrandProductList", Catalog::brandProductsPaged);
        s.route("v1/brand/productList", Catalog::brandProducts);
        s.route("v1/productGroup/info", Catalog::goodsGroup);
        s.route("v2/store/getStoreDetailById", Catalog::shopDetail);
        s.route("v2/store/getRemmendProduct", Catalog::shopRecommend);
        s.route("v2/store/getStoreProduct", Catalog::shopHotProducts);
        s.route("v2/store/getProductList", Catalog::shopProducts);
        s.route("v2/store/getStoreTelephone", Catalog::shopTelephone);
        s.route("v2/store/getStoreLocate", Catalog::retailStores);
        s.route("v2/store/getStorePlace", Catalog::retailStorePlace);
    }

    // ---------------- product views ----------------

    /** The list item most product lists bind (id, productName, image, minPrice, priceStatus, collection). */
    static JsonObject listItem(Store store, Model.User u, Model.Product p) {
        return Json.obj("id", p.id, "productName", p.name, "image", store.firstImage(p),
                "minPrice", Store.minPrice(p), "maxPrice", Store.maxPrice(p), "priceStatus", p.priceStatus,
                "collection", store.isFavourite(u, 0, p.id) ? 1 : 2, "storeId", p.storeId, "soldCount", p.sales,
                "status", p.status);
    }

    static JsonArray listItems(Store store, Model.User u, List<Model.Product> products) {
        JsonArray a = new JsonArray();
        for (Model.Product p : products) {
            a.add(listItem(store, u, p));
        }
        return a;
    }

    /** "12.80,19.90" as the detail page splits it. */
    private static String range(BigDecimal min, BigDecimal max) {
        return Json.money(min) + "," + Json.money(max);
    }

    static Reply productDetail(Req req) {
        Store store = req.store;
        Model.Product p = store.products.get(req.integer("productId", -1));
        if (p == null || p.deleted == 1) {
            return Reply.fail("商品不存在或已删除");
        }
        Model.User u = req.user();
        p.clicks++;
        if (u != null) {
            LinkedHashMap<Integer, Long> seen = store.browse.get(u.id);
            if (seen == null) {
                seen = new LinkedHashMap<>();
                store.browse.put(u.id, seen);
            }
            seen.remove(p.id);
            seen.put(p.id, System.currentTimeMillis());
        }
        Model.Shop shop = store.shops.get(p.storeId);

        JsonArray skus = new JsonArray();
        BigDecimal minList = null;
        BigDecimal maxList = null;
        boolean discounted = false;
        for (Model.Sku s : p.skus) {
            skus.add(Json.obj("id", s.id, "img", store.url(s.img == null ? p.images.isEmpty() ? null : p.images.get(0) : s.img),
                    "price", Store.unitPrice(s), "stock", s.stock, "specInfo", Store.specJson(s)));
            BigDecimal list = s.price == null ? BigDecimal.ZERO : s.price;
            minList = minList == null || list.compareTo(minList) < 0 ? list : minList;
            maxList = maxList == null || list.compareTo(maxList) > 0 ? list : maxList;
            discounted |= s.discountPrice != null && s.discountPrice.signum() > 0;
        }
        // skuMap: {"<spec name>-<position>": {"<vid>": "<value>"}} as the detail page walks it
        JsonObject skuMap = new JsonObject();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (Model.Sku s : p.skus) {
            for (int i = 0; i < s.specs.size(); i++) {
                Model.Spec sp = s.specs.get(i);
                String key = sp.name + "-" + (i + 1);
                JsonObject g = groups.get(key);
                if (g == null) {
                    g = new JsonObject();
                    groups.put(key, g);
                    skuMap.add(key, g);
                }
                g.addProperty(String.valueOf(sp.vid), sp.value);
            }
        }
        JsonArray props = new JsonArray();
        for (Model.Property pr : p.properties) {
            props.add(Json.obj("name", pr.name, "value", pr.value));
        }
        JsonArray similar = new JsonArray();
        for (Model.Product other : store.products.values()) {
            if (other.id != p.id && other.classifyId == p.classifyId && store.onSale(other) && similar.size() < 6) {
                similar.add(Json.obj("id", other.id, "productName", other.name, "firstImage", store.firstImage(other),
                        "price", Store.minPrice(other)));
            }
        }
        JsonObject storeVO = shop == null ? null : Json.obj("id", shop.id, "name", shop.name, "logo", store.url(shop.logo),
                "productCount", store.productsOfShop(shop.id).size(),
                "hasCollection", store.isFavourite(u, 1, shop.id) ? 1 : 2);
        JsonObject data = Json.obj(
                "id", p.id, "productName", p.name, "image", store.imageList(p),
                "price", range(minList == null ? BigDecimal.ZERO : minList, maxList == null ? BigDecimal.ZERO : maxList),
                "discountPrice", discounted ? range(Store.minPrice(p), Store.maxPrice(p)) : null,
                "minPrice", Json.money(Store.minPrice(p)), "maxPrice", Json.money(Store.maxPrice(p)),
                "line_Price", p.linePrice == null ? null : Json.money(p.linePrice),
                "status", p.status, "deleted", p.deleted, "onlineStatus", store.onSale(p) ? 1 : 0,
                "priceStatus", p.priceStatus, "freight", p.freight, "freightAffordBy", p.freightAffordBy,
                "supportExchange", p.supportExchange, "isScanBuy", p.zcode == null ? 0 : 1,
                "isTraceSourceAuth", p.trace == null ? 0 : 1, "isQuality", p.isQuality, "clickCount", p.clicks,
                "totalStock", Store.totalStock(p), "shopCartNum", Carts.onlineCount(store, u, req.str("imei")),
                "merchantId", p.storeId, "storeId", p.storeId, "brandId", p.brandId, "classifyId", p.classifyId,
                "storeCategoryId", p.storeCategoryId, "deliveryAddress", shop == null ? "" : shop.province + shop.city,
                "shareUrl", store.url("share/product/" + p.id), "detailUrl", store.url("share/product/" + p.id),
                "hasCollection", store.isFavourite(u, 0, p.id) ? 1 : 2,
                "detailHtml", html(store, p.detailHtml),
                "merchantVO", storeVO == null ? null : Json.obj("storeVO", storeVO),
                "productSkuVOs", skus, "productPropertyVOs", props, "classifyProducts", similar,
                "skuMap", skuMap);
        return Reply.ok(data);
    }

    /** GET /share/product/<id>: the page a shared product link opens. */
    static Reply sharePage(Store store, String idText) {
        Model.Product p;
        try {
            p = store.products.get(Integer.parseInt(idText));
        } catch (NumberFormatException e) {
            p = null;
        }
        if (p == null || p.deleted == 1) {
            return Reply.notFound();
        }
        Model.Shop shop = store.shops.get(p.storeId);
        String price = p.priceStatus == 0 ? "待报价" : "¥" + Json.money(Store.minPrice(p));
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(p.name) + "</title></head><body>"
                + "<img src=\"" + store.firstImage(p) + "\" width=\"240\"/><h2>" + escape(p.name) + "</h2><p>" + price + "</p>"
                + "<p>" + (shop == null ? "" : escape(shop.name)) + "</p>" + html(store, p.detailHtml) + "</body></html>";
        return Reply.raw("text/html; charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Relative image paths in detail HTML ("img/x.png") made absolute on this server. */
    static String html(Store store, String html) {
        if (html == null) {
            return "";
        }
        return html.replace("src=\"img/", "src=\"" + store.baseUrl + "/img/");
    }

    /** v1/product/getTraceInfo {imei, id}: the product's traceability record (ScannerInfo). */
    static Reply traceInfo(Req req) {
        Model.Product p = req.store.products.get(req.integer("id", -1));
        if (p == null || p.trace == null) {
            return Reply.fail("暂无该商品的溯源信息");
        }
        return Reply.ok(scannerInfo(req.store, p, p.zcode == null ? "" : p.zcode));
    }

    /** The ScannerInfo the scan and trace screens read. */
    static JsonObject scannerInfo(Store store, Model.Product p, String code) {
        Model.Trace t = p.trace == null ? new Model.Trace() : p.trace;
        Model.Brand b = store.brands.get(p.brandId);
        StringBuilder skus = new StringBuilder();
        for (Model.Sku s : p.skus) {
            if (skus.length() > 0) {
                skus.append("、");
            }
            skus.append(Store.specText(s));
        }
        return Json.obj("codeType", "ZZM", "code", code, "productId", p.id, "storeId", p.storeId,
                "productName", p.name, "productImgUrl", store.imageList(p),
                "brand", t.brand != null ? t.brand : b == null ? "" : b.name,
                "productSkus", skus.toString(), "sourceArea", t.sourceArea, "productionEnterprise", t.productionEnterprise,
                "enterpriseAddress", t.enterpriseAddress, "productComponet", t.productComponet,
                "servicePhone", t.servicePhone, "inspectionCertificate", images(store, t.inspectionCertificate),
                "factoryScene", images(store, t.factoryScene), "minPrice", Store.minPrice(p),
                "priceStatus", p.priceStatus);
    }

    private static String images(Store store, String list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list.split(";")) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(store.url(s.trim()));
        }
        return sb.toString();
    }

    // ---------------- search ----------------

    /** Products whose name, brand, category or shop contains the keyword. */
    static List<Model.Product> matching(Store store, String keyword) {
        String k = Store.lower(keyword).trim();
        List<Model.Product> out = new ArrayList<>();
        for (Model.Product p : store.products.values()) {
            if (p.deleted == 1) {
                continue;
            }
            Model.Brand b = store.brands.get(p.brandId);
            Model.Category c = store.categories.get(p.classifyId);
            Model.Shop sh = store.shops.get(p.storeId);
            if (k.isEmpty() || Store.lower(p.name).contains(k) || (b != null && Store.lower(b.name).contains(k))
                    || (c != null && Store.lower(c.name).contains(k)) || (sh != null && Store.lower(sh.name).contains(k))) {
                out.add(p);
            }
        }
        return out;
    }

    /** sort: "sale", "price", "new" or none; ascending when asc. */
    static void sort(List<Model.Product> list, String sort, boolean asc) {
        Comparator<Model.Product> c;
        if ("sale".equals(sort)) {
            c = Comparator.comparingInt(p -> p.sales);
        } else if ("price".equals(sort)) {
            c = Comparator.comparing(Store::minPrice);
        } else if ("new".equals(sort) || "new_product".equals(sort)) {
            c = Comparator.comparing(p -> p.createTime == null ? "" : p.createTime);
        } else if ("click".equals(sort)) {
            c = Comparator.comparingInt(p -> p.clicks);
        } else {
            return;
        }
        list.sort(asc ? c : c.reversed());
    }

    static JsonObject searchItem(Store store, Model.Product p) {
        Model.Shop sh = store.shops.get(p.storeId);
        Model.Category c = store.categories.get(p.classifyId);
        return Json.obj("id", p.id, "productName", p.name, "productNameAll", p.name, "image", store.firstImage(p),
                "minPrice", Store.minPrice(p), "maxPrice", Store.maxPrice(p),
                "secondCategoryId", c == null ? 0 : c.pid, "thirdCategoryId", p.classifyId, "clickCount", p.clicks,
                "status", p.status, "onlineStatus", store.onSale(p) ? 1 : 0, "createTime", p.createTime,
                "upTime", p.createTime, "priceStatus", p.priceStatus, "storeName", sh == null ? "" : sh.name,
                "logo", sh == null ? "" : store.url(sh.logo), "type", sh == null ? 0 : sh.mallType,
                "storeId", p.storeId, "brandId", p.brandId, "soldCount", p.sales);
    }

    private static void remember(Req req, String keyword) {
        String k = keyword.trim();
        if (k.isEmpty()) {
            return;
        }
        Integer n = req.store.searchCounts.get(k);
        req.store.searchCounts.put(k, n == null ? 1 : n + 1);
        Model.User u = req.user();
        if (u != null) {
            List<String> words = req.store.searches.get(u.id);
            if (words == null) {
                words = new ArrayList<>();
                req.store.searches.put(u.id, words);
            }
            words.remove(k);
            words.add(k);
        }
    }

    /** The search envelope: data {"list","pageSize"} with currPage/totalsPage/total beside it. */
    static Reply searchReply(Store store, List<Model.Product> all, int page, int size) {
        if (page <= 0) {
            page = 1;
        }
        if (size <= 0) {
            size = 10;
        }
        JsonArray items = new JsonArray();
        for (Model.Product p : Store.page(all, page, size)) {
            items.add(searchItem(store, p));
        }
        return Reply.ok(Json.obj("list", items, "pageSize", size))
                .put("currPage", page).put("totalsPage", Store.pages(all.size(), size)).put("total", all.size());
    }

    /**
     * v1/search/product (suggestions while typing) and v1/search/productFuzzy (results). The sort is
     * whichever of isPrice / isNew / isSoldCount was sent; for price and new its value 1 means
     * ascending, sales always list the best seller first (the app's 销量 tab has no order to flip).
     */
    static Reply productSearch(Req req, boolean suggest) {
        String keyword = req.str("keyword");
        List<Model.Product> all = matching(req.store, keyword);
        all.removeIf(p -> p.status != 1);
        if (!suggest) {
            remember(req, keyword);
            if (req.params.containsKey("isPrice")) {
                sort(all, "price", req.integer("isPrice", 0) == 1);
            } else if (req.params.containsKey("isNew")) {
                sort(all, "new", req.integer("isNew", 0) == 1);
            } else if (req.params.containsKey("isSoldCount")) {
                sort(all, "sale", false);
            }
        }
        return searchReply(req.store, all, req.integer("pageNow", 1), req.integer("pageSize", 10));
    }

    /** v1/search/storeFuzzy: shops whose name (or one of whose products) matches, with their products in "list". */
    static Reply storeSearch(Req req) {
        Store store = req.store;
        String keyword = req.str("keyword");
        remember(req, keyword);
        String k = Store.lower(keyword).trim();
        List<Model.Product> hits = matching(store, keyword);
        List<Model.Shop> shops = new ArrayList<>();
        for (Model.Shop sh : store.shops.values()) {
            if (!"ONLINE".equals(sh.type) || sh.state != 0) {
                continue;
            }
            boolean productHit = false;
            for (Model.Product p : hits) {
                productHit |= p.storeId == sh.id;
            }
            if (k.isEmpty() || Store.lower(sh.name).contains(k) || productHit) {
                shops.add(sh);
            }
        }
        int page = Math.max(1, req.integer("pageNow", 1));
        int size = req.integer("pageSize", 10);
        JsonArray items = new JsonArray();
        for (Model.Shop sh : Store.page(shops, page, size)) {
            JsonArray list = new JsonArray();
            List<Model.Product> own = store.productsOfShop(sh.id);
            sort(own, "sale", false);
            for (Model.Product p : own) {
                if (list.size() < 3 && p.status == 1) {
                    list.add(Json.obj("id", p.id, "brandId", p.brandId, "productName", p.name, "image", store.firstImage(p),
                            "storeType", sh.type, "maxPrice", Store.maxPrice(p), "minPrice", Store.minPrice(p),
                            "merchantId", sh.id, "detailUrl", store.url("share/product/" + p.id), "storeId", sh.id,
                            "priceStatus", p.priceStatus));
                }
            }
            items.add(Json.obj("id", sh.id, "storeId", sh.id, "storeName", sh.name, "productName", sh.name,
                    "image", store.url(sh.logo), "logo", store.url(sh.logo), "type", sh.mallType, "list", list));
        }
        return Reply.ok(Json.obj("list", items, "pageSize", size))
                .put("currPage", page).put("totalsPage", Store.pages(shops.size(), size)).put("total", shops.size());
    }

    /** v1/usersearch/search: by name within a second-level category, sortKey/sortType (1 ascending). */
    static Reply userSearch(Req req) {
        List<Model.Product> all = matching(req.store, req.str("productName"));
        int category = req.integer("secondCategoryId", 0);
        if (category > 0) {
            List<Integer> tree = req.store.categoryTree(category);
            all.removeIf(p -> !tree.contains(p.classifyId));
        }
        all.removeIf(p -> p.status != 1);
        remember(req, req.str("productName"));
        sort(all, req.str("sortKey"), req.integer("sortType", 0) == 1);
        return searchReply(req.store, all, req.integer("page", 1), req.integer("pageSize", 10));
    }

    static Reply searchByNameStart(Req req) {
        String start = Store.lower(req.str("productName")).trim();
        JsonArray a = new JsonArray();
        for (Model.Product p : req.store.products.values()) {
            if (p.deleted == 0 && !start.isEmpty() && Store.lower(p.name).startsWith(start)) {
                a.add(Json.obj("id", p.id, "productName", p.name));
            }
        }
        return Reply.ok(a);
    }

    static Reply searchHistory(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        List<String> words = req.store.searches.get(u.id);
        JsonArray a = new JsonArray();
        if (words != null) {
            for (int i = words.size() - 1; i >= 0; i--) {
                a.add(Json.obj("id", i + 1, "name", words.get(i)));
            }
        }
        return Reply.ok(a);
    }

    static Reply searchHistoryDelete(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        req.store.searches.remove(u.id);
        return Reply.ok(null, "已清空搜索记录");
    }

    /** Words searched most, then the seed's suggestions. */
    static Reply hotKeywords(Req req) {
        List<Map.Entry<String, Integer>> counted = new ArrayList<>(req.store.searchCounts.entrySet());
        counted.sort((a, b) -> b.getValue() - a.getValue());
        List<String> words = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counted) {
            words.add(e.getKey());
        }
        for (String w : req.store.hotKeywords) {
            if (!words.contains(w)) {
                words.add(w);
            }
        }
        JsonArray a = new JsonArray();
        for (int i = 0; i < words.size() && i < 10; i++) {
            Integer n = req.store.searchCounts.get(words.get(i));
            a.add(Json.obj("id", i + 1, "name", words.get(i), "count", n == null ? 0 : n));
        }
        return Reply.ok(a);
    }

    // ---------------- categories ----------------

    static JsonObject categoryJson(Store store, Model.Category c) {
        return Json.obj("id", c.id, "pid", c.pid, "classifyName", c.name, "name", c.name, "logoUrl", store.url(c.logo));
    }

    static Reply allClassify(Req req) {
        JsonArray top = new JsonArray();
        for (Model.Category c : req.store.categories.values()) {
            if (c.pid == 0) {
                JsonObject o = categoryJson(req.store, c);
                JsonArray children = new JsonArray();
                for (Model.Category ch : req.store.categories.values()) {
                    if (ch.pid == c.id) {
                        children.add(categoryJson(req.store, ch));
                    }
                }
                o.add("children", children);
                top.add(o);
            }
        }
        return Reply.ok(Json.obj("classifyList", top));
    }

    static Reply childClassify(Req req) {
        int pid = req.integer("pid", 0);
        JsonArray a = new JsonArray();
        for (Model.Category c : req.store.categories.values()) {
            if (c.pid == pid) {
                a.add(categoryJson(req.store, c));
            }
        }
        return Reply.ok(a);
    }

    static Reply twoClassify(Req req) {
        JsonArray a = new JsonArray();
        for (Model.Category c : req.store.categories.values()) {
            if (c.pid != 0) {
                a.add(Json.obj("id", c.id, "pid", c.id, "parentId", c.pid, "classify_name", c.name));
            }
        }
        return Reply.ok(a);
    }

    /** A top category with its sub categories and how many products each holds. */
    static Reply classifyHot(Req req) {
        Model.Category c = req.store.categories.get(req.integer("id", -1));
        if (c == null) {
            return Reply.fail("分类不存在");
        }
        JsonArray hot = new JsonArray();
        JsonArray three = new JsonArray();
        for (Model.Category ch : req.store.categories.values()) {
            if (ch.pid == c.id) {
                int n = 0;
                for (Model.Product p : req.store.products.values()) {
                    if (p.classifyId == ch.id && p.deleted == 0) {
                        n++;
                    }
                }
                hot.add(Json.obj("classifyIdTwo", ch.id, "classifyName", ch.name, "num", n));
                three.add(Json.obj("id", ch.id, "name", ch.name, "classifyName", ch.name));
            }
        }
        return Reply.ok(Json.obj("id", c.id, "name", c.name, "content", c.content, "subject", c.name,
                "imageLarge", req.store.url(c.logo), "classifyHotList", hot, "classifyThreeList", three));
    }

    private static List<Model.Product> inCategory(Store store, int categoryId) {
        List<Integer> tree = store.categoryTree(categoryId);
        List<Model.Product> out = new ArrayList<>();
        for (Model.Product p : store.products.values()) {
            if (tree.contains(p.classifyId) && p.deleted == 0 && p.status == 1) {
                out.add(p);
            }
        }
        return out;
    }

    static Reply classifyHotProducts(Req req) {
        List<Model.Product> all = inCategory(req.store, req.integer("classifyId", 0));
        sort(all, "sale", false);
        return Reply.ok(listItems(req.store, req.user(), Store.page(all, req.integer("pageNo", 1), 10)));
    }

    /** direction ASC/DESC, column a sort field (price, click, new_product, sale). */
    static Reply classifyProducts(Req req) {
        List<Model.Product> all = inCategory(req.store, req.integer("classifyId", 0));
        sort(all, req.str("column"), "ASC".equalsIgnoreCase(req.str("direction")));
        return Reply.ok(listItems(req.store, req.user(), Store.page(all, req.integer("pageNo", 1), 10)));
    }

    static Reply newProducts(Req req) {
        int category = req.integer("classifyTwoId", 0);
        List<Model.Product> all = category > 0 ? inCategory(req.store, category) : new ArrayList<>(req.store.products.values());
        all.removeIf(p -> p.deleted == 1 || p.status != 1);
        String column = req.str("column", "new_product");
        sort(all, column, "ASC".equalsIgnoreCase(req.str("direction")));
        return Reply.ok(listItems(req.store, req.user(), Store.page(all, req.integer("pageNow", 1), 10)));
    }

    // ---------------- brands and goods groups ----------------

    static Reply allBrands(Req req) {
        JsonArray a = new JsonArray();
        for (Model.Brand b : req.store.brands.values()) {
            a.add(Json.obj("id", b.id, "name", b.name, "logoUrl", req.store.url(b.logo),
                    "brand", Json.obj("name", b.name, "logoUrl", req.store.url(b.logo))));
        }
        return Reply.ok(a);
    }

    static Reply brandDetail(Req req) {
        Model.Brand b = req.store.brands.get(req.integer("brandId", -1));
        if (b == null) {
            return Reply.fail("品牌不存在");
        }
        JsonArray recommend = new JsonArray();
        JsonArray ads = new JsonArray();
        for (String[] promo : b.promos) {
            JsonObject o = Json.obj("image", req.store.url(promo[0]), "url", promo.length > 1 ? promo[1] : "");
            (ads.size() == 0 ? ads : recommend).add(o);
        }
        return Reply.ok(Json.obj("brand", Json.obj("id", b.id, "name", b.name, "logoUrl", req.store.url(b.logo),
                "background", req.store.url(b.background), "label", b.label, "declaration", b.declaration),
                "recommendShows", recommend, "adShows", ads));
    }

    private static List<Model.Product> ofBrand(Store store, int brandId) {
        List<Model.Product> out = new ArrayList<>();
        for (Model.Product p : store.products.values()) {
            if (p.brandId == brandId && p.deleted == 0 && p.status == 1) {
                out.add(p);
            }
        }
        return out;
    }

    static Reply brandProductsPaged(Req req) {
        List<Model.Product> all = ofBrand(req.store, req.integer("brandId", -1));
        sort(all, "sale", false);
        return Reply.ok(listItems(req.store, req.user(),
                Store.page(all, req.integer("currentPage", 1), req.integer("pageSize", 10))));
    }

    static Reply brandProducts(Req req) {
        List<Model.Product> all = ofBrand(req.store, req.integer("brandId", -1));
        sort(all, req.str("column"), "ASC".equalsIgnoreCase(req.str("direction")));
        return Reply.ok(listItems(req.store, req.user(), Store.page(all, req.integer("pageNo", 1), 10)));
    }

    static Reply goodsGroup(Req req) {
        Model.GoodsGroup g = req.store.goodsGroups.get(req.integer("id", -1));
        if (g == null) {
            return Reply.fail("商品组不存在");
        }
        List<Model.Product> list = new ArrayList<>();
        for (int id : g.products) {
            Model.Product p = req.store.products.get(id);
            if (p != null && p.deleted == 0) {
                list.add(p);
            }
        }
        return Reply.ok(Json.obj("id", g.id, "name", g.name, "imgUrl", req.store.url(g.img),
                "productList", listItems(req.store, req.user(), list)));
    }

    // ---------------- online shops ----------------

    static JsonObject couponBadge(Model.Coupon c) {
        String desc = c.threshold != null && c.threshold.signum() > 0
                ? "满" + c.threshold.stripTrailingZeros().toPlainString() + "可用" : "无门槛";
        return Json.obj("id", c.id, "applyType", c.applyScopeType, "money",
                c.faceValue.stripTrailingZeros().toPlainString(), "desc", desc);
    }

    static Reply shopDetail(Req req) {
        Store store = req.store;
        Model.Shop sh = store.shops.get(req.integer("storeId", -1));
        if (sh == null || sh.state == 2) {
            return Reply.fail("店铺不存在");
        }
        JsonArray cats = new JsonArray();
        for (Model.ShopCategory c : sh.categories) {
            cats.add(Json.obj("id", c.id, "categoryName", c.categoryName));
        }
        JsonArray coupons = new JsonArray();
        for (Model.Coupon c : store.coupons.values()) {
            if (c.storeId == sh.id && c.stock > 0) {
                coupons.add(couponBadge(c));
            }
        }
        Model.User u = req.user();
        JsonObject info = Json.obj("id", sh.id, "name", sh.name, "logo", store.url(sh.logo), "image", store.url(sh.image),
                "adImage", store.url(sh.adImage), "describe", sh.describe, "jumpUrl", sh.jumpUrl == null ? "" : sh.jumpUrl,
                "mainInfo", sh.mainInfo, "telephone", sh.telephone, "address", sh.province + sh.city + sh.district + sh.address,
                "productCount", store.productsOfShop(sh.id).size());
        return Reply.ok(Json.obj("store", info, "categoryList", cats, "coupons", coupons,
                "collection", store.isFavourite(u, 1, sh.id) ? 1 : 2));
    }

    static Reply shopRecommend(Req req) {
        Store store = req.store;
        Model.Shop sh = store.shops.get(req.integer("storeId", -1));
        if (sh == null) {
            return Reply.fail("店铺不存在");
        }
        List<Model.Product> list = new ArrayList<>();
        for (int id : sh.recommend) {
            Model.Product p = store.products.get(id);
            if (p != null && p.deleted == 0 && p.status == 1) {
                list.add(p);
            }
        }
        if (list.isEmpty()) {
            list = store.productsOfShop(sh.id);
            list.removeIf(p -> p.status != 1);
            sort(list, "click", false);
            list = list.subList(0, Math.min(4, list.size()));
        }
        return Reply.ok(listItems(store, req.user(), list));
    }

    /** The shop's best sellers (the brand page sends its brand id in the storeId field). */
    static Reply shopHotProducts(Req req) {
        List<Model.Product> all = req.store.productsOfShop(req.integer("storeId", -1));
        all.removeIf(p -> p.status != 1);
        sort(all, "sale", false);
        return Reply.ok(listItems(req.store, req.user(),
                Store.page(all, req.integer("currentPage", 1), req.integer("pageSize", 10))));
    }

    /** A shop's products of one shop category (storeCatId 0 = all), sorted by column/direction. */
    static Reply shopProducts(Req req) {
        List<Model.Product> all = req.store.productsOfShop(req.integer("storeId", -1));
        int cat = req.integer("storeCatId", 0);
        all.removeIf(p -> p.status != 1 || (cat > 0 && p.storeCategoryId != cat));
        sort(all, req.str("column"), !"DESC".equalsIgnoreCase(req.str("direction")));
        return Reply.ok(listItems(req.store, req.user(),
                Store.page(all, req.integer("currentPage", 1), req.integer("pageSize", 10))));
    }

    /** id 0 is the platform, which keeps no number here: "" lets the app dial its own hotline. */
    static Reply shopTelephone(Req req) {
        int id = req.integer("id", -1);
        Model.Shop sh = req.store.shops.get(id);
        if (sh == null && id != 0) {
            return Reply.fail("店铺不存在");
        }
        return Reply.ok(sh == null || sh.telephone == null ? "" : sh.telephone);
    }

    // ---------------- walk-in retail stores ----------------

    /**
     * v2/store/getStoreLocate {storeName, province, city, district, latitude, longitude, page,
     * pageSize}: retail stores matching the name and the region sent, nearest first when a position is sent.
     */
    static Reply retailStores(Req req) {
        Store store = req.store;
        String name = Store.lower(req.str("storeName")).trim();
        String province = req.str("province").trim();
        String city = req.str("city").trim();
        String district = req.str("district").trim();
        final double lat = req.dbl("latitude", 0);
        final double lng = req.dbl("longitude", 0);
        final boolean located = lat != 0 || lng != 0;
        List<Model.Shop> list = new ArrayList<>();
        for (Model.Shop sh : store.shops.values()) {
            if (!"RETAIL".equals(sh.type) || sh.state != 0) {
                continue;
            }
            if (!name.isEmpty() && !Store.lower(sh.name).contains(name) && !Store.lower(sh.businessScope).contains(name)) {
                continue;
            }
            if (!sameRegion(province, sh.province)) {
                continue;
            }
            if (!sameRegion(city, sh.city)) {
                continue;
            }
            if (!sameRegion(district, sh.district)) {
                continue;
            }
            list.add(sh);
        }
        if (located) {
            Collections.sort(list, Comparator.comparingDouble(sh -> Store.distanceKm(lat, lng, sh.latitude, sh.longitude)));
        }
        int page = Math.max(1, req.integer("page", 1));
        int size = req.integer("pageSize", 10);
        JsonArray items = new JsonArray();
        for (Model.Shop sh : Store.page(list, page, size)) {
            String distance = located ? distanceText(Store.distanceKm(lat, lng, sh.latitude, sh.longitude)) : "";
            items.add(Json.obj("storeId", sh.id, "storeName", sh.name, "address", sh.address, "distance", distance,
                    "province", sh.province, "city", sh.city, "district", sh.district, "logo", store.url(sh.logo),
                    "latitude", sh.latitude, "longitude", sh.longitude, "telephone", sh.telephone));
        }
        return Reply.ok(Store.pageObject(items, list.size(), page, size));
    }

    private static boolean sameRegion(String wanted, String actual) {
        if (wanted.isEmpty()) {
            return true;
        }
        String a = actual == null ? "" : actual;
        return a.startsWith(wanted) || wanted.startsWith(a) || a.replaceAll("[省市区县]$", "").equals(wanted.replaceAll("[省市区县]$", ""));
    }

    static String distanceText(double km) {
        if (km < 1) {
            return Math.round(km * 1000) + "m";
        }
        return String.format("%.1fkm", km);
    }

    static Reply retailStorePlace(Req req) {
        Model.Shop sh = req.store.shops.get(req.integer("id", -1));
        if (sh == null || !"RETAIL".equals(sh.type)) {
            return Reply.fail("门店不存在");
        }
        return Reply.ok(Json.obj("id", sh.id, "name", sh.name, "address", sh.province + sh.city + sh.district + sh.address,
                "contactMan", sh.contactMan, "telephone", sh.telephone, "businessScope", sh.businessScope));
    }
}
