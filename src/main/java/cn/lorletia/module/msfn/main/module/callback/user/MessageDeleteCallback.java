/*
 * One method receives an int status; there is no distinct failure call.
 */
package cn.lorletia.module.msfn.main.module.callback.user;

public interface MessageDeleteCallback {
    void onMessageDelete(int status);
}
