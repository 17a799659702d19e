/*
 * Compresses a local image with Luban, uploads the compressed file to the upload endpoint and
 * reports the returned remote path to an UploadListener, always on the main thread.
 * pathListenerMap holds one entry per source path from the start of compression until compression
 * ends. A second startUpload for the same path during that time is dropped, and its listener is
 * never called. uploadImageFile can also be called on its own with an UploadImageCallback, without
 * the main-thread hop.
 */
package cn.lorletia.module.msfn.main.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.lorletia.module.msfn.main.module.callback.upload.UploadImageCallback;
import cn.lorletia.module.msfn.main.service.listener.UploadListener;
import cn.lorletia.module.msfn.network.okhttp.HttpManager;
import cn.lorletia.module.msfn.network.okhttp.SgAsyncHttpResponseHandler;
import cn.lorletia.module.msfn.network.okhttp.net.SgHeader;

import java.io.File;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadModule extends AbsModule {
    /**
     * Keyed by the original file path; an entry only marks that a compression for that path is
     * still running.
     */
    private ArrayMap<String, UploadListener> pathListenerMap = new ArrayMap<>();
    /**
     * Bound to the main looper, so listener calls run on the UI thread whatever thread compression
     * or the HTTP layer reports on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UploadModule(Context context) {
        super(context);

    }

    public void startUpload(final Context context, final String path, final UploadListener uploadListener) {
        // A path already in the map means its compression is still running, so this call does
        // nothing at all.
        if (pathListenerMap.get(path) == null) {
            pathListenerMap.put(path, uploadListener);
            Luban.get(context).load(new File(path)).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    uploadImageFile(file.getAbsolutePath(), new UploadImageCallback() {
                        @Override
                        public void onUploadImageSuc(String netUrl) {
                            onUploadSuccess(netUrl, uploadListener);
                        }

                        @Override
                        public void onUploadImageFail(String result) {
                            onUploadFail(result, uploadListener);
                        }
                    });
                    // The entry is removed once the upload starts, not when it ends, so the same
                    // path can be started again while its upload is still in flight.
                    pathListenerMap.remove(path);
                }

                @Override
                public void onError(Throwable e) {
                    // Fallback text used when no throwable is given.
                    String result = " fail";
                    if (e != null) {
                        result = e.getMessage();
                    }
                    onUploadFail(result, uploadListener);
                    pathListenerMap.remove(path);
                }
            }).launch();
        }
    }

    private void onUploadSuccess(final String result, final UploadListener uploadListener) {
        if (uploadListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    uploadListener.onUploadSuccess(result);
                }
            });
        }
    }

    private void onUploadFail(final String result, final UploadListener uploadListener) {
        if (uploadListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    uploadListener.onUploadFail(result);
                }
            });
        }
    }

    public void uploadImageFile(String path, final UploadImageCallback callback) {
        String baseUrl = "http://api.example/api/";
        String url = baseUrl + "v1/upload/uploadImg";
        HttpManager.uploadImage(url, path, new SgAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, SgHeader headers, JSONObject response) {
                // Success needs a non-empty data.ftpUrl. A missing "data" object or an empty
                // ftpUrl is reported as a failure with an empty message.
                JSONObject data = response.optJSONObject("data");
                String netPath = data != null ? data.optString("ftpUrl") : "";
                if (!TextUtils.isEmpty(netPath)) {
                    if (callback != null) {
                        callback.onUploadImageSuc(netPath);
                    }
                } else {
                    if (callback != null) {
                        callback.onUploadImageFail("");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, SgHeader headers, String response, Throwable throwable) {
                // Transport failures also pass an empty string, the same as a reply with no
                // ftpUrl.
                if (callback != null) {
                    callback.onUploadImageFail("");
                }
            }
        });
    }
}
