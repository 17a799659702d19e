/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * Orders: settle (cart, buy-now, walk-in store), order coupons, submit, lists, detail, cancel,
 * pay (credit-line payment; the WeChat/Alipay/UnionPay routes create payments that stay unpaid,
 * as no payment service is reachable), confirm receipt, delete and logistics.
 * Totals are computed from SKU prices x quantities + freight - coupons. Orders move on by
 * themselves the way a shop would handle them: a walk-in store quotes a waiting order after
 * Store.shopDelayMs, a paid order ships after twice that, and unpaid orders close after PAY_WINDOW_MS.
 */
package cn.lorletia.module.msfn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders {

    static final long PAY_WINDOW_MS = 30 * 60 * 1000L;
    static final long QUOTE_WINDOW_MS = 24 * 60 * 60 * 1000L;

    private Orders() {
    }

    static void register(ShopServer s) {
        s.route("v1/settle/cart", Orders::settleCart);
        s.route("v1/settle/goods", Orders::settleGoods);
        s.route("v1/order/directsettle", Orders::directSettle);
        s.route("v1/settle/shop", Orders::settleShop);
        s.route("v1/order/canUseCoupon", Orders::usableCoupons);
        s.route("v1/order/recalculateCoupon", Orders::applyCoupons);
        s.route("v1/order/recalculateFreight", Orders::recalculateFreight);
        s.route("v2/order/submit", Orders::submit);
        s.route("v1/order/submitOrder", Orders::submitLegacy);
        s.route("v2/order/shopSubmit", Orders::shopSubmit);
        s.route("v2/order/list", Orders::list);
        s.route("v2/order/shopList", Orders::shopList);
        s.route("v2/order/detail", Orders::detail);
        s.route("v2/order/count", Orders::count);
        s.route("v1/order/statistics", Orders::count);
        s.route("v2/order/cancel", Orders::cancel);
        s.route("v2/order/signFor", Orders::signFor);
        s.route("v2/order/del", Orders::delete);
        s.route("v2/order/payNow", Orders::payNow);
        s.route("v2/order/loansPay", Orders::loansPay);
        s.route("v1/weChatPay/pay", req -> thirdPartyPay(req, "WXPAY"));
        s.route("v1/aliPay/pay", req -> thirdPartyPay(req, "ALIPAY"));
        s.route("v1/unionPay/pay", req -> thirdPartyPay(req, "UNIONPAY"));
        s.route("v1/weChatPay/findPayResult", req -> payResult(req, "PAY_SUCCESS", "NOT_PAY"));
        s.route("v1/aliPay/findPayResult", req -> payResult(req, "PAY_SUCCESS", "NOT_PAY"));
        s.route("v1/unionPay/findPayResult", req -> payResult(req, "支付成功", "未支付"));
        s.route("v1/pay/log", Orders::payLog);
        s.route("v1/commonExpress/getByOrderCode", Orders::orderLogistics);
    }

    // =============== settle ===============

    static Reply settleCart(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        List<Integer> skuIds = req.ids("skuIds");
        if (skuIds.isEmpty()) {
            return Reply.fail("请选择要结算的商品");
        }
        Model.Settle st = newSettle(req.store, u, "CART");
        for (Model.CartItem c : Carts.items(req.store, "u:" + u.id, false, 0)) {
            if (skuIds.contains(c.skuId)) {
                st.lines.add(new int[]{c.productId, c.skuId, c.quantity});
                st.cartItemIds.add(c.id);
            }
        }
        if (st.lines.isEmpty()) {
            return Reply.fail("购物车中没有选中的商品");
        }
        readChoices(req, st);
        return settleReply(req.store, u, st);
    }

    static Reply settleGoods(Req req) {
        return settleOne(req, req.integer("productId", -1), req.integer("skuId", 0), req.integer("quantity", 1));
    }

    static Reply directSettle(Req req) {
        return settleOne(req, req.integer("productId", -1), req.integer("skuId", 0), req.integer("qty", 1));
    }

    private static Reply settleOne(Req req, int productId, int skuId, int quantity) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Product p = req.store.products.get(productId);
        if (p == null || !req.store.onSale(p)) {
            return Reply.fail("商品已下架或不存在");
        }
        Model.Sku sku = skuId > 0 ? req.store.sku(p, skuId) : Carts.defaultSku(p);
        if (sku == null) {
            return Reply.fail("请选择商品规格");
        }
        if (quantity <= 0) {
            return Reply.fail("请选择购买数量");
        }
        if (quantity > sku.stock) {
            return Reply.fail("sku库存不足");
        }
        Model.Settle st = newSettle(req.store, u, "GOODS");
        st.lines.add(new int[]{p.id, sku.id, quantity});
        readChoices(req, st);
        if (req.has("deliveryMode")) {
            st.deliveryModes.put(p.storeId, req.str("deliveryMode"));
        }
        return settleReply(req.store, u, st);
    }

    /** v1/settle/shop {productIds, storeId}: the checked products of a walk-in store cart. */
    static Reply settleShop(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int storeId = req.integer("storeId", 0);
        Model.Shop shop = req.store.shops.get(storeId);
        if (shop == null) {
            return Reply.fail("门店不存在");
        }
        List<Integer> productIds = req.ids("productIds");
        Model.Settle st = newSettle(req.store, u, "SHOP");
        for (Model.CartItem c : Carts.items(req.store, "u:" + u.id, true, storeId)) {
            if (productIds.isEmpty() || productIds.contains(c.productId)) {
                st.lines.add(new int[]{c.productId, c.skuId, c.quantity});
                st.cartItemIds.add(c.id);
            }
        }
        if (st.lines.isEmpty()) {
            return Reply.fail("请先选择要下单的商品");
        }
        st.deliveryModes.put(storeId, "ZT");
        JsonObject data = settleJson(req.store, u, st, storeId);
        data.add("store", Json.obj("id", shop.id, "name", shop.name, "province", shop.province, "city", shop.city,
                "district", shop.district, "address", shop.address, "telephone", shop.telephone));
        data.addProperty("orderType", "BARGAINING");
        return Reply.ok(data);
    }

    private static Model.Settle newSettle(Store store, Model.User u, String source) {
        Model.Settle st = new Model.Settle();
        st.token = Store.md5(u.id + ":" + source + ":" + System.nanoTime() + ":" + store.nextId("settle"));
        st.userId = u.id;
        st.source = source;
        store.settles.put(st.token, st);
        return st;
    }

    /** addressId and deliveryModes [{storeId, code}] sent with a settle request. */
    private static void readChoices(Req req, Model.Settle st) {
        if (req.has("addressId")) {
            st.addressId = req.integer("addressId", 0);
        }
        JsonElement modes = req.jsonMember("deliveryModes");
        if (modes != null && modes.isJsonArray()) {
            for (JsonElement e : modes.getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has("code") && e.getAsJsonObject().has("storeId")) {
                    st.deliveryModes.put(e.getAsJsonObject().get("storeId").getAsInt(),
                            e.getAsJsonObject().get("code").getAsString());
                }
            }
        }
    }

    private static Reply settleReply(Store store, Model.User u, Model.Settle st) {
        return Reply.ok(settleJson(store, u, st, 0));
    }

    /** Lines of a settle grouped by shop (the walk-in store when shopOverride > 0). */
    static Map<Integer, List<int[]>> byShop(Store store, Model.Settle st, int shopOverride) {
        Map<Integer, List<int[]>> out = new LinkedHashMap<>();
        for (int[] line : st.lines) {
            Model.Product p = store.products.get(line[0]);
            int shopId = shopOverride > 0 ? shopOverride : p.storeId;
            List<int[]> l = out.get(shopId);
            if (l == null) {
                l = new ArrayList<>();
                out.put(shopId, l);
            }
            l.add(line);
        }
        return out;
    }

    static BigDecimal goodsAmount(Store store, List<int[]> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (int[] line : lines) {
            Model.Sku s = store.sku(store.products.get(line[0]), line[1]);
            sum = sum.add(Store.unitPrice(s).multiply(BigDecimal.valueOf(line[2])));
        }
        return sum;
    }

    /** Freight of one shop's parcel: the highest freight of its products that are not post-free; none for self pickup. */
    static BigDecimal freight(Store store, List<int[]> lines, String deliveryMode) {
        if ("ZT".equals(deliveryMode)) {
            return BigDecimal.ZERO;
        }
        BigDecimal max = BigDecimal.ZERO;
        for (int[] line : lines) {
            Model.Product p = store.products.get(line[0]);
            if (p.freightAffordBy != 1 && p.freight != null && p.freight.compareTo(max) > 0) {
                max = p.freight;
            }
        }
        return max;
    }

    static boolean bargaining(Store store, List<int[]> lines) {
        for (int[] line : lines) {
            if (store.products.get(line[0]).priceStatus == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Which shop each chosen coupon (user-coupon id) goes to: a shop coupon to its shop, a platform
     * coupon to the largest parcel that reaches its threshold. Coupons that fit nowhere are left out.
     */
    static Map<Integer, Integer> allocateCoupons(Store store, Model.Settle st, Map<Integer, List<int[]>> shops) {
        Map<Integer, Integer> out = new LinkedHashMap<>();
        for (int ucId : st.couponIds) {
            Model.UserCoupon uc = store.userCoupons.get(ucId);
            Model.Coupon c = uc == null ? null : store.coupons.get(uc.couponId);
            if (c == null) {
                continue;
            }
            Integer best = null;
            BigDecimal bestGoods = null;
            for (Map.Entry<Integer, List<int[]>> e : shops.entrySet()) {
                BigDecimal goods = goodsAmount(store, e.getValue());
                if ((c.storeId == e.getKey() || c.storeId == 0) && Account.couponUsable(store, uc, goods)
                        && (bestGoods == null || goods.compareTo(bestGoods) > 0)) {
                    best = e.getKey();
                    bestGoods = goods;
                }
            }
            if (best != null) {
                out.put(ucId, best);
            }
        }
        return out;
    }

    /** The coupon discount of one shop's parcel, at most its goods amount. */
    static BigDecimal discount(Store store, Map<Integer, Integer> allocation, int shopId, BigDecimal goods) {
        BigDecimal d = BigDecimal.ZERO;
        for (Map.Entry<Integer, Integer> e : allocation.entrySet()) {
            if (e.getValue() == shopId) {
                d = d.add(store.coupons.get(store.userCoupons.get(e.getKey()).couponId).faceValue);
            }
        }
        return d.compareTo(goods) > 0 ? goods : d;
    }

    static List<JsonObject> deliveryModes(Store store, Model.Shop shop) {
        List<JsonObject> modes = new ArrayList<>();
        if (shop != null && "RETAIL".equals(shop.type)) {
            modes.add(Json.obj("code", "ZT", "name", "到店自提"));
            return modes;
        }
        modes.add(Json.obj("code", "KD", "name", "快递配送"));
        if (shop != null && !shop.pickupStores.isEmpty()) {
            modes.add(Json.obj("code", "ZT", "name", "到店自提"));
        }
        return modes;
    }

    static JsonArray pickupPoints(Store store, Model.Shop shop) {
        JsonArray a = new JsonArray();
        if (shop == null) {
            return a;
        }
        List<Integer> ids = new ArrayList<>(shop.pickupStores);
        if ("RETAIL".equals(shop.type) && !ids.contains(shop.id)) {
            ids.add(0, shop.id);
        }
        for (int id : ids) {
            Model.Shop p = store.shops.get(id);
            if (p != null) {
                a.add(Json.obj("id", p.id, "name", p.name, "province", p.province, "city", p.city,
                        "district", p.district, "address", p.address, "telephone", p.telephone));
            }
        }
        return a;
    }

    static JsonObject settleJson(Store store, Model.User u, Model.Settle st, int shopOverride) {
        Model.Address address = null;
        if (st.addressId != null) {
            Model.Address a = store.addresses.get(st.addressId);
            if (a != null && a.userId == u.id) {
                address = a;
            }
        }
        if (address == null) {
            address = store.defaultAddress(u.id);
            st.addressId = address == null ? null : address.id;
        }
        JsonArray orders = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal goodsTotal = BigDecimal.ZERO;
        BigDecimal freightTotal = BigDecimal.ZERO;
        BigDecimal discountTotal = BigDecimal.ZERO;
        boolean anyBargaining = false;
        Map<Integer, List<int[]>> shops = byShop(store, st, shopOverride);
        Map<Integer, Integer> allocation = allocateCoupons(store, st, shops);
        for (Map.Entry<Integer, List<int[]>> e : shops.entrySet()) {
            Model.Shop shop = store.shops.get(e.getKey());
            List<JsonObject> modes = deliveryModes(store, shop);
            String mode = st.deliveryModes.get(e.getKey());
            if (mode == null) {
                mode = modes.get(0).get("code").getAsString();
            }
            for (int i = 0; i < modes.size(); i++) {
                // the chosen mode first: the settle screen takes the first mode as the chosen one
                if (mode.equals(modes.get(i).get("code").getAsString())) {
                    modes.add(0, modes.remove(i));
                }
            }
            BigDecimal goods = goodsAmount(store, e.getValue());
            BigDecimal freight = freight(store, e.getValue(), mode);
            BigDecimal disc = discount(store, allocation, e.getKey(), goods);
            boolean barg = bargaining(store, e.getValue()) || shopOverride > 0;
            anyBargaining |= barg;
            JsonArray items = new JsonArray();
            for (int[] line : e.getValue()) {
                Model.Product p = store.products.get(line[0]);
                Model.Sku s = store.sku(p, line[1]);
                items.add(Json.obj("productId", p.id, "skuId", s.id, "productName", p.name,
                        "productImage", store.imageList(p), "specificationText", Store.specText(s),
                        "specification", Store.specJson(s), "price", Store.unitPrice(s), "quantity", line[2]));
            }
            BigDecimal init = goods.add(freight);
            orders.add(Json.obj("storeId", e.getKey(), "storeName", shop == null ? "" : shop.name,
                    "storeLogo", shop == null ? "" : store.url(shop.logo), "type", barg ? "BARGAINING" : "NORMAL",
                    "initAmount", init, "goodsAmount", goods, "freight", freight, "discountAmount", disc,
                    "remark", "", "deliveryModes", Json.arr(modes), "deliverySelfAddrs", pickupPoints(store, shop),
                    "items", items));
            goodsTotal = goodsTotal.add(goods);
            freightTotal = freightTotal.add(freight);
            discountTotal = discountTotal.add(disc);
            total = total.add(init).subtract(disc);
        }
        return Json.obj("orderToken", st.token, "orderType", anyBargaining ? "BARGAINING" : "NORMAL",
                "totalAmount", total, "goodsAmount", goodsTotal, "freightAmount", freightTotal,
                "discountAmount", discountTotal, "address", address == null ? null : Account.addressJson(store, address),
                "orders", orders);
    }

    private static Model.Settle settleOf(Req req, Model.User u, String token) {
        Model.Settle st = req.store.settles.get(token);
        return st == null || st.userId != u.id ? null : st;
    }

    /** v1/order/canUseCoupon?duplicateToken: the user's unused coupons that fit each shop of the settle. */
    static Reply usableCoupons(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Settle st = settleOf(req, u, req.str("duplicateToken"));
        if (st == null) {
            return Reply.fail("订单信息已过期，请重新结算");
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, List<int[]>> e : byShop(req.store, st, 0).entrySet()) {
            BigDecimal goods = goodsAmount(req.store, e.getValue());
            JsonArray list = new JsonArray();
            for (Model.UserCoupon uc : req.store.userCoupons.values()) {
                Model.Coupon c = req.store.coupons.get(uc.couponId);
                if (uc.userId == u.id && c != null && (c.storeId == e.getKey() || c.storeId == 0)
                        && Account.couponUsable(req.store, uc, goods)) {
                    JsonObject o = Account.couponInfo(req.store, uc);
                    o.addProperty("isSelect", st.couponIds.contains(uc.id));
                    list.add(o);
                }
            }
            Model.Shop shop = req.store.shops.get(e.getKey());
            out.add(Json.obj("storeId", e.getKey(), "storeName", shop == null ? "" : shop.name, "couponUserVo", list));
        }
        return Reply.ok(out);
    }

    /** v1/order/recalculateCoupon: chooses coupons (user-coupon ids) for the settle and recomputes totals. */
    static Reply applyCoupons(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Settle st = settleOf(req, u, req.str("duplicateToken"));
        if (st == null) {
            return Reply.fail("订单信息已过期，请重新结算");
        }
        List<Integer> chosen = new ArrayList<>();
        for (int id : req.ids("couponUserIds")) {
            Model.UserCoupon uc = req.store.userCoupons.get(id);
            if (uc == null || uc.userId != u.id || uc.status != 0) {
                return Reply.fail("优惠券不可用");
            }
            chosen.add(id);
        }
        st.couponIds = chosen;
        JsonObject s = settleJson(req.store, u, st, 0);
        return Reply.ok(Json.obj("totalAmount", s.get("totalAmount"), "discountAmount", s.get("discountAmount"),
                "freightAmount", s.get("freightAmount"), "couponUserIds", req.str("couponUserIds")));
    }

    /** v1/order/recalculateFreight: the settle for another address. */
    static Reply recalculateFreight(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Settle st = settleOf(req, u, req.str("duplicateToken"));
        if (st == null) {
            return Reply.fail("订单信息已过期，请重新结算");
        }
        st.addressId = req.integer("addressId", 0);
        JsonObject s = settleJson(req.store, u, st, 0);
        JsonArray freights = new JsonArray();
        for (JsonElement o : s.getAsJsonArray("orders")) {
            freights.add(Json.obj("shopId", o.getAsJsonObject().get("storeId"), "freight", o.getAsJsonObject().get("freight")));
        }
        return Reply.ok(Json.obj("totalAmount", s.get("totalAmount"), "totalFreight", freights));
    }

    // =============== submit ===============

    /** v2/order/submit {orderToken, relevance:[{storeId, remark, deliverType, selfAddrId}], invoice}. */
    static Reply submit(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Map<Integer, JsonObject> relevance = new LinkedHashMap<>();
        JsonElement rel = req.jsonMember("relevance");
        if (rel != null && rel.isJsonArray()) {
            for (JsonElement e : rel.getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has("storeId")) {
                    relevance.put(e.getAsJsonObject().get("storeId").getAsInt(), e.getAsJsonObject());
                }
            }
        }
        return createOrders(req, u, req.str("orderToken"), relevance, invoice(req.jsonMember("invoice")), 0);
    }

    /** The legacy form submit (duplicateToken + invoice fields); answers the order codes. */
    static Reply submitLegacy(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Map<String, String> inv = null;
        if (req.has("title")) {
            inv = new LinkedHashMap<>();
            inv.put("type", req.str("invoiceType"));
            inv.put("title", req.str("title"));
            inv.put("taxNo", req.str("taxNo"));
            inv.put("titleType", req.has("taxNo") ? "ENT" : "PER");
        }
        Map<Integer, JsonObject> relevance = new LinkedHashMap<>();
        Model.Settle st = settleOf(req, u, req.str("duplicateToken"));
        if (st != null && req.has("remark")) {
            for (Integer shop : byShop(req.store, st, 0).keySet()) {
                relevance.put(shop, Json.obj("storeId", shop, "remark", req.str("remark")));
            }
        }
        Reply r = createOrders(req, u, req.str("duplicateToken"), relevance, inv, 0);
        if (r.code != Reply.OK) {
            return r;
        }
        JsonArray codes = new JsonArray();
        for (String c : r.data.getAsJsonObject().get("orderCode").getAsString().split(",")) {
            codes.add(c);
        }
        return Reply.ok(codes, r.message);
    }

    /** v2/order/shopSubmit {orderToken, storeId, invoice}: a walk-in store order that waits for the store's quote. */
    static Reply shopSubmit(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        return createOrders(req, u, req.str("orderToken"), new LinkedHashMap<Integer, JsonObject>(),
                invoice(req.jsonMember("invoice")), req.integer("storeId", 0));
    }

    private static Map<String, String> invoice(JsonElement e) {
        if (e == null || !e.isJsonObject()) {
            return null;
        }
        Map<String, String> inv = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            if (m.getValue().isJsonPrimitive()) {
                inv.put(m.getKey(), m.getValue().getAsString());
            }
        }
        return inv.isEmpty() ? null : inv;
    }

    private static Reply createOrders(Req req, Model.User u, String token, Map<Integer, JsonObject> relevance,
                                      Map<String, String> invoice, int walkInStore) {
        Store store = req.store;
        Model.Settle st = settleOf(req, u, token);
        if (st == null || st.used) {
            // data "" makes the settle page load a fresh token
            return Reply.fail(Reply.FAILED, "订单已提交或已过期，请重新确认订单", "");
        }
        if (walkInStore > 0 && !"SHOP".equals(st.source)) {
            return Reply.fail(Reply.FAILED, "订单信息有误，请重新确认订单", "");
        }
        // stock check first, so nothing changes when one line cannot be served
        Map<Integer, Integer> wanted = new LinkedHashMap<>();
        for (int[] line : st.lines) {
            Integer w = wanted.get(line[1]);
            wanted.put(line[1], (w == null ? 0 : w) + line[2]);
        }
        for (int[] line : st.lines) {
            Model.Product p = store.products.get(line[0]);
            Model.Sku s = store.sku(p, line[1]);
            if (!store.onSale(p)) {
                return Reply.fail(Reply.FAILED, p.name + " 已下架", "");
            }
            if (s.stock < wanted.get(s.id)) {
                return Reply.fail(Reply.FAILED, p.name + " 库存不足", "");
            }
        }
        Map<Integer, List<int[]>> shops = byShop(store, st, walkInStore);
        Map<Integer, Integer> allocation = allocateCoupons(store, st, shops);
        Model.Address address = st.addressId == null ? null : store.addresses.get(st.addressId);
        for (Integer shopId : shops.keySet()) {
            JsonObject r = relevance.get(shopId);
            String mode = r != null && r.has("deliverType") ? r.get("deliverType").getAsString()
                    : st.deliveryModes.containsKey(shopId) ? st.deliveryModes.get(shopId)
                    : deliveryModes(store, store.shops.get(shopId)).get(0).get("code").getAsString();
            if (!"ZT".equals(mode) && address == null) {
                return Reply.fail(Reply.FAILED, "请先填写收货地址", null);
            }
        }
        long now = System.currentTimeMillis();
        List<String> codes = new ArrayList<>();
        boolean anyBargaining = false;
        for (Map.Entry<Integer, List<int[]>> e : shops.entrySet()) {
            int shopId = e.getKey();
            JsonObject r = relevance.get(shopId);
            Model.Order o = new Model.Order();
            o.id = store.nextId("order");
            o.code = orderCode(now, o.id);
            o.userId = u.id;
            o.storeId = shopId;
            o.createTime = now;
            boolean barg = walkInStore > 0 || bargaining(store, e.getValue());
            anyBargaining |= barg;
            o.type = barg ? "BARGAINING" : "NORMAL";
            o.status = barg ? "UNQUOTE" : "UNPAY";
            o.deliverType = r != null && r.has("deliverType") ? r.get("deliverType").getAsString()
                    : st.deliveryModes.containsKey(shopId) ? st.deliveryModes.get(shopId)
                    : deliveryModes(store, store.shops.get(shopId)).get(0).get("code").getAsString();
            if (r != null && r.has("selfAddrId")) {
                o.selfAddrId = r.get("selfAddrId").getAsInt();
            }
            o.remark = r != null && r.has("remark") && !r.get("remark").isJsonNull() ? r.get("remark").getAsString() : "";
            o.invoice = invoice;
            o.address = address == null ? null : copy(address);
            for (int[] line : e.getValue()) {
                Model.Product p = store.products.get(line[0]);
                Model.Sku s = store.sku(p, line[1]);
                Model.OrderLine ol = newLine(store, p, s, line[2]);
                o.lines.add(ol);
                s.stock -= line[2];
                p.sales += line[2];
            }
            o.goodsAmount = goodsAmount(store, e.getValue());
            o.freight = freight(store, e.getValue(), o.deliverType);
            o.discount = discount(store, allocation, shopId, o.goodsAmount);
            for (Map.Entry<Integer, Integer> a : allocation.entrySet()) {
                if (a.getValue() == shopId) {
                    Model.UserCoupon uc = store.userCoupons.get(a.getKey());
                    uc.status = 1;
                    uc.orderCode = o.code;
                }
            }
            store.orders.put(o.id, o);
            codes.add(o.code);
            store.notify(u.id, "ORDER", barg ? "订单已提交，等待商家报价" : "订单已提交，请尽快付款",
                    "您的订单" + o.code + (barg ? "已提交，商家报价后即可付款。" : "已提交，请在30分钟内完成付款。"),
                    o.id, firstImage(store, o), o.status, null, null);
        }
        st.used = true;
        for (int cartId : st.cartItemIds) {
            store.cart.remove(cartId);
        }
        String joined = String.join(",", codes);
        return Reply.ok(Json.obj("orderCode", joined, "type", anyBargaining ? "BARGAINING" : "NORMAL"), "订单提交成功");
    }

    static String orderCode(long time, int id) {
        return "MS" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time)) + String.format("%04d", id % 10000);
    }

    private static Model.Address copy(Model.Address a) {
        Model.Address c = new Model.Address();
        c.id = a.id;
        c.userId = a.userId;
        c.name = a.name;
        c.phone = a.phone;
        c.provinceCode = a.provinceCode;
        c.cityCode = a.cityCode;
        c.districtCode = a.districtCode;
        c.address = a.address;
        c.isDefault = a.isDefault;
        return c;
    }

    /** An order line for a quantity of a SKU, at the SKU's price now. */
    private static Model.OrderLine newLine(Store store, Model.Product p, Model.Sku s, int quantity) {
        Model.OrderLine ol = new Model.OrderLine();
        ol.id = store.nextId("orderLine");
        ol.productId = p.id;
        ol.skuId = s.id;
        ol.productName = p.name;
        ol.productImg = String.join(";", p.images);
        ol.specification = Store.specJson(s);
        ol.price = Store.unitPrice(s);
        ol.quantity = quantity;
        return ol;
    }

    /** Builds one of the seed's orders (history for the seeded user). */
    static void seedOrder(Store store, Store.SeedOrder so) {
        long created = store.startedAt - so.daysAgo * 86400000L;
        Model.Order o = new Model.Order();
        o.id = store.nextId("order");
        o.code = orderCode(created, o.id);
        o.userId = so.userId;
        o.storeId = so.storeId;
        o.type = "NORMAL";
        o.status = so.status;
        o.createTime = created;
        o.deliverType = "KD";
        o.remark = "";
        Model.Address a = store.defaultAddress(so.userId);
        o.address = a == null ? null : copy(a);
        for (int[] line : so.lines) {
            Model.Product p = store.products.get(line[0]);
            Model.Sku s = store.sku(p, line[1]);
            Model.OrderLine ol = newLine(store, p, s, line[2]);
            o.lines.add(ol);
            o.goodsAmount = o.goodsAmount.add(ol.price.multiply(BigDecimal.valueOf(ol.quantity)));
        }
        List<int[]> lines = so.lines;
        o.freight = freight(store, lines, "KD");
        if (!"UNPAY".equals(o.status) && !"CLOSE".equals(o.status)) {
            o.payTime = created + 10 * 60 * 1000L;
            o.payChannel = "PSBC_LOANS";
        }
        if ("NO_SIGN".equals(o.status) || "FINISH".equals(o.status)) {
            o.sendTime = created + 20 * 60 * 60 * 1000L;
            o.expressId = so.expressId;
            o.expressNo = so.expressNo;
        }
        if ("FINISH".equals(o.status)) {
            o.finishTime = created + 3 * 86400000L;
        }
        store.orders.put(o.id, o);
    }

    // =============== shop-side progress ===============

    /** What the shop has done with an order by now (quote, ship, close when unpaid). */
    static void advance(Store store, Model.Order o) {
        AfterSale.advance(store, o); // its items' refunds, so that the lines' refundStatus is current
        long now = System.currentTimeMillis();
        if ("UNQUOTE".equals(o.status) && now - o.createTime >= store.shopDelayMs) {
            o.status = "UNPAY";
            o.createTime = now; // the pay window starts with the quote
            store.notify(o.userId, "ORDER", "商家已报价", "您的订单" + o.code + "商家已报价，应付 ¥" + Json.money(o.finalAmount())
                    + "，请尽快付款。", o.id, firstImage(store, o), o.status, null, null);
        } else if ("UNPAY".equals(o.status) && now - o.createTime >= PAY_WINDOW_MS) {
            close(store, o, "超时未付款，订单已自动关闭");
        } else if ("UNDELIVER".equals(o.status) && now - o.payTime >= 2 * store.shopDelayMs) {
            o.status = "NO_SIGN";
            o.sendTime = now;
            if ("ZT".equals(o.deliverType)) {
                store.notify(o.userId, "ORDER", "商品已备好", "您的订单" + o.code + "已备货完成，请到店自提。", o.id,
                        firstImage(store, o), o.status, null, null);
            } else {
                Model.Express ex = store.expresses.values().iterator().next();
                o.expressId = ex.id;
                o.expressNo = ex.code + String.format("%010d", 1000000000L + o.id * 7919L % 1000000000L);
                store.notify(o.userId, "ORDER", "订单已发货", "您的订单" + o.code + "已发货，" + ex.name + " " + o.expressNo,
                        o.id, firstImage(store, o), o.status, ex.name, o.expressNo);
            }
        }
    }

    static String firstImage(Store store, Model.Order o) {
        if (o.lines.isEmpty()) {
            return "";
        }
        return store.url(o.lines.get(0).productImg.split(";")[0]);
    }

    /** Closes an order and gives back its stock and coupons. */
    static void close(Store store, Model.Order o, String reason) {
        o.status = "CLOSE";
        o.cancelReason = reason;
        for (Model.OrderLine l : o.lines) {
            Model.Product p = store.products.get(l.productId);
            Model.Sku s = store.sku(p, l.skuId);
            if (s != null) {
                s.stock += l.quantity;
                p.sales = Math.max(0, p.sales - l.quantity);
            }
        }
        for (Model.UserCoupon uc : store.userCoupons.values()) {
            if (o.code.equals(uc.orderCode)) {
                uc.status = 0;
                uc.orderCode = null;
            }
        }
        store.notify(o.userId, "ORDER", "订单已关闭", "您的订单" + o.code + "已关闭：" + reason, o.id,
                firstImage(store, o), o.status, null, null);
    }

    // =============== views ===============

    static JsonObject lineJson(Store store, Model.OrderLine l) {
        return Json.obj("id", l.id, "productId", l.productId, "skuId", l.skuId, "productName", l.productName,
                "productImg", store.url(l.productImg.split(";")[0]), "productImages", imageUrls(store, l.productImg),
                "specification", l.specification, "currentPrice", l.price, "quantity", l.quantity,
                "refundStatus", l.refundStatus, "check", false);
    }

    private static String imageUrls(Store store, String list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list.split(";")) {
            if (!s.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(store.url(s));
            }
        }
        return sb.toString();
    }

    static JsonObject summaryJson(Store store, Model.Order o) {
        Model.Shop shop = store.shops.get(o.storeId);
        JsonArray items = new JsonArray();
        int count = 0;
        for (Model.OrderLine l : o.lines) {
            items.add(lineJson(store, l));
            count += l.quantity;
        }
        return Json.obj("id", o.id, "orderCode", o.code, "orderStatus", o.status, "type", o.type,
                "storeId", o.storeId, "storeName", shop == null ? "" : shop.name,
                "storeLogo", shop == null ? "" : store.url(shop.logo), "goodCount", count,
                "orderAmount", o.goodsAmount, "freightAmount", o.freight, "discountAmount", o.discount,
                "finalAmount", o.finalAmount(), "createTime", Json.time(o.createTime), "items", items,
                "showAllProduct", false);
    }

    private static List<Model.Order> ordersOf(Store store, Model.User u) {
        List<Model.Order> out = new ArrayList<>();
        for (Model.Order o : store.orders.values()) {
            if (o.userId == u.id && !o.deleted) {
                advance(store, o);
                out.add(o);
            }
        }
        out.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return out;
    }

    static Reply list(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        String status = req.str("status", "FULL");
        List<Model.Order> all = ordersOf(req.store, u);
        if (!"FULL".equals(status) && !"ALL".equals(status)) {
            all.removeIf(o -> !status.equals(o.status));
        }
        return pageReply(req, all);
    }

    static Reply shopList(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int storeId = req.integer("storeId", 0);
        List<Model.Order> all = ordersOf(req.store, u);
        all.removeIf(o -> o.storeId != storeId);
        return pageReply(req, all);
    }

    private static Reply pageReply(Req req, List<Model.Order> all) {
        int page = Math.max(1, req.integer("page", 1));
        int size = req.integer("size", 10);
        JsonArray items = new JsonArray();
        for (Model.Order o : Store.page(all, page, size)) {
            items.add(summaryJson(req.store, o));
        }
        return Reply.ok(Store.pageObject(items, all.size(), page, size));
    }

    /** By the order's code; an order notice hands its order's id (resourceId) in the same place. */
    static Model.Order byCode(Store store, Model.User u, String code) {
        for (Model.Order o : store.orders.values()) {
            if ((o.code.equals(code) || String.valueOf(o.id).equals(code)) && o.userId == u.id && !o.deleted) {
                advance(store, o);
                return o;
            }
        }
        return null;
    }

    private static String code(Req req) {
        return req.str("code", req.str("orderCode")).trim();
    }

    static Reply detail(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store store = req.store;
        Model.Order o = byCode(store, u, code(req));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        Model.Shop shop = store.shops.get(o.storeId);
        JsonObject d = summaryJson(store, o);
        long now = System.currentTimeMillis();
        long expire = "UNQUOTE".equals(o.status) ? o.createTime + QUOTE_WINDOW_MS : o.createTime + PAY_WINDOW_MS;
        d.addProperty("startTime", now);
        d.addProperty("expireTime", Math.max(now, expire));
        d.addProperty("orderTime", Json.time(o.createTime));
        d.addProperty("payTime", o.payTime == 0 ? "" : Json.time(o.payTime));
        d.addProperty("merchantTel", shop == null ? "" : shop.telephone);
        d.addProperty("payChannelCode", o.payChannel == null ? "" : o.payChannel);
        d.addProperty("sendMethod", "ZT".equals(o.deliverType) ? 1 : 0);
        d.addProperty("deliverType", o.deliverType);
        d.addProperty("remark", o.remark);
        if (o.cancelReason != null) {
            d.addProperty("cancelReason", o.cancelReason);
        }
        if (o.invoice != null) {
            d.add("invoice", Json.of(o.invoice));
        }
        Model.Shop pickup = "ZT".equals(o.deliverType) && o.selfAddrId != null ? store.shops.get(o.selfAddrId) : null;
        if (pickup == null && "ZT".equals(o.deliverType) && shop != null && "RETAIL".equals(shop.type)) {
            pickup = shop;
        }
        if (pickup != null) {
            // self pickup: the buyer picks the goods up at this store
            Model.User buyer = store.users.get(o.userId);
            d.add("orderAddress", Json.obj("id", pickup.id, "name", o.address != null ? o.address.name : buyer.nickName,
                    "phone", o.address != null ? o.address.phone : buyer.phone, "province", pickup.province,
                    "city", pickup.city, "district", pickup.district, "address", "（自提）" + pickup.name + " " + pickup.address));
        } else if (o.address != null) {
            d.add("orderAddress", Account.addressJson(store, o.address));
        }
        JsonObject express = logistics(store, o);
        if (express != null) {
            d.add("express", express);
            JsonArray events = express.getAsJsonArray("data");
            if (events.size() > 0) {
                d.addProperty("lastExpressTime", events.get(0).getAsJsonObject().get("ftime").getAsString());
                d.addProperty("lastExpressInfo", events.get(0).getAsJsonObject().get("context").getAsString());
            }
        }
        return Reply.ok(d);
    }

    /** v2/order/count: badges for unpaid, to-ship and to-receive orders. */
    static Reply count(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int unpay = 0;
        int undeliver = 0;
        int noSign = 0;
        int unquote = 0;
        for (Model.Order o : ordersOf(req.store, u)) {
            if ("UNPAY".equals(o.status)) {
                unpay++;
            } else if ("UNDELIVER".equals(o.status)) {
                undeliver++;
            } else if ("NO_SIGN".equals(o.status)) {
                noSign++;
            } else if ("UNQUOTE".equals(o.status)) {
                unquote++;
            }
        }
        return Reply.ok(Json.obj("UNPAY", unpay, "UNDELIVER", undeliver, "NO_SIGN", noSign, "UNQUOTE", unquote));
    }

    // =============== status changes ===============

    static Reply cancel(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Order o = byCode(req.store, u, code(req));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (!"UNPAY".equals(o.status) && !"UNQUOTE".equals(o.status)) {
            return Reply.fail("当前订单状态不能取消");
        }
        String reason = req.str("reason", "用户取消");
        close(req.store, o, reason);
        return Reply.ok(null, "订单已取消");
    }

    static Reply signFor(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Order o = byCode(req.store, u, code(req));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (!"NO_SIGN".equals(o.status)) {
            return Reply.fail("订单尚未发货，不能确认收货");
        }
        o.status = "FINISH";
        o.finishTime = System.currentTimeMillis();
        req.store.notify(u.id, "ORDER", "交易完成", "您的订单" + o.code + "已确认收货，交易完成。", o.id,
                firstImage(req.store, o), o.status, null, null);
        return Reply.ok(null, "确认收货成功");
    }

    static Reply delete(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Order o = byCode(req.store, u, code(req));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (!"FINISH".equals(o.status) && !"CLOSE".equals(o.status)) {
            return Reply.fail("只能删除已完成或已关闭的订单");
        }
        o.deleted = true;
        return Reply.ok(null, "订单已删除");
    }

    // =============== pay ===============

    /** Orders named by a comma separated code list, all of the user and unpaid. */
    private static List<Model.Order> payable(Req req, Model.User u, String codes, StringBuilder error) {
        List<Model.Order> list = new ArrayList<>();
        for (String c : codes.split("[,;]")) {
            c = c.trim();
            if (c.isEmpty()) {
                continue;
            }
            Model.Order o = byCode(req.store, u, c);
            if (o == null) {
                error.append("订单不存在");
                return null;
            }
            if (!"UNPAY".equals(o.status)) {
                error.append("UNQUOTE".equals(o.status) ? "订单等待商家报价，暂不能付款" : "订单已支付或已关闭");
                return null;
            }
            list.add(o);
        }
        if (list.isEmpty()) {
            error.append("请选择要支付的订单");
            return null;
        }
        return list;
    }

    private static BigDecimal amountOf(List<Model.Order> list) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Model.Order o : list) {
            sum = sum.add(o.finalAmount());
        }
        return sum;
    }

    /** v2/order/payNow {code}: amount due and the pay modes the user can use. */
    static Reply payNow(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        StringBuilder error = new StringBuilder();
        List<Model.Order> list = payable(req, u, code(req), error);
        if (list == null) {
            return Reply.fail(error.toString());
        }
        BigDecimal amount = amountOf(list);
        BigDecimal available = u.creditLimit.subtract(u.creditUsed);
        JsonArray modes = new JsonArray();
        modes.add(Json.obj("code", "PSBC_LOANS", "name", "额度支付",
                "hint", available.compareTo(amount) >= 0 ? "可用额度 ¥" + Json.money(available) : "可用额度不足（¥" + Json.money(available) + "）",
                "available", available.compareTo(amount) >= 0));
        modes.add(Json.obj("code", "PSBC_CARD", "name", "邮储储蓄卡/信用卡", "hint", ""));
        modes.add(Json.obj("code", "LOAN_APPLY", "name", "申请贷款", "hint", "额度不足时可申请农业贷款"));
        return Reply.ok(Json.obj("orderCode", code(req), "amount", amount, "payModes", modes,
                "expireTime", list.get(0).createTime + PAY_WINDOW_MS));
    }

    /** v2/order/loansPay {orderCode, amount}: pays with the user's credit line. */
    static Reply loansPay(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        StringBuilder error = new StringBuilder();
        String codes = req.str("orderCode");
        List<Model.Order> list = payable(req, u, codes, error);
        if (list == null) {
            return Reply.fail(error.toString());
        }
        BigDecimal amount = amountOf(list);
        if (req.has("amount") && Json.dec(req.str("amount")).compareTo(amount) != 0) {
            return Reply.fail("支付金额与订单金额不符");
        }
        if (u.creditLimit.subtract(u.creditUsed).compareTo(amount) < 0) {
            return Reply.fail("可用额度不足");
        }
        u.creditUsed = u.creditUsed.add(amount);
        long now = System.currentTimeMillis();
        for (Model.Order o : list) {
            o.status = "UNDELIVER";
            o.payTime = now;
            o.payChannel = "PSBC_LOANS";
            o.paySn = "PAY" + o.code;
            req.store.notify(u.id, "ORDER", "付款成功", "您的订单" + o.code + "已付款 ¥" + Json.money(o.finalAmount())
                    + "，商家将尽快发货。", o.id, firstImage(req.store, o), o.status, null, null);
        }
        return Reply.ok(Json.obj("orderCode", codes, "result", "支付成功", "amount", Json.money(amount)), "支付成功");
    }

    /**
     * WeChat/Alipay/UnionPay: a payment request is recorded for the orders. No payment service can
     * confirm it here, so its result stays unpaid.
     */
    static Reply thirdPartyPay(Req req, String channel) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        StringBuilder error = new StringBuilder();
        List<Model.Order> list = payable(req, u, req.str("orderCodes"), error);
        if (list == null) {
            return Reply.fail(error.toString());
        }
        BigDecimal amount = amountOf(list);
        String paySn = channel + System.currentTimeMillis() + String.format("%04d", req.store.nextId("pay") % 10000);
        for (Model.Order o : list) {
            o.paySn = paySn;
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put("paySn", paySn);
        record.put("payType", channel);
        record.put("amount", Json.money(amount));
        record.put("orderCodes", req.str("orderCodes"));
        record.put("state", "WAIT");
        req.store.payLog.add(record);
        if ("WXPAY".equals(channel)) {
            String nonce = Store.md5(paySn).substring(0, 16);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // This reply gives an empty appid and partnerId, and its sign is only an MD5 of paySn,
            // nonce and timestamp. The WeChat Pay app SDK needs a registered app id, a merchant id
            // and a signature made with the merchant's API key, so a client cannot open a real
            // WeChat payment from this reply.
            return Reply.ok(Json.obj("appid", "", "partnerId", "", "prepayId", "prepay_" + paySn,
                    "packagevalue", "Sign=WXPay", "noncestr", nonce, "timestamp", ts,
                    "sign", Store.md5(paySn + nonce + ts).toUpperCase(), "outtradeno", paySn));
        }
        if ("ALIPAY".equals(channel)) {
            // This is a plain query string of three fields. The Alipay app SDK expects a signed
            // order string that carries app_id, method, biz_content, sign_type and sign, so it
            // cannot start a real payment from this string.
            return Reply.ok("out_trade_no=" + paySn + "&total_amount=" + Json.money(amount) + "&subject=msfn-order");
        }
        return Reply.ok(Json.obj("paySn", paySn, "tn", Store.md5(paySn).substring(0, 21)));
    }

    static Reply payResult(Req req, String paidText, String unpaidText) {
        String sn = req.str("paySn");
        for (Map<String, String> r : req.store.payLog) {
            if (sn.equals(r.get("paySn"))) {
                boolean paid = "PAID".equals(r.get("state"));
                return Reply.ok(Json.obj("paySn", sn, "payResult", paid ? paidText : unpaidText,
                        "payAmount", r.get("amount")));
            }
        }
        return Reply.fail("支付记录不存在");
    }

    /** v1/pay/log: what the app reports back from a payment SDK. */
    static Reply payLog(Req req) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("paySn", req.str("paySn"));
        r.put("payType", req.str("payType"));
        r.put("logValue", req.str("logValue"));
        r.put("time", Json.time(System.currentTimeMillis()));
        req.store.payLog.add(r);
        return Reply.ok(null, "已记录");
    }

    // =============== logistics ===============

    static Reply orderLogistics(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Order o = byCode(req.store, u, code(req));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        JsonObject l = logistics(req.store, o);
        if (l == null) {
            return Reply.fail("订单尚未发货，暂无物流信息");
        }
        return Reply.ok(l);
    }

    /** The parcel's track so far, newest first; null before the order is shipped. */
    static JsonObject logistics(Store store, Model.Order o) {
        if (o.sendTime == 0 || "ZT".equals(o.deliverType)) {
            return null;
        }
        Model.Express ex = store.expresses.get(o.expressId);
        Model.Shop shop = store.shops.get(o.storeId);
        String from = shop == null ? "" : shop.city;
        String to = o.address == null ? "" : store.regionName(o.address.cityCode);
        long end = o.finishTime > 0 ? o.finishTime : System.currentTimeMillis();
        return track(store, ex, o.expressNo, o.sendTime, end, from, to, o.finishTime > 0, firstImage(store, o),
                "商家已发货，等待快递员揽收");
    }

    /** A track from send to now: picked up, in transit, arrived, out for delivery, signed. */
    static JsonObject track(Store store, Model.Express ex, String no, long send, long now, String from, String to,
                            boolean signed, String image, String firstStep) {
        String[][] steps = {
                {"0", firstStep},
                {"2", "【" + from + "】快件已揽收"},
                {"10", "快件已从【" + from + "】发出，正在运往【" + to + "】"},
                {"30", "快件已到达【" + to + "】分拨中心"},
                {"40", "【" + to + "】快递员正在派件，请保持电话畅通"},
        };
        JsonArray events = new JsonArray();
        for (String[] step : steps) {
            long t = send + Long.parseLong(step[0]) * 60 * 60 * 1000L;
            if (t <= now) {
                events.add(Json.obj("ftime", Json.time(t), "time", Json.time(t), "context", step[1]));
            }
        }
        if (signed) {
            events.add(Json.obj("ftime", Json.time(now), "time", Json.time(now), "context", "快件已签收，感谢使用" + (ex == null ? "" : ex.name)));
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = events.size() - 1; i >= 0; i--) {
            newestFirst.add(events.get(i));
        }
        int state = signed ? 3 : events.size() >= 4 ? 5 : events.size() >= 2 ? 0 : 1;
        return Json.obj("name", ex == null ? "" : ex.name, "nu", no, "com", ex == null ? "" : ex.code,
                "telphone", ex == null ? "" : ex.telphone, "state", String.valueOf(state), "imageUrl", image,
                "data", newestFirst);
    }
}
