package cn.lorletia.module.msfn.main.chat.callback;

/**
 * 上传图片回调
 */
public interface UploadImageCallback {

    /**
     *  上传图片成功返回图片地址
     * @param imgUrl
     */
    void onUploadMsgSuc(String msgId, String imgUrl);
    /**
     *  上传图片失败
     */
    void onUploadMsgFail(String msgId);
}
