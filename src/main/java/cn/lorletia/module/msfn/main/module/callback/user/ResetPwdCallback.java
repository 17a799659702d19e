/*
 * Reports a password reset: no-argument success, or failure with a message.
 */
package cn.lorletia.module.msfn.main.module.callback.user;

public interface ResetPwdCallback {

    void onResetPwdSuc();

    void onResetPwdFail(String msg);

}
