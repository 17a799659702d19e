/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * AfterSale: refunds and returns of order items (the v2 flow the app uses and the older v1 one),
 * their log, the return parcel and the express companies. The shop handles a refund by itself:
 * Store.shopDelayMs after the request it agrees (refund only: pays back at once; return: waits for
 * the buyer's parcel), and twice that after the parcel is sent it pays back.
 */
package cn.lorletia.module.msfn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class AfterSale {

    /** refundType: 0 refund only, 1 return goods and refund (ApplyReturnDetail shows the return address for 1). */
    static final int REFUND_ONLY = 0;
    static final int RETURN_GOODS = 1;
    static final int LEGACY_REASONS = 100;

    // Refund.status (the detail page's four steps): 1 applied, 2 shop agreed, 3 goods on the way back, 4 refunded;
    // 5 refused, 6 closed.

    private AfterSale() {
    }

    static void register(ShopServer s) {
        s.route("v2/applyRefund/proceedApplyDetails", AfterSale::applyDetails);
        s.route("v2/applyRefund/proceedApply", AfterSale::apply);
        s.route("v2/applyRefund/list", AfterSale::list);
        s.route("v2/applyRefund/refundDetail", AfterSale::detail);
        s.route("v2/applyRefund/refundDetail1", AfterSale::detailByItem);
        s.route("v2/applyRefund/modifyExpressInfo", AfterSale::modifyExpress);
        s.route("v1/commonExpress/listExpress", AfterSale::expressList);
        s.route("v1/commonExpress/getByExpressIdAndExpressNo", AfterSale::returnLogistics);
        s.route("v1/order/refundamount", AfterSale::refundAmount);
        s.route("v1/applyRefund/addApplyRefund", AfterSale::applyLegacy);
        s.route("v1/refundReason/findAll", AfterSale::reasons);
        s.route("v1/applyRefund/findById", AfterSale::consultHistory);
        s.route("v1/interventionConsult/addInterventionConsult", AfterSale::intervention);
        s.route("v1/intervention/addIntervention", AfterSale::intervention);
        s.route("v1/immediatelyReturngoods/addImmediatelyReturngoods", AfterSale::returnGoodsLegacy);
        s.route("v1/logisticsCompany/findAll", AfterSale::logisticsCompanies);
    }

    // ---------------- lookups ----------------

    private static Model.Order orderOfLine(Store store, Model.Refund r) {
        return store.orders.get(r.orderId);
    }

    private static Model.OrderLine line(Model.Order o, int lineId) {
        for (Model.OrderLine l : o.lines) {
            if (l.id == lineId) {
                return l;
            }
        }
        return null;
    }

    private static Model.OrderLine line(Model.Order o, int productId, int skuId) {
        for (Model.OrderLine l : o.lines) {
            if (l.productId == productId && (skuId <= 0 || l.skuId == skuId)) {
                return l;
            }
        }
        return null;
    }

    private static Model.Refund latestFor(Store store, Model.Order o, Model.OrderLine l) {
        Model.Refund found = null;
        for (Model.Refund r : store.refunds.values()) {
            if (r.orderId == o.id && r.lineId == l.id) {
                found = r;
            }
        }
        return found;
    }

    private static Model.Refund byCode(Store store, Model.User u, String code) {
        for (Model.Refund r : store.refunds.values()) {
            if (r.code.equals(code) && r.userId == u.id) {
                return r;
            }
        }
        return null;
    }

    /** The most that can be refunded for a line: its share of what was paid. */
    static BigDecimal refundable(Model.Order o, Model.OrderLine l) {
        BigDecimal lineAmount = l.price.multiply(BigDecimal.valueOf(l.quantity));
        if (o.discount.signum() > 0 && o.goodsAmount.signum() > 0) {
            BigDecimal share = o.discount.multiply(lineAmount).divide(o.goodsAmount, 2, java.math.RoundingMode.HALF_UP);
            lineAmount = lineAmount.subtract(share);
        }
        return lineAmount.signum() < 0 ? BigDecimal.ZERO : lineAmount;
    }

    private static String reasonText(Store store, int id) {
        for (Model.RefundReason r : store.refundReasons) {
            if (r.id == id) {
                return r.refundReason;
            }
        }
        return "";
    }

    private static void log(Model.Refund r, String role, String remark) {
        Model.RefundLog l = new Model.RefundLog();
        l.role = role;
        l.remark = remark;
        l.createTime = Json.time(System.currentTimeMillis());
        r.logs.add(0, l);
    }

    /** What the shop has done with a refund by now. */
    static void advance(Store store, Model.Refund r) {
        long now = System.currentTimeMillis();
        Model.Order o = orderOfLine(store, r);
        Model.OrderLine l = o == null ? null : line(o, r.lineId);
        if (r.status == 1 && now - r.applyTime >= store.shopDelayMs) {
            if (r.refundType == RETURN_GOODS) {
                r.status = 2;
                log(r, "商家", "商家已同意退货申请，请将商品寄回退货地址并填写物流单号");
            } else {
                log(r, "商家", "商家已同意退款申请");
                pay(store, r, o, l);
            }
        } else if (r.status == 3 && sentAt(r) > 0 && now - sentAt(r) >= 2 * store.shopDelayMs) {
            log(r, "商家", "商家已确认收到退货");
            pay(store, r, o, l);
        }
    }

    /** What the shop has done by now with the refunds of an order's items. */
    static void advance(Store store, Model.Order o) {
        for (Model.Refund r : store.refunds.values()) {
            if (r.orderId == o.id) {
                advance(store, r);
            }
        }
    }

    private static long sentAt(Model.Refund r) {
        return r.expressNo == null ? 0 : r.goodsStatusTime;
    }

    private static void pay(Store store, Model.Refund r, Model.Order o, Model.OrderLine l) {
        r.status = 4;
        r.refundTime = System.currentTimeMillis();
        if (l != null) {
            l.refundStatus = 2;
        }
        Model.User u = store.users.get(r.userId);
        if (o != null && "PSBC_LOANS".equals(o.payChannel) && u != null) {
            u.creditUsed = u.creditUsed.subtract(r.amount).max(BigDecimal.ZERO);
        }
        log(r, "平台", "退款 ¥" + Json.money(r.amount) + " 已原路退回");
        store.notify(r.userId, "ORDER", "退款成功", "您的退款" + r.code + "已完成，¥" + Json.money(r.amount) + "已原路退回。",
                o == null ? 0 : o.id, l == null ? "" : store.url(l.productImg.split(";")[0]), o == null ? "" : o.status, null, null);
    }

    static String statusMsg(Model.Refund r) {
        switch (r.status) {
            case 1:
                return "等待商家审核";
            case 2:
                return "商家已同意，请寄回商品";
            case 3:
                return "等待商家收货";
            case 4:
                return "退款成功";
            case 5:
                return "商家已拒绝";
            default:
                return "退款关闭";
        }
    }

    /** The detail page's refundStatus: 2 means the buyer may fill in the return parcel. */
    static int detailRefundStatus(Model.Refund r) {
        switch (r.status) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 5;
        }
    }

    // ---------------- v2 flow ----------------

    /** {orderCode, productId, skuId}: what can be asked for one item. */
    static Reply applyDetails(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Order o = Orders.byCode(req.store, u, req.str("orderCode"));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        Model.OrderLine l = line(o, req.integer("productId", -1), req.integer("skuId", 0));
        if (l == null) {
            return Reply.fail("订单中没有该商品");
        }
        if (!"UNDELIVER".equals(o.status) && !"NO_SIGN".equals(o.status) && !"FINISH".equals(o.status)) {
            return Reply.fail("当前订单状态不能申请退款");
        }
        JsonArray types = new JsonArray();
        types.add(Json.obj("key", REFUND_ONLY, "value", "仅退款"));
        if (!"UNDELIVER".equals(o.status)) {
            types.add(Json.obj("key", RETURN_GOODS, "value", "退货退款"));
        }
        JsonArray reasons = new JsonArray();
        for (Model.RefundReason r : req.store.refundReasons) {
            reasons.add(Json.obj("id", r.id, "refundReason", r.refundReason, "type", r.type));
        }
        return Reply.ok(Json.obj("orderCode", o.code, "productId", l.productId, "skuId", l.skuId,
                "productName", l.productName, "productImg", req.store.url(l.productImg.split(";")[0]),
                "specification", l.specification, "currentPrice", l.price, "quantity", l.quantity,
                "finalAmount", refundable(o, l), "types", types, "refundReason", reasons));
    }

    /** {refundType, refundReasonId, orderCode, productId, skuId, refundAmount, refundExplain, refundVoucher}. */
    static Reply apply(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Order o = Orders.byCode(req.store, u, req.str("orderCode"));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        Model.OrderLine l = line(o, req.integer("productId", -1), req.integer("skuId", 0));
        return createRefund(req, u, o, l, req.integer("refundType", -1), req.integer("refundReasonId", 0),
                Json.dec(req.str("refundAmount")), req.str("refundExplain"), req.str("refundVoucher"), 0);
    }

    private static Reply createRefund(Req req, Model.User u, Model.Order o, Model.OrderLine l, int type, int reasonId,
                                      BigDecimal amount, String explain, String voucher, int goodsStatus) {
        if (l == null) {
            return Reply.fail("订单中没有该商品");
        }
        if (!"UNDELIVER".equals(o.status) && !"NO_SIGN".equals(o.status) && !"FINISH".equals(o.status)) {
            return Reply.fail("当前订单状态不能申请退款");
        }
        if (type != REFUND_ONLY && type != RETURN_GOODS) {
            return Reply.fail("请选择退款类型");
        }
        if (type == RETURN_GOODS && "UNDELIVER".equals(o.status)) {
            return Reply.fail("商品未发货，只能申请仅退款");
        }
        if (reasonId <= 0 || reasonText(req.store, reasonId).isEmpty()) {
            return Reply.fail("请选择退款原因");
        }
        Model.Refund open = latestFor(req.store, o, l);
        if (open != null && open.status <= 3) {
            return Reply.fail("该商品已有进行中的退款");
        }
        if (open != null && open.status == 4) {
            return Reply.fail("该商品已退款");
        }
        BigDecimal max = refundable(o, l);
        if (amount.signum() <= 0 || amount.compareTo(max) > 0) {
            return Reply.fail("退款金额应在 0.01 ~ " + Json.money(max) + " 之间");
        }
        Model.Refund r = new Model.Refund();
        r.id = req.store.nextId("refund");
        r.code = "TK" + Orders.orderCode(System.currentTimeMillis(), r.id).substring(2);
        r.userId = u.id;
        r.orderId = o.id;
        r.lineId = l.id;
        r.refundType = type;
        r.refundReasonId = reasonId;
        r.amount = amount;
        r.explain = explain == null || explain.isEmpty() ? reasonText(req.store, reasonId) : explain;
        r.voucher = voucher;
        r.goodsStatus = goodsStatus;
        r.status = 1;
        r.applyTime = System.currentTimeMillis();
        log(r, "买家", "买家发起了" + (type == RETURN_GOODS ? "退货退款" : "仅退款") + "申请，退款金额 ¥" + Json.money(amount)
                + "，原因：" + reasonText(req.store, reasonId));
        l.refundStatus = 1;
        req.store.refunds.put(r.id, r);
        return Reply.ok(r.code, "退款申请已提交");
    }

    static Reply list(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        List<Model.Refund> mine = new ArrayList<>();
        for (Model.Refund r : req.store.refunds.values()) {
            if (r.userId == u.id) {
                advance(req.store, r);
                mine.add(0, r);
            }
        }
        int page = Math.max(1, req.integer("page", 1));
        int size = req.integer("size", 10);
        JsonArray items = new JsonArray();
        for (Model.Refund r : Store.page(mine, page, size)) {
            Model.Order o = orderOfLine(req.store, r);
            Model.OrderLine l = line(o, r.lineId);
            items.add(Json.obj("refundCode", r.code, "createTime", Json.time(r.applyTime), "productName", l.productName,
                    "productImg", req.store.url(l.productImg.split(";")[0]), "specification", l.specification,
                    "productCurrentPrice", l.price, "refundQuantity", l.quantity, "refundAmount", r.amount,
                    "status", r.status, "statusMsg", statusMsg(r), "refundType", r.refundType, "orderCode", o.code));
        }
        return Reply.ok(Store.pageObject(items, mine.size(), page, size));
    }

    static JsonObject detailJson(Store store, Model.Refund r) {
        advance(store, r);
        Model.Order o = orderOfLine(store, r);
        Model.OrderLine l = line(o, r.lineId);
        Model.Shop shop = store.shops.get(o.storeId);
        JsonArray logs = new JsonArray();
        for (Model.RefundLog log : r.logs) {
            logs.add(Json.obj("role", log.role, "remark", log.remark, "createTime", log.createTime));
        }
        JsonObject address = shop == null ? null : Json.obj("province", shop.province, "city", shop.city,
                "district", shop.district, "address", shop.address, "contactMan", shop.contactMan,
                "contactPhone", shop.contactMan + " " + shop.telephone);
        return Json.obj("refundCode", r.code, "orderCode", o.code, "productId", l.productId, "skuId", l.skuId,
                "productName", l.productName, "productImg", store.url(l.productImg.split(";")[0]),
                "specification", l.specification, "productCurrentPrice", l.price, "quantity", l.quantity,
                "refundAmount", r.amount, "refundExplain", r.explain, "refundVoucher", r.voucher,
                "refundReason", reasonText(store, r.refundReasonId), "refundType", r.refundType,
                "status", r.status, "statusMsg", statusMsg(r), "refundStatus", detailRefundStatus(r),
                "applyTime", Json.time(r.applyTime), "refundTime", r.refundTime == 0 ? "" : Json.time(r.refundTime),
                "applyUserExpressId", r.expressId, "applyUserExpressNo", r.expressNo == null ? "" : r.expressNo,
                "applyRefundAddress", r.refundType == RETURN_GOODS ? address : null,
                "applyRefundConsultRecord", logs);
    }

    /** POST {refundCode} answers the v2 detail; GET orderId/orderDetailedId answers the older RefundDetail. */
    static Reply detail(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        if (req.has("refundCode")) {
            Model.Refund r = byCode(req.store, u, req.str("refundCode"));
            return r == null ? Reply.fail("退款记录不存在") : Reply.ok(detailJson(req.store, r));
        }
        Model.Order o = req.store.orders.get(req.integer("orderId", -1));
        if (o == null || o.userId != u.id) {
            return Reply.fail("订单不存在");
        }
        Model.OrderLine l = line(o, req.integer("orderDetailedId", -1));
        Model.Refund r = l == null ? null : latestFor(req.store, o, l);
        if (r == null) {
            return Reply.fail("退款记录不存在");
        }
        advance(req.store, r);
        Model.Shop shop = req.store.shops.get(o.storeId);
        long left = Math.max(0, r.applyTime + req.store.shopDelayMs - System.currentTimeMillis());
        return Reply.ok(Json.obj("applyRefundId", r.id, "orderId", o.id, "orderDetailedId", l.id, "productId", l.productId,
                "skuId", l.skuId, "productName", l.productName, "productImage", req.store.url(l.productImg.split(";")[0]),
                "specifications", l.specification, "refundReason", reasonText(req.store, r.refundReasonId),
                "refundAmount", r.amount, "applyTime", Json.time(r.applyTime), "refundNumber", r.code,
                "refundTime", r.refundTime == 0 ? "" : Json.time(r.refundTime), "refundMode", "原路退回",
                "goodsAddressId", o.storeId, "rejectReason", r.status == 5 ? "商家拒绝" : "",
                "goodsAddress", shop == null ? "" : shop.province + shop.city + shop.district + shop.address,
                "surplusTime", String.valueOf(left / 1000), "interventionHandleResult", "",
                "status", r.status, "refundType", r.refundType));
    }

    static Reply detailByItem(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Order o = Orders.byCode(req.store, u, req.str("orderCode"));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        Model.OrderLine l = line(o, req.integer("productId", -1), req.integer("skuId", 0));
        Model.Refund r = l == null ? null : latestFor(req.store, o, l);
        return r == null ? Reply.fail("退款记录不存在") : Reply.ok(detailJson(req.store, r));
    }

    /** {refundCode, applyUserExpressNo, applyUserExpressId}: the buyer's return parcel. */
    static Reply modifyExpress(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Refund r = byCode(req.store, u, req.str("refundCode"));
        if (r == null) {
            return Reply.fail("退款记录不存在");
        }
        return sendBack(req, r, req.integer("applyUserExpressId", 0), req.str("applyUserExpressNo").trim());
    }

    private static Reply sendBack(Req req, Model.Refund r, int expressId, String no) {
        advance(req.store, r);
        if (r.refundType != RETURN_GOODS || (r.status != 2 && r.status != 3)) {
            return Reply.fail("当前退款状态不能填写退货物流");
        }
        Model.Express ex = req.store.expresses.get(expressId);
        if (ex == null) {
            return Reply.fail("请选择快递公司");
        }
        if (!no.matches("[A-Za-z0-9]{6,30}")) {
            return Reply.fail("请输入正确的快递单号");
        }
        boolean changed = r.status == 3;
        r.expressId = expressId;
        r.expressNo = no;
        r.status = 3;
        r.goodsStatus = 1;
        r.goodsStatusTime = System.currentTimeMillis();
        log(r, "买家", (changed ? "买家修改了退货物流：" : "买家已寄回商品：") + ex.name + " " + no);
        return Reply.ok(null, "提交成功");
    }

    static Reply expressList(Req req) {
        JsonArray a = new JsonArray();
        for (Model.Express e : req.store.expresses.values()) {
            a.add(Json.obj("id", e.id, "name", e.name, "code", e.code));
        }
        return Reply.ok(a);
    }

    /** {expressId, expressNo}: the track of a return parcel the user sent. */
    static Reply returnLogistics(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int expressId = req.integer("expressId", 0);
        String no = req.str("expressNo").trim();
        for (Model.Refund r : req.store.refunds.values()) {
            if (r.userId == u.id && r.expressId == expressId && no.equals(r.expressNo)) {
                Model.Order o = orderOfLine(req.store, r);
                Model.OrderLine l = line(o, r.lineId);
                Model.Shop shop = req.store.shops.get(o.storeId);
                String from = o.address == null ? "" : req.store.regionName(o.address.cityCode);
                long end = r.refundTime > 0 ? r.refundTime : System.currentTimeMillis();
                return Reply.ok(Orders.track(req.store, req.store.expresses.get(expressId), no, r.goodsStatusTime, end,
                        from, shop == null ? "" : shop.city, r.refundTime > 0, req.store.url(l.productImg.split(";")[0]),
                        "买家已寄出退货，等待快递员揽收"));
            }
        }
        return Reply.fail("暂无该单号的物流信息");
    }

    // ---------------- v1 flow ----------------

    static Reply refundAmount(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Order o = req.store.orders.get(req.integer("id", -1));
        if (o == null || o.userId != u.id) {
            return Reply.fail("订单不存在");
        }
        Model.OrderLine l = line(o, req.integer("itemId", -1));
        if (l == null) {
            return Reply.fail("订单中没有该商品");
        }
        boolean onlyItem = o.lines.size() == 1;
        return Reply.ok(Json.obj("totalAmount", refundable(o, l), "freight", onlyItem && "UNDELIVER".equals(o.status) ? o.freight : BigDecimal.ZERO));
    }

    /**
     * GET orderId, orderDetailedId, goodsStatus, refundType (0 refund, 1 return), refundReasonId, refundAmount, …
     * The older form sends its reason picker's position, whose reasons seed.json holds from id LEGACY_REASONS on.
     */
    static Reply applyLegacy(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Order o = req.store.orders.get(req.integer("orderId", -1));
        if (o == null || o.userId != u.id) {
            return Reply.fail("订单不存在");
        }
        Model.OrderLine l = line(o, req.integer("orderDetailedId", -1));
        int reason = req.integer("refundReasonId", -1);
        BigDecimal amount = BigDecimal.valueOf(req.dbl("refundAmount", 0)).setScale(2, java.math.RoundingMode.HALF_UP);
        return createRefund(req, u, o, l, req.integer("refundType", -1), reason < 0 ? 0 : LEGACY_REASONS + reason, amount, req.str("refundExplain"),
                req.str("refundVoucher"), req.integer("goodsStatus", 0));
    }

    static Reply reasons(Req req) {
        JsonArray a = new JsonArray();
        for (Model.RefundReason r : req.store.refundReasons) {
            a.add(Json.obj("id", r.id, "refundReason", r.refundReason, "type", r.type, "name", r.refundReason));
        }
        return Reply.ok(a);
    }

    /** v1/applyRefund/findById: the negotiation history of a refund, oldest first. */
    static Reply consultHistory(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Refund r = req.store.refunds.get(req.integer("applyRefundId", -1));
        if (r == null || r.userId != u.id) {
            return Reply.fail("退款记录不存在");
        }
        advance(req.store, r);
        Model.Order o = orderOfLine(req.store, r);
        Model.Shop shop = req.store.shops.get(o.storeId);
        JsonArray a = new JsonArray();
        for (int i = r.logs.size() - 1; i >= 0; i--) {
            Model.RefundLog log = r.logs.get(i);
            boolean buyer = "买家".equals(log.role);
            JsonArray images = new JsonArray();
            if (buyer && i == r.logs.size() - 1 && r.voucher != null) {
                for (String img : r.voucher.split(",")) {
                    if (!img.trim().isEmpty()) {
                        images.add(img.trim());
                    }
                }
            }
            a.add(Json.obj("applyRefundId", r.id, "userId", u.id, "userNickName", buyer ? u.nickName : log.role,
                    "userHeadPic", buyer ? req.store.url(u.headPic) : shop == null ? "" : req.store.url(shop.logo),
                    "merchantId", o.storeId, "storeId", o.storeId, "storeName", shop == null ? "" : shop.name,
                    "consult", log.remark, "consultImage", images, "goodsStatus", r.goodsStatus,
                    "refundType", r.refundType == RETURN_GOODS ? 2 : 1, "refundExplain", r.explain,
                    "refundVoucher", r.voucher, "operationTime", log.createTime));
        }
        return Reply.ok(a);
    }

    static Reply intervention(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int id = req.integer("applyRefundId", 0);
        Model.Refund r = req.store.refunds.get(id);
        if (r == null) {
            Model.Order o = req.store.orders.get(req.integer("orderId", -1));
            Model.OrderLine l = o == null ? null : line(o, req.integer("orderDetailId", -1));
            r = l == null ? null : latestFor(req.store, o, l);
        }
        if (r == null || r.userId != u.id) {
            return Reply.fail("退款记录不存在");
        }
        String text = req.str("questionDescribe").trim();
        if (text.isEmpty()) {
            return Reply.fail("请描述遇到的问题");
        }
        log(r, "买家", "申请平台介入：" + text);
        log(r, "平台", "平台已受理介入申请，将在3个工作日内处理");
        return Reply.ok(null, "已提交平台介入申请");
    }

    static Reply returnGoodsLegacy(Req req) {
        Model.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Model.Refund r = req.store.refunds.get(req.integer("applyRefundId", -1));
        if (r == null || r.userId != u.id) {
            return Reply.fail("退款记录不存在");
        }
        return sendBack(req, r, req.integer("logisticsCompanyId", 0), req.str("expressOddnumber").trim());
    }

    static Reply logisticsCompanies(Req req) {
        JsonArray a = new JsonArray();
        for (Model.Express e : req.store.expresses.values()) {
            a.add(Json.obj("id", e.id, "logisticsCompanyName", e.name, "name", e.name));
        }
        return Reply.ok(a);
    }
}
