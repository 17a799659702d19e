/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * Scan: the Z-code side. zcode/decodej stands in for the third-party decoder service (form fields
 * token, code, version, imei, …; answers {"codeType":"ZZM","code","errcode","errmsg"}); it knows
 * the codes printed on the seeded products. v1/scanCode/scan turns a decoded code into the
 * product's ScannerInfo. Plus the two older ".do" routes.
 */
package cn.lorletia.module.msfn.stubserver;

import com.google.gson.JsonArray;

final class Scan {

    private Scan() {
    }

    static void register(ShopServer s) {
        s.route("zcode/decodej", Scan::decode);
        s.route("v1/scanCode/scan", Scan::scan);
        s.route("v1/product/getProductByEndCode.do", Scan::codedProducts);
    }

    static Model.Product byCode(Store store, String code) {
        String c = code == null ? "" : code.trim();
        if (c.isEmpty()) {
            return null;
        }
        for (Model.Product p : store.products.values()) {
            if (p.zcode != null && (p.zcode.equalsIgnoreCase(c) || c.endsWith(p.zcode))) {
                return p;
            }
        }
        return null;
    }

    /**
     * The decoder: errcode 0 with the product's code when the raw code is one of ours, 4/5 for
     * missing parameters and 13 when the code is not recognised (the codes the app's Zcode uses);
     * a failed answer carries no code, since the app takes a non-empty code as success.
     * The service's signature cannot be checked here (its key is not known), so token is only
     * required to be present.
     */
    static Reply decode(Req req) {
        String code = req.str("code").trim();
        String body;
        if (code.isEmpty()) {
            body = Json.GSON.toJson(Json.obj("codeType", "ZZM", "errcode", "4", "errmsg", "参数code不能为空"));
        } else if (req.str("version").trim().isEmpty()) {
            body = Json.GSON.toJson(Json.obj("codeType", "ZZM", "errcode", "5", "errmsg", "参数version不能为空"));
        } else if (req.str("token").trim().isEmpty()) {
            body = Json.GSON.toJson(Json.obj("codeType", "ZZM", "errcode", "11", "errmsg", "token不能为空"));
        } else {
            Model.Product p = byCode(req.store, code);
            body = p == null
                    ? Json.GSON.toJson(Json.obj("codeType", "ZZM", "errcode", "13", "errmsg", "无法识别的万码"))
                    : Json.GSON.toJson(Json.obj("codeType", "ZZM", "code", p.zcode, "errcode", "0", "errmsg", "解码成功"));
        }
        return Reply.raw("application/json; charset=utf-8", body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** v1/scanCode/scan (code; the app sends the code as imei too): the scanned product. */
    static Reply scan(Req req) {
        Model.Product p = byCode(req.store, req.str("code"));
        if (p == null) {
            return Reply.fail("未查询到该万码对应的商品");
        }
        if (p.deleted == 1) {
            return Reply.fail("该商品已删除");
        }
        p.clicks++;
        return Reply.ok(Catalog.scannerInfo(req.store, p, p.zcode));
    }

    /** Products carrying a Z-code (isUp 1: only those on shelf), 10 a page. */
    static Reply codedProducts(Req req) {
        boolean onShelf = req.integer("isUp", 1) == 1;
        java.util.List<Model.Product> list = new java.util.ArrayList<>();
        for (Model.Product p : req.store.products.values()) {
            if (p.zcode != null && p.deleted == 0 && (!onShelf || p.status == 1)) {
                list.add(p);
            }
        }
        JsonArray a = new JsonArray();
        for (Model.Product p : Store.page(list, req.integer("page", 1), 10)) {
            a.add(Json.obj("id", p.id, "productName", p.name, "code", p.zcode, "image", req.store.firstImage(p),
                    "minPrice", Store.minPrice(p)));
        }
        return Reply.ok(a);
    }
}
