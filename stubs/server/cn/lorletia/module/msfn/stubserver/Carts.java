/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * Carts: the online cart (items grouped by shop, v1/shopcart/list answers an array of shops) and
 * the walk-in store cart ("UnderlLine", one store, v1/shopcart/listUnderlLine answers one object).
 * A cart belongs to the logged-in user (token) or, for guests, to the device id (imei); the guest
 * cart moves to the user at login. Adding more than the SKU's stock answers code 80.
 */
package cn.lorletia.module.msfn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Carts {

    private Carts() {
    }

    static void register(ShopServer s) {
        s.route("v1/shopcart/add", req -> add(req, false, req.integer("quantity", 1)));
        s.route("v1/shopcart/addShopCart", req -> add(req, false, req.integer("shopCount", 1)));
        s.route("v1/shopcart/addUnderlLine", req -> add(req, true, req.integer("quantity", 1)));
        s.route("v1/shopcart/list", Carts::list);
        s.route("v1/shopcart/findByUserId", Carts::list);
        s.route("v1/shopcart/listUnderlLine", Carts::listOffline);
        s.route("v1/shopcart/count", Carts::count);
        s.route("v1/shopcart/countUnderlLine", Carts::countOffline);
        s.route("v1/shopcart/getInfoUnderlLine", Carts::offlineProductInfo);
        s.route("v1/shopcart/edit", req -> edit(req, req.integer("quantity", -1)));
        s.route("v1/shopcart/editShopCartInfo", req -> edit(req, req.integer("shopCount", -1)));
        s.route("v1/shopcart/editUnderlLine", Carts::editOffline);
        s.route("v1/shopcart/delete", Carts::delete);
        s.route("v1/shopcart/deleteShopCart", Carts::delete);
    }

    private static String owner(Req req) {
        return Store.cartOwner(req.user(), req.str("imei"));
    }

    static List<Model.CartItem> items(Store store, String owner, boolean offline, int storeId) {
        List<Model.CartItem> out = new ArrayList<>();
        if (owner == null) {
            return out;
        }
        for (Model.CartItem c : store.cart.values()) {
            if (owner.equals(c.owner) && c.offline == offline && (storeId <= 0 || c.storeId == storeId)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Units in the online cart (the product page's badge). */
    static int onlineCount(Store store, Model.User u, String imei) {
        int n = 0;
        for (Model.CartItem c : items(store, Store.cartOwner(u, imei), false, 0)) {
            n += c.quantity;
        }
        return n;
    }

    // ---------------- add ----------------

    private static Reply add(Req req, boolean offline, int quantity) {
        Store store = req.store;
        String owner = owner(req);
        if (owner == null) {
            return Reply.notLoggedIn();
        }
        Model.Product p = store.products.get(req.integer("productId", -1));
        if (p == null || p.deleted == 1) {
            return Reply.fail("商品不存在");
        }
        if (!store.onSale(p)) {
            return Reply.fail("商品已下架");
        }
        if (quantity <= 0) {
            return Reply.fail("请选择购买数量");
        }
        int skuId = req.integer("skuId", 0);
        Model.Sku sku = skuId > 0 ? store.sku(p, skuId) : defaultSku(p);
        if (sku == null) {
            return Reply.fail("请选择商品规格");
        }
        int storeId = offline ? req.integer("storeId", 0) : p.storeId;
        if (offline) {
            Model.Shop shop = store.shops.get(storeId);
            if (shop == null || !"RETAIL".equals(shop.type)) {
                return Reply.fail("门店不存在");
            }
        }
        Model.CartItem same = null;
        for (Model.CartItem c : items(store, owner, offline, storeId)) {
            if (c.skuId == sku.id) {
                same = c;
            }
        }
        int wanted = quantity + (same == null ? 0 : same.quantity);
        if (wanted > sku.stock) {
            return Reply.fail(Reply.OUT_OF_STOCK, "sku库存不足");
        }
        if (same == null) {
            same = new Model.CartItem();
            same.id = store.nextId("cart");
            same.owner = owner;
            same.storeId = storeId;
            same.productId = p.id;
            same.skuId = sku.id;
            same.offline = offline;
            store.cart.put(same.id, same);
        }
        same.quantity = wanted;
        same.time = System.currentTimeMillis();
        return Reply.ok(Json.obj("shopcartId", same.id, "quantity", same.quantity,
                "count", offline ? countOf(items(store, owner, true, storeId)) : countOf(items(store, owner, false, 0))),
                "加入购物车成功");
    }

    /** The first SKU in stock (the walk-in store adds a scanned product without choosing one). */
    static Model.Sku defaultSku(Model.Product p) {
        for (Model.Sku s : p.skus) {
            if (s.stock > 0) {
                return s;
            }
        }
        return p.skus.isEmpty() ? null : p.skus.get(0);
    }

    private static int countOf(List<Model.CartItem> list) {
        int n = 0;
        for (Model.CartItem c : list) {
            n += c.quantity;
        }
        return n;
    }

    // ---------------- lists ----------------

    static JsonObject itemJson(Store store, Model.CartItem c) {
        Model.Product p = store.products.get(c.productId);
        Model.Sku s = store.sku(p, c.skuId);
        if (p == null || s == null) {
            return null;
        }
        boolean discounted = s.discountPrice != null && s.discountPrice.signum() > 0;
        return Json.obj("shopcartId", c.id, "storeId", c.storeId, "productId", p.id, "productName", p.name,
                "productImage", store.imageList(p), "productStatus", store.onSale(p) ? 1 : 2, "productDeleted", p.deleted,
                "stockStatus", s.stock <= 0 ? 1 : 0, "insufficientStock", s.stock < c.quantity ? 1 : 0,
                "onlineStatus", store.onSale(p) ? 1 : 0, "skuId", s.id, "skuPrice", Json.money(s.price),
                "skuDiscountPrice", discounted ? Json.money(s.discountPrice) : "", "skuSpecInfo", Store.specJson(s),
                "skuImage", store.url(s.img != null ? s.img : p.images.isEmpty() ? null : p.images.get(0)),
                "skuStock", String.valueOf(s.stock), "priceStatus", p.priceStatus, "shopCount", c.quantity,
                "selector", false);
    }

    static JsonObject storeJson(Store store, int storeId, List<Model.CartItem> list) {
        Model.Shop shop = store.shops.get(storeId);
        JsonArray products = new JsonArray();
        for (Model.CartItem c : list) {
            JsonObject o = itemJson(store, c);
            if (o != null) {
                products.add(o);
            }
        }
        return Json.obj("storeId", storeId, "storeName", shop == null ? "" : shop.name,
                "storeImage", shop == null ? "" : store.url(shop.logo), "storeState", shop == null ? 2 : shop.state,
                "shopCartProductVOs", products, "selector", false);
    }

    /** v1/shopcart/list: the online cart as an array of shops, newest additions first. */
    static Reply list(Req req) {
        String owner = owner(req);
        if (owner == null) {
            return Reply.notLoggedIn();
        }
        List<Model.CartItem> all = items(req.store, owner, false, 0);
        all.sort((a, b) -> Long.compare(b.time, a.time));
        Map<Integer, List<Model.CartItem>> byShop = new LinkedHashMap<>();
        for (Model.CartItem c : all) {
            List<Model.CartItem> l = byShop.get(c.storeId);
            if (l == null) {
                l = new ArrayList<>();
                byShop.put(c.storeId, l);
            }
            l.add(c);
        }
        JsonArray shops = new JsonArray();
        for (Map.Entry<Integer, List<Model.CartItem>> e : byShop.entrySet()) {
            shops.add(storeJson(req.store, e.getKey(), e.getValue()));
        }
        return Reply.ok(shops);
    }

    /** v1/shopcart/listUnderlLine {imei, token, storeId}: the walk-in store's cart as one object. */
    static Reply listOffline(Req req) {
        String owner = owner(req);
        if (owner == null) {
            return Reply.notLoggedIn();
        }
        int storeId = req.integer("storeId", 0);
        if (!req.store.shops.containsKey(storeId)) {
            return Reply.fail("门店不存在");
        }
        return Reply.ok(storeJson(req.store, storeId, items(req.store, owner, true, storeId)));
    }

    static Reply count(Req req) {
        String owner = owner(req);
        if (owner == null) {
            return Reply.ok(0);
        }
        return Reply.ok(countOf(items(req.store, owner, false, 0)));
    }

    static Reply countOffline(Req req) {
        String owner = owner(req);
        if (owner == null) {
            return Reply.notLoggedIn();
        }
        return Reply.ok(countOf(items(req.store, owner, true, req.integer("storeId", 0))));
    }

    /** v1/shopcart/getInfoUnderlLine: how many of one product the walk-in cart holds. */
    static Reply offlineProductInfo(Req req) {
        String owner = owner(req);
        if (owner == null) {
            return Reply.notLoggedIn();
        }
        int productId = req.integer("productId", -1);
        int quantity = 0;
        int cartId = 0;
        for (Model.CartItem c : items(req.store, owner, true, req.integer("storeId", 0))) {
            if (c.productId == productId) {
                quantity += c.quantity;
                cartId = c.id;
            }
        }
        return Reply.ok(Json.obj("quantity", quantity, "shopcartId", cartId, "productId", productId));
    }

    // ---------------- edit and delete ----------------

    /** Online edit: new quantity (0 removes) and possibly another SKU of the same product. */
    private static Reply edit(Req req, int quantity) {
        String owner = owner(req);
        if (owner == null) {
            return Reply.notLoggedIn();
        }
        Model.CartItem c = req.store.cart.get(req.integer("shopCartId", -1));
        if (c == null || !owner.equals(c.owner)) {
            return Reply.fail("购物车中没有该商品");
        }
        Model.Product p = req.store.products.get(c.productId);
        int skuId = req.integer("skuId", c.skuId);
        Model.Sku sku = req.store.sku(p, skuId > 0 ? skuId : c.skuId);
        if (sku == null) {
            return Reply.fail("商品规格不存在");
        }
        if (quantity < 0) {
            return Reply.fail("请选择购买数量");
        }
        if (quantity == 0) {
            req.store.cart.remove(c.id);
            return Reply.ok(null, "已从购物车删除");
        }
        if (quantity > sku.stock) {
            return Reply.fail("sku库存不足");
        }
        c.skuId = sku.id;
        c.quantity = quantity;
        return Reply.ok(Json.obj("shopcartId", c.id, "quantity", c.quantity), "修改成功");
    }

    /**
     * Walk-in edit. The app sends the id of the last item it listed, whatever item is edited, so
     * the item is found by store and product first, and by that id only as a fallback.
     */
    static Reply editOffline(Req req) {
        String owner = owner(req);
        if (owner == null) {
            return Reply.notLoggedIn();
        }
        int storeId = req.integer("storeId", 0);
        int productId = req.integer("productId", -1);
        Model.CartItem c = null;
        for (Model.CartItem item : items(req.store, owner, true, storeId)) {
            if (item.productId == productId) {
                c = item;
            }
        }
        if (c == null) {
            Model.CartItem byId = req.store.cart.get(req.integer("shopCartId", -1));
            if (byId != null && owner.equals(byId.owner) && byId.offline) {
                c = byId;
            }
        }
        if (c == null) {
            return Reply.fail("购物车中没有该商品");
        }
        int quantity = req.integer("quantity", -1);
        if (quantity < 0) {
            return Reply.fail("请选择购买数量");
        }
        if (quantity == 0) {
            req.store.cart.remove(c.id);
            return Reply.ok(null, "已从购物车删除");
        }
        Model.Sku sku = req.store.sku(req.store.products.get(c.productId), c.skuId);
        if (sku != null && quantity > sku.stock) {
            return Reply.fail("sku库存不足");
        }
        c.quantity = quantity;
        return Reply.ok(Json.obj("shopcartId", c.id, "quantity", c.quantity), "修改成功");
    }

    /** ids are cart item ids, comma separated (the app leaves a trailing comma). */
    static Reply delete(Req req) {
        String owner = owner(req);
        if (owner == null) {
            return Reply.notLoggedIn();
        }
        int removed = 0;
        for (int id : req.ids("ids")) {
            Model.CartItem c = req.store.cart.get(id);
            if (c != null && owner.equals(c.owner)) {
                req.store.cart.remove(id);
                removed++;
            }
        }
        if (removed == 0) {
            return Reply.fail("请选择要删除的商品");
        }
        return Reply.ok(removed, "删除成功");
    }
}
