/*
 * Has a single no-argument method, so it signals completion and carries no result or error.
 */
package cn.lorletia.module.msfn.main.module.callback.user;

public interface MessageReadCallBack {
    void onMessageRead();
}
