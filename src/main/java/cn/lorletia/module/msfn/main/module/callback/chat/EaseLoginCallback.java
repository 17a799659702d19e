/*
 * No-argument hooks telling whether the chat login succeeded or failed.
 */
package cn.lorletia.module.msfn.main.module.callback.chat;

public interface EaseLoginCallback {

    public void onLoginSuc();

    public void onLoginFail();
}
