package cn.lorletia.module.msfn.network.okhttp.net;

/**
 * Download result listener of OkHttpManager.download; each call carries the download URL.
 */
public interface SgDownCallBack {

    void onSgDownSuc(String url, String fileUrl);

    void onSgDownFail(String url, String reason);

    void onSgDownProgress(String url, int progress);
}
