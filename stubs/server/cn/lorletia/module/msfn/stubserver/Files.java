/*
 * Part of the stand-in shop server for tests (a small working replacement of the app's backend,
 * written from the app's callers). Start: ShopServer.start(port) in-process, or
 * java -cp <classes>:stubs/server:<gson> cn.lorletia.module.msfn.stubserver.ShopServer 8123
 *
 * Files: what the server serves as bytes. Every image URL it hands out (/img/...) answers with a
 * small placeholder PNG drawn from the name; uploads are kept in memory and served back from
 * /files/<id>/<name>; the app update package is a small zip under /download/.
 * Routes: v1/upload/uploadImg (multipart, any file field), v1/file/getToken, and the object-store
 * stand-in the token is for: POST /msfn-nos/<name> (raw bytes, header x-nos-token) stores a file,
 * GET /msfn-nos/<name> serves it.
 */
package cn.lorletia.module.msfn.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Files {

    /** Bucket name of the object-store stand-in; also the first path segment it answers on. */
    static final String NOS_BUCKET = "msfn-nos";

    private static final Map<String, byte[]> PNG_CACHE = new HashMap<>();

    private Files() {
    }

    static void register(ShopServer s) {
        s.route("v1/upload/uploadImg", Files::uploadImage);
        s.route("v1/file/getToken", Files::uploadToken);
    }

    /** GET /img/<name>: a placeholder picture, its colour taken from the name. */
    static Reply image(String name) {
        byte[] png;
        synchronized (PNG_CACHE) {
            png = PNG_CACHE.get(name);
            if (png == null) {
                png = placeholderPng(name, 96, 96);
                PNG_CACHE.put(name, png);
            }
        }
        return Reply.raw("image/png", png);
    }

    /** GET /files/<id>/<name>: an uploaded file as it was sent. */
    static Reply uploaded(Store store, String rest) {
        int slash = rest.indexOf('/');
        String idText = slash < 0 ? rest : rest.substring(0, slash);
        try {
            Model.Upload u = store.uploads.get(Integer.parseInt(idText));
            if (u != null) {
                return Reply.raw(u.contentType, u.bytes);
            }
        } catch (NumberFormatException ignored) {
            // no such upload
        }
        return Reply.notFound();
    }

    /** GET /download/<file>: the update package named by v1/appCheck/last. */
    static Reply download(Store store, String name) {
        if (store.appUpdate == null || !name.equals(store.appUpdate.file)) {
            return Reply.notFound();
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("assets/version.txt"));
                zip.write(("msfn " + store.appUpdate.version + " (" + store.appUpdate.versionSq + ")\n")
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return Reply.raw("application/vnd.android.package-archive", out.toByteArray());
        } catch (IOException e) {
            return Reply.notFound();
        }
    }

    /**
     * v1/upload/uploadImg: keeps the first file of the multipart body (whatever its field name)
     * and answers data.ftpUrl, the URL it is served back from. A body that is not multipart is kept
     * as one file.
     */
    static Reply uploadImage(Req req) {
        Req.Part part = req.files.isEmpty() ? null : req.files.get(0);
        Model.Upload u = new Model.Upload();
        u.id = req.store.nextId("upload");
        if (part != null) {
            u.name = safeName(part.fileName);
            u.contentType = part.contentType;
            u.bytes = part.bytes;
        } else if (req.body.length > 0 && !req.header("content-type").toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            u.name = "upload.jpg";
            u.contentType = req.header("content-type").isEmpty() ? "application/octet-stream" : req.header("content-type");
            u.bytes = req.body;
        } else {
            return Reply.fail("请选择要上传的图片");
        }
        if (u.contentType == null || u.contentType.isEmpty() || u.contentType.startsWith("application/octet-stream")) {
            u.contentType = guessType(u.name);
        }
        req.store.uploads.put(u.id, u);
        String url = req.store.baseUrl + "/files/" + u.id + "/" + u.name;
        return Reply.ok(Json.obj("ftpUrl", url, "fileName", u.name, "size", u.bytes.length), "上传成功");
    }

    /**
     * v1/file/getToken?objName: what the app hands its object-store uploader. The file is then
     * posted to /<bucket>/<name> on this server with the token, and read back from cdn + "/" + name.
     */
    static Reply uploadToken(Req req) {
        String objName = req.str("objName", "file");
        String token = Store.md5(objName + ":" + System.nanoTime());
        req.store.nosTokens.put(token, objName);
        String base = req.store.baseUrl + "/" + NOS_BUCKET;
        return Reply.ok(Json.obj("bucket", NOS_BUCKET, "token", token, "urlPre", base, "cdn", base));
    }

    /** /msfn-nos/<name>: POST stores the body under the name (token required), GET serves it. */
    static Reply nos(Req req, String name) {
        if ("GET".equals(req.method)) {
            Model.Upload u = req.store.nosObjects.get(name);
            return u == null ? Reply.notFound() : Reply.raw(u.contentType, u.bytes);
        }
        String token = req.header("x-nos-token");
        if (!req.store.nosTokens.containsKey(token)) {
            return Reply.fail(403, "上传凭证无效");
        }
        Model.Upload u = new Model.Upload();
        u.id = req.store.nextId("upload");
        u.name = name;
        u.contentType = guessType(name);
        u.bytes = req.body;
        req.store.nosObjects.put(name, u);
        return Reply.ok(Json.obj("url", req.store.baseUrl + "/" + NOS_BUCKET + "/" + name, "size", u.bytes.length));
    }

    private static String safeName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "upload.jpg";
        }
        name = name.replace('\\', '/');
        name = name.substring(name.lastIndexOf('/') + 1);
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static String guessType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }

    /** A w x h RGB PNG: a colour from the name's hash with a lighter square in the middle. */
    static byte[] placeholderPng(String name, int w, int h) {
        int hash = name.hashCode();
        int r = 90 + ((hash >> 16) & 0x7f);
        int g = 110 + ((hash >> 8) & 0x7f);
        int b = 70 + (hash & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < w; x++) {
                boolean inner = x > w / 4 && x < w * 3 / 4 && y > h / 4 && y < h * 3 / 4;
                raw.write(inner ? Math.min(255, r + 80) : r);
                raw.write(inner ? Math.min(255, g + 80) : g);
                raw.write(inner ? Math.min(255, b + 80) : b);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.writeByte(8);  // bit depth
            d.writeByte(2);  // colour type RGB
            d.writeByte(0);
            d.writeByte(0);
            d.writeByte(0);
            chunk(out, "IHDR", ihdr.toByteArray());
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(9))) {
                z.write(raw.toByteArray());
            }
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
