/*
 * Wraps YYHttpCreator's shared client in a singleton enum, so every request made here passes the
 * same interceptor for host rewriting and the token header. Posts, gets and uploads all end in
 * enqueue or in a blocking execute. deliver then turns each reply into exactly one handler call,
 * chosen by its status. download streams to a temporary file and reports through its own callback.
 * Callbacks run on OkHttp's worker thread or on the calling thread and are not posted anywhere
 * else, so UI work inside a handler must switch threads itself.
 */
package cn.lorletia.module.msfn.network.okhttp.net;

import android.text.TextUtils;

import cn.lorletia.module.msfn.network.YYHttpCreator;
import cn.lorletia.module.msfn.network.okhttp.SgAsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends HttpManager's requests on YYHttpCreator's shared client. Handlers are called on the
 * OkHttp thread: success with the status code and body bytes for a 2xx reply, failure with the
 * status code (0 when no reply came), the body and the error otherwise.
 */
public enum OkHttpManager {

    INSTANCE;

    /**
     * One shared empty array serves as the body of a POST without parameters and as the bytes of a
     * reply that has no body.
     */
    private static final byte[] EMPTY = new byte[0];

    public SgOkCall postAsyncReq(String url, SgOkRequestBody body, SgAsyncHttpResponseHandler handler) {
        return postAsyncReq(url, null, body, handler);
    }

