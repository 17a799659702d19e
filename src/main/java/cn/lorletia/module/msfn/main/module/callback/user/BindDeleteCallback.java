/*
 * Reports unbinding: no-argument success, or failure with a message.
 */
package cn.lorletia.module.msfn.main.module.callback.user;

public interface BindDeleteCallback {

    void onBindDeleteSuc();

    void onBindDeleteFail(String message);

}
