/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * Req: one parsed request. Query, form, multipart fields and the top-level members of a JSON body
 * all land in one parameter map (the app sends the same names in all these forms); the JSON body
 * itself stays available for nested values. The session token comes from the "token" header, or
 * from "accessToken"/"Authorization" headers, or from a "token" parameter.
 */
package cn.lorletia.module.msfn.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Req {

    /** One file of a multipart body. */
    static final class Part {
        final String field;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    final String path;
    final Map<String, String> headers;
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    final byte[] body;
    JsonObject json;
    final Store store;

    Req(Store store, String method, String path, String rawQuery, Map<String, String> headers, byte[] body) {
        this.store = store;
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body == null ? new byte[0] : body;
        parseUrlEncoded(rawQuery);
        parseBody();
    }

    // ---- parameters ----

    boolean has(String key) {
        String v = params.get(key);
        return v != null && !v.isEmpty();
    }

    String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    String str(String key, String def) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    int integer(String key, int def) {
        String v = params.get(key);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double dbl(String key, double def) {
        String v = params.get(key);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Comma separated ids ("5,7," or ",12,34"), empty entries dropped. */
    List<Integer> ids(String key) {
        List<Integer> out = new ArrayList<>();
        for (String s : str(key).split("[,;]")) {
            s = s.trim();
            if (!s.isEmpty()) {
                try {
                    out.add((int) Double.parseDouble(s));
                } catch (NumberFormatException ignored) {
                    // not an id
                }
            }
        }
        return out;
    }

    /** A nested JSON member of the body (list or object), or null. */
    JsonElement jsonMember(String key) {
        if (json == null || !json.has(key) || json.get(key).isJsonNull()) {
            return null;
        }
        return json.get(key);
    }

    // ---- session ----

    String token() {
        String t = header("token");
        if (t.isEmpty()) {
            t = header("accesstoken");
        }
        if (t.isEmpty()) {
            t = header("authorization");
            if (t.toLowerCase(Locale.ROOT).startsWith("bearer ")) {
                t = t.substring(7).trim();
            }
        }
        if (t.isEmpty()) {
            t = str("token");
        }
        return t;
    }

    /** The logged-in user of this request, or null. */
    Model.User user() {
        return store.userByToken(token());
    }

    String header(String name) {
        String v = headers.get(name.toLowerCase(Locale.ROOT));
        return v == null ? "" : v.trim();
    }

    // ---- body parsing ----

    private void parseBody() {
        if (body.length == 0) {
            return;
        }
        String type = header("content-type").toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            parseMultipart(header("content-type"));
        } else if (type.contains("x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    JsonElement e = Json.parse(text);
                    if (e.isJsonObject()) {
                        json = e.getAsJsonObject();
                        for (Map.Entry<String, JsonElement> m : json.entrySet()) {
                            JsonElement v = m.getValue();
                            if (v.isJsonPrimitive()) {
                                params.put(m.getKey(), primitiveText(v));
                            }
                        }
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all
                }
            } else if (text.contains("=")) {
                parseUrlEncoded(text);
            }
        }
    }

    /** 3 rather than 3.0 for whole numbers sent as doubles. */
    private static String primitiveText(JsonElement v) {
        if (v.getAsJsonPrimitive().isNumber()) {
            double d = v.getAsDouble();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
        }
        return v.getAsString();
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(start, end);
            pos = next;
        }
    }

    private void readPart(int start, int end) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int sepLen = 4;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            sepLen = 2;
        }
        if (headerEnd < 0 || headerEnd > end) {
            return;
        }
        String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        String type = "application/octet-stream";
        for (String line : head.split("\r?\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        int dataStart = headerEnd + sepLen;
        byte[] data = new byte[Math.max(0, end - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        if (fileName != null) {
            files.add(new Part(name, fileName, type, data));
        } else if (name != null) {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String line, String attr) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(attr + "=")) {
                return p.substring(attr.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private int skipLineEnd(int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
