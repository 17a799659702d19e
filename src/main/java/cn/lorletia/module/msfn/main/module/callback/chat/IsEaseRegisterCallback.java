/*
 * Two no-argument hooks for registration success or failure.
 */
package cn.lorletia.module.msfn.main.module.callback.chat;

public interface IsEaseRegisterCallback {

    public void onEaseRegisterSuc();

    public void onEaseRegisterFail();
}
