/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * Reply: what a route answers. Either the app's JSON envelope
 * {"code":200,"message":"…","data":…,"status","success","reason", extra top-level keys}
 * or raw bytes (images, uploaded files, the update package).
 */
package cn.lorletia.module.msfn.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Reply {

    static final int OK = 200;
    static final int NOT_LOGGED_IN = 3;
    static final int OUT_OF_STOCK = 80;
    static final int FAILED = 500;

    final int code;
    final String message;
    final JsonElement data;
    final Map<String, JsonElement> extras = new LinkedHashMap<>();

    // raw replies
    final int httpStatus;
    final String contentType;
    final byte[] bytes;

    private Reply(int code, String message, JsonElement data) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.httpStatus = 200;
        this.contentType = null;
        this.bytes = null;
    }

    private Reply(int httpStatus, String contentType, byte[] bytes) {
        this.code = 0;
        this.message = null;
        this.data = null;
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    static Reply ok(Object data) {
        return new Reply(OK, "操作成功!", Json.of(data));
    }

    static Reply ok(Object data, String message) {
        return new Reply(OK, message, Json.of(data));
    }

    static Reply fail(int code, String message) {
        return new Reply(code, message, (JsonElement) null);
    }

    static Reply fail(String message) {
        return new Reply(FAILED, message, (JsonElement) null);
    }

    /** A failure that still carries data (e.g. a fresh order token after a failed submit). */
    static Reply fail(int code, String message, Object data) {
        return new Reply(code, message, Json.of(data));
    }

    static Reply notLoggedIn() {
        return new Reply(NOT_LOGGED_IN, "请先登录", (JsonElement) null);
    }

    static Reply raw(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes);
    }

    static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    boolean isRaw() {
        return bytes != null;
    }

    /** Adds a top-level key beside code/message/data (search paging reads currPage, totalsPage, total). */
    Reply put(String key, Object value) {
        extras.put(key, Json.of(value));
        return this;
    }

    String toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null && !data.isJsonNull()) {
            o.add("data", data);
        }
        o.addProperty("status", code);
        o.addProperty("success", code == OK);
        o.addProperty("reason", code == OK ? "success" : "fail");
        for (Map.Entry<String, JsonElement> e : extras.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return Json.GSON.toJson(o);
    }
}
