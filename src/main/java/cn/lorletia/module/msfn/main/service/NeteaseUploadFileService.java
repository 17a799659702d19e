/*
 * Uploads one local file in a single POST to a fixed storage host, under the path bucket/fileName,
 * with the token sent in a header, and reports either the file's public address or an error text.
 * getInstance hands out one shared instance. doUpload checks the file, builds the request and
 * enqueues it on the shared OkHttp client. Every outcome is posted through mainHandler, so
 * listeners run on the main thread. fail is the one error route, used for a missing file, a
 * network failure and a non-200 status.
 */
package cn.lorletia.module.msfn.main.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.lorletia.module.msfn.network.YYHttpCreator;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file straight to the Netease object storage (NOS) with the upload token that
 * v1/file/getToken handed out: the file is posted in one piece to
 * {@value #UPLOAD_HOST}/{bucket}/{fileName}?offset=0&complete=true&version=1.0 with the token in
 * the x-nos-token header. On HTTP 200 the file's address is the cdn prefix (the urlPre prefix when
 * cdn is empty) followed by the file name. Results are delivered on the main thread.
 */
public class NeteaseUploadFileService {

    private static final String UPLOAD_HOST = "https://nosup-eastchina1.126.net";

    private static NeteaseUploadFileService instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NeteaseUploadFileService() {
    }

    /**
     * Creates the instance lazily; synchronized so two first callers on different threads cannot
     * each build one.
     */
    public static synchronized NeteaseUploadFileService getInstance() {
        if (instance == null) {
            instance = new NeteaseUploadFileService();
        }
        return instance;
    }

    public void doUpload(Context context, String filePath, final String fileName, String bucket, String token,
                         final String urlPre, final String cdn, final OnUploadSuccess onUploadSuccess) {
        File file = new File(filePath);
        // A missing file is reported without any network call, still asynchronously through the
        // main-thread post.
        if (!file.exists()) {
            fail(onUploadSuccess, "文件不存在");
            return;
        }
        // addPathSegment encodes each segment, so a fileName that contains "/" stays one encoded
        // segment rather than adding path levels.
        HttpUrl url = HttpUrl.get(UPLOAD_HOST).newBuilder()
                .addPathSegment(bucket)
                .addPathSegment(fileName)
                .addQueryParameter("offset", "0")
                .addQueryParameter("complete", "true")
                .addQueryParameter("version", "1.0")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .header("x-nos-token", token)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // enqueue runs these callbacks on OkHttp's threads, which is why both outcomes hop to
        // mainHandler.
        YYHttpCreator.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(onUploadSuccess, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                // Only the status code is needed, so the body is closed at once to release the
                // connection.
                response.close();
                if (code == 200) {
                    // cdn wins when non-empty, otherwise urlPre, otherwise "". One "/" is added
                    // only if missing: with cdn "c/" and fileName "a.jpg" the address is
                    // "c/a.jpg"; with empty cdn and urlPre "img" it is "img/a.jpg"; with both
                    // absent it is "/a.jpg".
                    String prefix = !TextUtils.isEmpty(cdn) ? cdn : (urlPre != null ? urlPre : "");
                    final String fileUrl = (prefix.endsWith("/") ? prefix : prefix + "/") + fileName;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onUploadSuccess != null) {
                                onUploadSuccess.uploadSuccess(fileUrl);
                            }
                        }
                    });
                } else {
                    fail(onUploadSuccess, "上传失败(" + code + ")");
                }
            }
        });
    }

    /**
     * A null listener is tolerated here and on success, so the upload still runs but its result is
     * dropped.
     */
    private void fail(final OnUploadSuccess onUploadSuccess, final String errorMsg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onUploadSuccess != null) {
                    onUploadSuccess.uploadFail(errorMsg);
                }
            }
        });
    }

    public interface OnUploadSuccess {

        void uploadSuccess(String url);

        void uploadFail(String errorMsg);
    }
}
