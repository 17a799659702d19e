/*
 * Callback pair for an upload's outcome: a URL on success, a message on failure.
 */
package cn.lorletia.module.msfn.main.service.listener;

public interface UploadListener {
    void onUploadSuccess(String url);

    void onUploadFail(String msg);
}
