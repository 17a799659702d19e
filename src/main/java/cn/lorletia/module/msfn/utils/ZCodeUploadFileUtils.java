/*
 * Uploads a local image in two stages: it fetches an upload token for a key from HttpApiService,
 * then compresses the image with Luban and hands the result to NeteaseUploadFileService. The
 * single instance INS keeps uploadingMap, keyed by file path, as the record of uploads in
 * progress. getUploadToken adds the entry, and a token failure, an upload success or an upload
 * failure each remove it. A second request for a path already in the map is dropped without
 * calling its listener. Results reach the caller only through the OnUploadSuccess passed in.
 */
package cn.lorletia.module.msfn.utils;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import cn.lorletia.module.msfn.main.entity.UploadTokenInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.service.NeteaseUploadFileService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 上传图片公共类文件类
 */

public enum ZCodeUploadFileUtils {
    /**
     * Enum singleton; its one instance owns uploadingMap, so every caller shares the same record
     * of pending paths.
     */
    INS;

    /**
     * Maps a file path to the caller's listener while that path sits between the token request and
     * the upload result; a present entry blocks new requests for the same path.
     */
    private ArrayMap<String, NeteaseUploadFileService.OnUploadSuccess> uploadingMap = new ArrayMap<>();

    public void cancelCallbak(String filePath) {

        NeteaseUploadFileService.OnUploadSuccess oldListener = uploadingMap.get(filePath);
    }


    public void getUploadToken(final Context context, final String filePath, final String key, final NeteaseUploadFileService.OnUploadSuccess onUploadSuccess) {

        // The listener is registered before the request, so a second call for the same path while
        // this one is pending does nothing and its listener is never called.
        if (uploadingMap.get(filePath) == null) {
            uploadingMap.put(filePath, onUploadSuccess);

            HttpApiService.getInstance().getUploadToken(key)
                    .subscribe(new RxSubscriber<YYResponseData<UploadTokenInfo>>() {
                        @Override
                        public void onSuccess(YYResponseData<UploadTokenInfo> uploadTokenInfoYYResponseData) {
                            super.onSuccess(uploadTokenInfoYYResponseData);

                            // Bucket, token, URL prefix and CDN from the response are forwarded
                            // unchanged with the original path and key; the map entry stays until
                            // the upload itself answers.
                            uploadFile(context, filePath, key, uploadTokenInfoYYResponseData.getData().getBucket(), uploadTokenInfoYYResponseData.getData().getToken(), uploadTokenInfoYYResponseData.getData().getUrlPre(),
                                    uploadTokenInfoYYResponseData.getData().getCdn(), onUploadSuccess);

                        }

                        @Override
                        public void onFail(YYResponseData<UploadTokenInfo> uploadTokenInfoYYResponseData) {
                            super.onFail(uploadTokenInfoYYResponseData);
                            if (onUploadSuccess != null) {
                                // The message is a fixed prefix text followed by the server's
                                // message.
                                onUploadSuccess.uploadFail("获取图片失败" + uploadTokenInfoYYResponseData.getMessage());
                            }

                            // Clearing the entry here lets the same path be requested again after
                            // a token failure.
                            uploadingMap.remove(filePath);

                        }
                    });
        }
    }


    /**
     * 2.上传图片到了后台
     */
    public void uploadFile(final Context context, final String filePath, final String fileName, final String bucket, final String token, final String url_pre, final String cdn, final NeteaseUploadFileService.OnUploadSuccess onUploadSuccess) {
        // Also callable directly, in which case no map entry exists and the remove calls below
        // have nothing to clear; on compression success the compressed copy, not the original, is
        // uploaded.
        Luban.get(context)
                .load(new File(filePath))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件

                        //上传图片
                        NeteaseUploadFileService.getInstance().doUpload(context, file.getAbsolutePath(), fileName, bucket,
                                token, url_pre, cdn, new NeteaseUploadFileService.OnUploadSuccess() {
                                    @Override
                                    public void uploadSuccess(String model) {
                                        if (onUploadSuccess != null) {
                                            onUploadSuccess.uploadSuccess(model);
                                        }
                                        // Removal uses the original filePath, not the compressed
                                        // file's path, because that is the key getUploadToken
                                        // stored.
                                        uploadingMap.remove(filePath);
                                    }

                                    @Override
                                    public void uploadFail(String errorMsg) {

                                        if (onUploadSuccess != null) {
                                            onUploadSuccess.uploadFail(errorMsg);
                                        }

                                        // Failure clears the entry too, so a retry with the same
                                        // path starts a fresh token request.
                                        uploadingMap.remove(filePath);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用，直接上传原图
                        Log.e("LUBAN", "Exception:" + e.getMessage());

                        // The original file goes the success path's way, so its entry is cleared once
                        // the upload has answered.
                        onSuccess(new File(filePath));
                    }
                }).launch();

    }


}
