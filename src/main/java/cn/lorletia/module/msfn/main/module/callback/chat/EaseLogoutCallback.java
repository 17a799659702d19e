/*
 * No-argument hooks telling whether the chat logout succeeded or failed.
 */
package cn.lorletia.module.msfn.main.module.callback.chat;

public interface EaseLogoutCallback {

    public void onLogoutSuc();

    public void onLogoutFail();
}
