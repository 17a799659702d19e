/*
 * Reports an image upload: success passes the uploaded image's key string, failure a message.
 */
package cn.lorletia.module.msfn.main.module.callback.upload;

public interface UploadImageCallback {
    void onUploadImageSuc(String imageKey);

    void onUploadImageFail(String message);
}
