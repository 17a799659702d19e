/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * Account: what belongs to a logged-in user besides orders. Shipping addresses and the region
 * tree, coupons (claim, lists, platform campaign), favourites (products and shops), the browse
 * trace and the message box (order and activity notices: list, read, delete).
 */
package cn.lorletia.module.msfn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Account {

    private Account() {
    }

    static void register(ShopServer s) {
        s.route("v1/userAddr/personList", Account::addressList);
        s.route("v1/userAddr/add", Account::addressSave);
        s.route("v1/userAddr/delete", Account::addressDelete);
        s.route("v1/userAddr/default", Account::addressDefault);
        s.route("v1/userAddr/allProvinceCityDistrict", Account::regions);
        s.route("v1/coupon/apply", Account::couponClaim);
        s.route("v1/coupon/user", Account::couponsOfUser);
        s.route("v1/coupon/noUse", req -> couponsByState(req, false));
        s.route("v1/coupon/expired", req -> couponsByState(req, true));
        s.route("v1/coupon/active", Account::platformCampaign);
        s.route("v1/coupon/products", Account::couponProducts);
        s.route("v1/usercollections/list", Account::favList);
        s.route("v1/usercollections/add", Account::favAdd);
        s.route("v1/usercollections/batadd", Account::favAddBatch);
        s.route("v1/usercollections/delete", Account::favDelete);
        s.route("v1/userBrowseHistory/list", Account::traceList);
        s.route("v1/userBrowseHistory/delete/batch", Account::traceDelete);
        s.route("v1/message/indexdata", Account::messageIndex);
        s.route("v1/message/lists", Account::messageList);
        s.route("v1/message/read", req -> messageMark(req, req.ids("id"), false));
        s.route("v1/message/readBatch", req -> messageMark(req, req.ids("ids"), false));
        s.route("v1/message/del", req -> messageMark(req, req.ids("id"), true));
        s.route("v1/message/delBatch", req -> messageMark(req, req.ids("ids"), true));
        s.route("v1/moduleNotice/info", Account::noticeInfo);
    }

    // ---------------- addresses ----------------

    static JsonObject addressJson(Store store, Model.Address a) {
        return Json.obj("id", a.id, "name", a.name, "phone", a.phone,
                "province", store.regionName(a.provinceCode), "city", store.regionName(a.cityCode),
                "district", store.regionName(a.districtCode), "provinceCode", a.provinceCode, "cityCode", a.cityCode,
                "districtCode", a.districtCode, "provinceId", a.provinceCode, "cityId", a.cityCode,
                "districtId", a.districtCode, "address", a.address, "isDefault", a.isDefault);
    }

    static Reply addressList(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        JsonArray a = new JsonArray();
        for (Model.Address ad : req.store.addresses.values()) {
            if (ad.userId == u.id && ad.isDefault == 1) {
                a.add(addressJson(req.store, ad));
            }
        }
        for (Model.Address ad : req.store.addresses.values()) {
            if (ad.userId == u.id && ad.isDefault != 1) {
                a.add(addressJson(req.store, ad));
            }
        }
        return Reply.ok(a);
    }

    /** Adds an address, or changes one when "id" is sent. */
    static Reply addressSave(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store store = req.store;
        Model.Address a;
        if (req.has("id") && req.integer("id", 0) > 0) {
            a = store.addresses.get(req.integer("id", 0));
            if (a == null || a.userId != u.id) {
                return Reply.fail("地址不存在");
            }
        } else {
            a = null;
        }
        String name = req.str("name").trim();
        String phone = req.str("phone").trim();
        String province = req.str("provinceCode").trim();
        String city = req.str("cityCode").trim();
        String district = req.str("districtCode").trim();
        String street = req.str("address").trim();
        if (name.isEmpty()) {
            return Reply.fail("请填写收货人");
        }
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        if (!regionChain(store, province, city, district)) {
            return Reply.fail("请选择正确的省市区");
        }
        if (street.isEmpty()) {
            return Reply.fail("请填写详细地址");
        }
        boolean first = store.defaultAddress(u.id) == null;
        boolean isNew = a == null;
        if (isNew) {
            a = new Model.Address();
            a.id = store.nextId("address");
            a.userId = u.id;
            store.addresses.put(a.id, a);
        }
        a.name = name;
        a.phone = phone;
        a.provinceCode = province;
        a.cityCode = city;
        a.districtCode = district;
        a.address = street;
        if (req.has("isDefault")) {
            a.isDefault = req.integer("isDefault", 0) == 1 ? 1 : 0;
        }
        if (first) {
            a.isDefault = 1;
        }
        if (a.isDefault == 1) {
            makeDefault(store, u, a);
        }
        return Reply.ok(addressJson(store, a), isNew ? "添加成功" : "修改成功");
    }

    private static boolean regionChain(Store store, String province, String city, String district) {
        for (Model.Region p : store.regions) {
            if (!p.adcode.equals(province)) {
                continue;
            }
            for (Model.Region c : p.cities) {
                if (!c.adcode.equals(city)) {
                    continue;
                }
                if (c.districts.isEmpty() && district.isEmpty()) {
                    return true;
                }
                for (Model.Region d : c.districts) {
                    if (d.adcode.equals(district)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void makeDefault(Store store, Model.User u, Model.Address a) {
        for (Model.Address other : store.addresses.values()) {
            if (other.userId == u.id) {
                other.isDefault = other.id == a.id ? 1 : 0;
            }
        }
    }

    static Reply addressDelete(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Address a = req.store.addresses.get(req.integer("id", -1));
        if (a == null || a.userId != u.id) {
            return Reply.fail("地址不存在");
        }
        req.store.addresses.remove(a.id);
        if (a.isDefault == 1) {
            Model.Address next = req.store.defaultAddress(u.id);
            if (next != null) {
                makeDefault(req.store, u, next);
            }
        }
        return Reply.ok(null, "删除成功");
    }

    static Reply addressDefault(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Address a = req.store.addresses.get(req.integer("id", -1));
        if (a == null || a.userId != u.id) {
            return Reply.fail("地址不存在");
        }
        makeDefault(req.store, u, a);
        return Reply.ok(null, "已设为默认地址");
    }

    /** The province → city → district tree (Province/City/County beans: adcode, name, cities, districts). */
    static Reply regions(Req req) {
        JsonArray provinces = new JsonArray();
        for (Model.Region p : req.store.regions) {
            JsonArray cities = new JsonArray();
            for (Model.Region c : p.cities) {
                JsonArray districts = new JsonArray();
                for (Model.Region d : c.districts) {
                    districts.add(Json.obj("adcode", d.adcode, "name", d.name, "cityCode", c.adcode));
                }
                cities.add(Json.obj("adcode", c.adcode, "name", c.name, "provinceCode", p.adcode, "districts", districts));
            }
            provinces.add(Json.obj("adcode", p.adcode, "name", p.name, "cities", cities));
        }
        return Reply.ok(provinces);
    }

    // ---------------- coupons ----------------

    static boolean expired(Model.Coupon c) {
        return c.endTime != null && c.endTime.compareTo(Json.time(System.currentTimeMillis())) < 0;
    }

    /** 0 unused, 1 used, 2 expired (the state the lists and the order use). */
    static int couponState(Store store, Model.UserCoupon uc) {
        Model.Coupon c = store.coupons.get(uc.couponId);
        if (uc.status == 1) {
            return 1;
        }
        return c == null || expired(c) ? 2 : 0;
    }

    static boolean couponUsable(Store store, Model.UserCoupon uc, BigDecimal goods) {
        Model.Coupon c = store.coupons.get(uc.couponId);
        return c != null && couponState(store, uc) == 0
                && (c.threshold == null || goods.compareTo(c.threshold) >= 0);
    }

    /** A user's coupon (CouponInfo): id is the user-coupon id used when paying with it. */
    static JsonObject couponInfo(Store store, Model.UserCoupon uc) {
        Model.Coupon c = store.coupons.get(uc.couponId);
        Model.Shop shop = store.shops.get(c.storeId);
        String threshold = c.threshold == null || c.threshold.signum() == 0 ? "0" : c.threshold.stripTrailingZeros().toPlainString();
        return Json.obj("id", uc.id, "couponId", c.id, "status", couponState(store, uc), "isReaded", 1,
                "effectiveStart", c.startTime, "effectiveEnd", c.endTime, "storeId", c.storeId,
                "storeName", shop == null ? "平台通用" : shop.name, "ruleExplain", c.ruleExplain,
                "faceValue", c.faceValue.stripTrailingZeros().toPlainString(), "applyScopeType", c.applyScopeType,
                "applyScopeTypeDesc", c.storeId == 0 ? "全平台可用" : c.applyScopeType == 0 ? "全店通用" : "指定商品可用",
                "thresholdValue", threshold, "couponName", c.name,
                "tipsDesc", "0".equals(threshold) ? "无门槛" : "满" + threshold + "元可用", "isSelect", false);
    }

    static Reply couponClaim(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Coupon c = req.store.coupons.get(req.integer("couponId", -1));
        if (c == null) {
            return Reply.fail("优惠券不存在");
        }
        if (expired(c)) {
            return Reply.fail("优惠券已过期");
        }
        for (Model.UserCoupon uc : req.store.userCoupons.values()) {
            if (uc.userId == u.id && uc.couponId == c.id && uc.status == 0) {
                return Reply.fail("您已领取过该优惠券");
            }
        }
        if (c.stock <= 0) {
            return Reply.fail("优惠券已领完");
        }
        c.stock--;
        Model.UserCoupon uc = new Model.UserCoupon();
        uc.id = req.store.nextId("userCoupon");
        uc.userId = u.id;
        uc.couponId = c.id;
        uc.status = 0;
        uc.receiveTime = Json.time(System.currentTimeMillis());
        req.store.userCoupons.put(uc.id, uc);
        return Reply.ok(couponInfo(req.store, uc), "领取成功");
    }

    /** status = the tab: 0 unused, 1 used, 2 expired. */
    static Reply couponsOfUser(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int status = req.integer("status", 0);
        JsonArray a = new JsonArray();
        for (Model.UserCoupon uc : req.store.userCoupons.values()) {
            if (uc.userId == u.id && couponState(req.store, uc) == status) {
                a.add(couponInfo(req.store, uc));
            }
        }
        return Reply.ok(a);
    }

    /** The older coupon lists (CouponsBean: name, remark, condition, nominalValue, start/end). */
    static Reply couponsByState(Req req, boolean expiredList) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        JsonArray a = new JsonArray();
        for (Model.UserCoupon uc : req.store.userCoupons.values()) {
            int state = couponState(req.store, uc);
            if (uc.userId == u.id && (expiredList ? state == 2 : state == 0)) {
                Model.Coupon c = req.store.coupons.get(uc.couponId);
                a.add(Json.obj("id", uc.id, "name", c.name, "remark", c.ruleExplain,
                        "condition", c.threshold == null ? 0 : c.threshold.intValue(), "nominalValue", c.faceValue.intValue(),
                        "startTime", c.startTime, "endTime", c.endTime, "storeId", c.storeId));
            }
        }
        return Reply.ok(a);
    }

    static Reply platformCampaign(Req req) {
        JsonObject camp = req.store.platformCampaign;
        if (camp == null) {
            return Reply.fail("暂无平台活动");
        }
        Model.Coupon c = req.store.coupons.get(camp.get("couponId").getAsInt());
        JsonArray classes = new JsonArray();
        for (JsonElement id : camp.getAsJsonArray("classifyIds")) {
            Model.Category cat = req.store.categories.get(id.getAsInt());
            if (cat != null) {
                classes.add(Json.obj("id", cat.id, "classifyName", cat.name, "name", cat.name));
            }
        }
        return Reply.ok(Json.obj("id", c == null ? 0 : c.id, "name", camp.get("name").getAsString(),
                "remark", c == null ? "" : c.ruleExplain, "classifyList", classes));
    }

    /** Products a coupon applies to (its shop's, or all for a platform coupon), by category, sorted. */
    static Reply couponProducts(Req req) {
        Model.Coupon c = req.store.coupons.get(req.integer("id", -1));
        if (c == null) {
            return Reply.fail("优惠券不存在");
        }
        int classify = req.integer("classify", 0);
        List<Integer> tree = classify > 0 ? req.store.categoryTree(classify) : null;
        List<Model.Product> list = new ArrayList<>();
        for (Model.Product p : req.store.products.values()) {
            if ((c.storeId == 0 || p.storeId == c.storeId) && req.store.onSale(p) && (tree == null || tree.contains(p.classifyId))) {
                list.add(p);
            }
        }
        String listType = req.str("listType");
        Catalog.sort(list, "price".equals(listType) || "new_product".equals(listType) ? listType : "click",
                "ASC".equalsIgnoreCase(req.str("sort")));
        return Reply.ok(Catalog.listItems(req.store, req.user(), Store.page(list, req.integer("p", 1), 10)));
    }

    // ---------------- favourites ----------------

    static Reply favList(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store store = req.store;
        int type = req.integer("type", 0);
        List<Model.Favourite> mine = new ArrayList<>();
        for (Model.Favourite f : store.favourites.values()) {
            if (f.userId == u.id && f.type == type) {
                mine.add(0, f);
            }
        }
        JsonArray a = new JsonArray();
        for (Model.Favourite f : Store.page(mine, req.integer("p", 1), req.integer("pSize", 20))) {
            if (type == 0) {
                Model.Product p = store.products.get(f.targetId);
                if (p == null) {
                    continue;
                }
                int status = p.deleted == 1 ? 4 : p.status != 1 ? 2 : Store.totalStock(p) == 0 ? 3 : 1;
                a.add(Json.obj("id", f.id, "productId", p.id, "storeId", p.storeId, "name", p.name,
                        "image", store.imageList(p), "price", Json.money(Store.minPrice(p)) + "," + Json.money(Store.maxPrice(p)),
                        "status", status, "select", false, "time", Json.time(f.time)));
            } else {
                Model.Shop sh = store.shops.get(f.targetId);
                if (sh == null) {
                    continue;
                }
                a.add(Json.obj("id", f.id, "storeId", sh.id, "name", sh.name, "image", store.url(sh.logo),
                        "status", sh.state, "select", false, "time", Json.time(f.time)));
            }
        }
        return Reply.ok(a);
    }

    private static boolean exists(Store store, int type, int id) {
        return type == 0 ? store.products.containsKey(id) : store.shops.containsKey(id);
    }

    private static void addFav(Store store, Model.User u, int type, int id) {
        if (store.favourite(u, type, id) != null) {
            return;
        }
        Model.Favourite f = new Model.Favourite();
        f.id = store.nextId("favourite");
        f.userId = u.id;
        f.type = type;
        f.targetId = id;
        f.time = System.currentTimeMillis();
        store.favourites.put(f.id, f);
    }

    static Reply favAdd(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int type = req.integer("type", 0);
        int id = req.integer("id", -1);
        if (!exists(req.store, type, id)) {
            return Reply.fail(type == 0 ? "商品不存在" : "店铺不存在");
        }
        addFav(req.store, u, type, id);
        return Reply.ok(Json.obj("hasCollection", 1), "收藏成功");
    }

    /** ids are products, or cart items (the cart moves its invalid items here by cart id). */
    static Reply favAddBatch(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int type = req.integer("type", 0);
        int added = 0;
        for (int id : req.ids("ids")) {
            int target = id;
            Model.CartItem c = req.store.cart.get(id);
            if (type == 0 && c != null && ("u:" + u.id).equals(c.owner)) {
                target = c.productId;
            }
            if (exists(req.store, type, target)) {
                addFav(req.store, u, type, target);
                added++;
            }
        }
        if (added == 0) {
            return Reply.fail("没有可收藏的商品");
        }
        return Reply.ok(added, "已移入收藏");
    }

    /** ids are product ids (type 0) or shop ids (type 1); isAll 1 clears that type. */
    static Reply favDelete(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int type = req.integer("type", 0);
        boolean all = req.integer("isAll", 0) == 1;
        List<Integer> ids = req.ids("ids");
        int removed = 0;
        for (Model.Favourite f : new ArrayList<>(req.store.favourites.values())) {
            if (f.userId == u.id && f.type == type && (all || ids.contains(f.targetId))) {
                req.store.favourites.remove(f.id);
                removed++;
            }
        }
        if (removed == 0) {
            return Reply.fail("未找到要取消的收藏");
        }
        return Reply.ok(Json.obj("hasCollection", 2), "已取消收藏");
    }

    // ---------------- browse trace ----------------

    /** Products the user opened, newest first, grouped by day (BrowseTraceInfo: time, voList). */
    static Reply traceList(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Map<Integer, Long> seen = req.store.browse.get(u.id);
        List<Map.Entry<Integer, Long>> entries = new ArrayList<>();
        if (seen != null) {
            entries.addAll(seen.entrySet());
        }
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (Map.Entry<Integer, Long> e : Store.page(entries, req.integer("currentPage", 1), req.integer("pageSize", 20))) {
            Model.Product p = req.store.products.get(e.getKey());
            if (p == null) {
                continue;
            }
            String day = Json.date(e.getValue());
            JsonArray list = days.get(day);
            if (list == null) {
                list = new JsonArray();
                days.put(day, list);
            }
            list.add(Json.obj("id", p.id, "productId", p.id, "productName", p.name, "image", req.store.firstImage(p),
                    "price", Store.minPrice(p), "time", Json.time(e.getValue())));
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonArray> d : days.entrySet()) {
            a.add(Json.obj("time", d.getKey(), "voList", d.getValue()));
        }
        return Reply.ok(a);
    }

    static Reply traceDelete(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Map<Integer, Long> seen = req.store.browse.get(u.id);
        int removed = 0;
        if (seen != null) {
            for (int id : req.ids("ids")) {
                if (seen.remove(id) != null) {
                    removed++;
                }
            }
        }
        return removed == 0 ? Reply.fail("请选择要删除的记录") : Reply.ok(removed, "删除成功");
    }

    // ---------------- messages ----------------

    private static List<Model.Message> messagesOf(Store store, Model.User u, String type) {
        List<Model.Message> out = new ArrayList<>();
        for (Model.Message m : store.messages.values()) {
            if (m.userId == u.id && (type == null || type.isEmpty() || type.equals(m.type))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> a.createTime.equals(b.createTime) ? b.id - a.id : b.createTime.compareTo(a.createTime));
        return out;
    }

    static JsonObject messageJson(Store store, Model.Message m) {
        return Json.obj("id", m.id, "type", m.type, "title", m.title, "content", m.content, "resourceId", m.resourceId,
                "status", m.status, "createTime", m.createTime, "image", store.url(m.image),
                "orderStatus", m.orderStatus, "logisticsCompany", m.logisticsCompany, "logisticsNo", m.logisticsNo);
    }

    /** One entry per message type: its newest message, UNREAD when any of that type is unread. */
    static Reply messageIndex(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        JsonArray a = new JsonArray();
        for (String type : new String[]{"ACTIVITY", "ORDER"}) {
            List<Model.Message> list = messagesOf(req.store, u, type);
            if (list.isEmpty()) {
                continue;
            }
            int unread = 0;
            for (Model.Message m : list) {
                if ("UNREAD".equals(m.status)) {
                    unread++;
                }
            }
            JsonObject o = messageJson(req.store, list.get(0));
            o.addProperty("status", unread > 0 ? "UNREAD" : "READ");
            o.addProperty("unReadCount", unread);
            a.add(o);
        }
        return Reply.ok(a);
    }

    /** v1/message/lists?p&pSize&type: a page object {totalPage, currentPage, pageSize, totalRecord, startRecord, data}. */
    static Reply messageList(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        List<Model.Message> list = messagesOf(req.store, u, req.str("type"));
        int page = Math.max(1, req.integer("p", 1));
        int size = req.integer("pSize", 10);
        JsonArray items = new JsonArray();
        for (Model.Message m : Store.page(list, page, size)) {
            items.add(messageJson(req.store, m));
        }
        return Reply.ok(Store.pageObject(items, list.size(), page, size));
    }

    private static Reply messageMark(Req req, List<Integer> ids, boolean delete) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int n = 0;
        for (int id : ids) {
            Model.Message m = req.store.messages.get(id);
            if (m != null && m.userId == u.id) {
                if (delete) {
                    req.store.messages.remove(id);
                } else {
                    m.status = "READ";
                }
                n++;
            }
        }
        if (n == 0) {
            return Reply.fail("消息不存在");
        }
        return Reply.ok(n, delete ? "删除成功" : "已读");
    }

    static Reply noticeInfo(Req req) {
        int id = req.integer("id", -1);
        for (JsonObject n : req.store.noticeBoard) {
            if (n.get("id").getAsInt() == id) {
                return Reply.ok(Json.obj("id", id, "title", n.get("title").getAsString(),
                        "content", n.get("content").getAsString(),
                        "imgUrl", n.has("img") ? req.store.url(n.get("img").getAsString()) : ""));
            }
        }
        return Reply.fail("公告不存在");
    }
}
