/*
 * Message send outcome; failure carries a numeric code and error text.
 */
package cn.lorletia.module.msfn.main.module.callback.chat;

public interface EaseSendMsgCallback {

    public void onEaseSendMsgSuc();

    void onEaseSendMsgFail(int code,String error);
}