    /**
     * Each entry replaces any header of the same name already on the builder. A caller-supplied
     * "token" header also stops the interceptor from adding the stored token.
     */
    public SgOkCall postAsyncReq(String url, SgHeader header, SgOkRequestBody body, SgAsyncHttpResponseHandler handler) {
        Request.Builder builder = new Request.Builder().url(url).post(formBody(body));
        if (header != null) {
            for (Map.Entry<String, String> entry : header.getHeaders().entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return enqueue(builder.build(), handler);
    }

    public SgOkCall getAsyncReq(String url, SgOkRequestBody body, SgAsyncHttpResponseHandler handler) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, before any request is
        // made or any handler is called.
        HttpUrl httpUrl = HttpUrl.get(url);
        if (body != null) {
            httpUrl = body.toQueryUrl(httpUrl);
        }
        return enqueue(new Request.Builder().url(httpUrl).get().build(), handler);
    }

    /**
     * Returns the body text of a 2xx reply, or null when the request fails.
     */
    public String postSyncHttp(String url, SgOkRequestBody body) {
        Request request = new Request.Builder().url(url).post(formBody(body)).build();
        // try-with-resources closes the response on every path, which returns the connection to
        // the pool.
        try (Response response = YYHttpCreator.getClient().newCall(request).execute()) {
            // A non-2xx reply, a missing body and an IOException all give null, so callers cannot
            // tell these cases apart.
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void postSyncHttp(String url, SgOkRequestBody body, SgAsyncHttpResponseHandler handler) {
        Request request = new Request.Builder().url(url).post(formBody(body)).build();
        try (Response response = YYHttpCreator.getClient().newCall(request).execute()) {
            // Runs on the calling thread and blocks until the reply arrives, so the handler is
            // called on that same thread.
            deliver(response, handler);
        } catch (IOException e) {
            // Transport errors report code 0 and no body, the same as on the async path.
            if (handler != null) {
                handler.onFailure(0, null, e);
            }
        }
    }

    /**
     * Posts the image as multipart form data, the file under the field name "file".
     */
    public void uploadImageFile(String url, String imagePath, SgAsyncHttpResponseHandler handler) {
        File file = new File(imagePath);
        // The content type comes from the file extension only. The file is read only when the
        // request is sent, so a missing file shows up as onFailure rather than as an error here.
        RequestBody fileBody = RequestBody.create(MediaType.parse(imageType(file.getName())), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        // Unlike the post and get methods, this returns no handle; cancelAllRequests can still
        // stop the upload.
        enqueue(new Request.Builder().url(url).post(body).build(), handler);
    }

    /**
     * Downloads url to path, through a ".tmp" file that is renamed when complete. With
     * allowContentTypes given, a reply whose content type is not among them fails.
     */
    public void download(final String url, final String path, final String[] allowContentTypes, final SgDownCallBack callBack) {
        Request request = new Request.Builder().url(url).get().build();
        YYHttpCreator.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onSgDownFail(url, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        callBack.onSgDownFail(url, "HTTP " + response.code());
                        return;
                    }
                    if (!isAllowed(body.contentType(), allowContentTypes)) {
                        callBack.onSgDownFail(url, "content type not allowed: " + body.contentType());
                        return;
                    }
                    File file = new File(path);
                    File tmpFile = new File(path + ".tmp");
                    // contentLength is -1 when the server sends no length; progress is then never
                    // reported, only success or failure.
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(tmpFile);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            if (total > 0) {
                                // The percentage is an integer and is reported only when it
                                // changes. Example: with a total of 20000 bytes and full 8192-byte
                                // reads, progress goes 40, 81, 100.
                                int progress = (int) (done * 100 / total);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    callBack.onSgDownProgress(url, progress);
                                }
                            }
                        }
                    } finally {
                        // Both streams are closed before the rename, so the temporary file is
                        // complete and released.
                        out.close();
                        in.close();
                    }
                    // Any existing file at path is removed first, because renameTo onto an
                    // existing target can fail on some file systems.
                    if (file.exists()) {
                        file.delete();
                    }
                    // Only a finished download takes the final name, so a failure midway leaves at
                    // most the .tmp file and never a partly written target.
                    if (tmpFile.renameTo(file)) {
                        callBack.onSgDownSuc(url, path);
                    } else {
                        callBack.onSgDownFail(url, "rename failed: " + path);
                    }
                } catch (IOException e) {
                    callBack.onSgDownFail(url, e.getMessage());
                } finally {
                    // Closing in finally releases the connection on every outcome, including the
                    // early returns above.
                    response.close();
                }
            }
        });
    }

    /**
     * Cancels every queued and running call on the shared client, Retrofit calls included, because
     * they share its dispatcher.
     */
    public void cancelAllRequests() {
        YYHttpCreator.getClient().dispatcher().cancelAll();
    }

    private SgOkCall enqueue(Request request, final SgAsyncHttpResponseHandler handler) {
        Call call = YYHttpCreator.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (handler != null) {
                    handler.onFailure(0, null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    deliver(response, handler);
                } catch (IOException e) {
                    if (handler != null) {
                        // The reply arrived but reading its body failed, so the real status code
                        // is reported with no body.
                        handler.onFailure(response.code(), null, e);
                    }
                } finally {
                    response.close();
                }
            }
        });
        return new SgOkCall(call);
    }

    /**
     * The whole body is loaded into memory before any callback runs; a null handler skips reading
     * it at all.
     */
    private void deliver(Response response, SgAsyncHttpResponseHandler handler) throws IOException {
        if (handler == null) {
            return;
        }
        byte[] bytes = response.body() != null ? response.body().bytes() : EMPTY;
        if (response.isSuccessful()) {
            handler.onSuccess(response.code(), bytes);
        } else {
            // Error replies still pass their body bytes so callers can read the server's message.
            // The throwable is null here, which separates this case from transport failures.
            handler.onFailure(response.code(), bytes, null);
        }
    }

    private RequestBody formBody(SgOkRequestBody body) {
        if (body == null) {
            // A null parameter set still sends a POST, with an empty body and no content type.
            return RequestBody.create(null, EMPTY);
        }
        return body.toFormBody();
    }

    private boolean isAllowed(MediaType contentType, String[] allowContentTypes) {
        // A missing or empty filter list lets every content type through.
        if (allowContentTypes == null || allowContentTypes.length == 0) {
            return true;
        }
        // Once a filter is set, a reply without a Content-Type header is refused.
        if (contentType == null) {
            return false;
        }
        String type = contentType.type() + "/" + contentType.subtype();
        for (String allow : allowContentTypes) {
            if (!TextUtils.isEmpty(allow) && (type.equalsIgnoreCase(allow)
                    || (allow.endsWith("/*") && type.startsWith(allow.substring(0, allow.length() - 1))))) {
                return true;
            }
        }
        return false;
    }

    private String imageType(String fileName) {
        // Any extension not listed here, including .jpg and a missing one, falls back to
        // image/jpeg.
        String name = fileName.toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".gif")) {
            return "image/gif";
        } else if (name.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }
}
