/*
 * Shared entry point for downloads: it rejects empty urls, falls back to a default
 * DownLoaderOption, derives the local path and hands the job to HttpManager.okHttpDownLoad. The
 * url is added to downList before the request and removed when the callback reports success or
 * failure. Progress and results go to the listener when one is given.
 */
package cn.lorletia.module.msfn.network.down;

import android.text.TextUtils;

import cn.lorletia.module.msfn.network.down.callback.DowningInfoListener;
import cn.lorletia.module.msfn.network.okhttp.HttpManager;
import cn.lorletia.module.msfn.network.okhttp.net.SgDownCallBack;

import java.util.ArrayList;
import java.util.List;

public enum SgDownLoader {

    INSTANCE;

    /**
     * Holds the urls with downloads in flight. The same url requested twice is stored twice, and
     * each finishing callback removes one entry.
     */
    private List<String> downList = new ArrayList<>();

    public void downLoad(String url, DownLoaderOption downLoaderOption, DowningInfoListener infoInterface) {
        // A null or empty url returns without calling the listener at all.
        if (TextUtils.isEmpty(url)) return;
        if (downLoaderOption == null) {
            // The default names the file by the url's MD5 string with no folder and no suffix, so
            // the path is that bare name.
            downLoaderOption = new DownLoaderOption.Builder().build();
        }
        String[] downAllowType = downLoaderOption.getAllowContentType();
        String downFullPath = downLoaderOption.getDownFullPath(url);
        downList.add(url);
        HttpManager.okHttpDownLoad(url, downFullPath, downAllowType, new SgDownCallBack() {
            @Override
            public void onSgDownSuc(String url, String fileUrl) {
                // Removes the url the callback reports, which shadows downLoad's url parameter.
                downList.remove(url);
                if (infoInterface != null) {
                    infoInterface.onDownSuccess(url);
                }
            }

            @Override
            public void onSgDownFail(String url, String reason) {
                downList.remove(url);
                if (infoInterface != null) {
                    infoInterface.onDownFailure(url, reason);
                }
            }

            @Override
            public void onSgDownProgress(String url, int progress) {
                if (infoInterface != null) {
                    infoInterface.onDownProgress(url, progress);
                }
            }
        });
    }

}
