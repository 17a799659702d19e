package cn.lorletia.module.msfn.network.down.callback;

/**
 * SgDownLoader forwards progress, success and failure to this listener; it never calls
 * onDownStart.
 */
public interface DowningInfoListener {

    /**
     * 准备开始下载
     * @param url 下载地址
     */
    public void onDownStart(String url);

    /**
     * 下载进度
     * @param url
     * @param progress
     */
    public void onDownProgress(String url, int progress);

    /**
     * 下载成功
     * @param url
     */
    public void onDownSuccess(String url);

    /**
     * 下载失败
     * @param url
     * @param failReason
     */
    public void onDownFailure(String url, String failReason);

}
