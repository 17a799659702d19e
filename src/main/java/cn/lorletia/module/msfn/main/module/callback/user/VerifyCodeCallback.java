/*
 * Reports a verification code request: no-argument success, or failure with a message.
 */
package cn.lorletia.module.msfn.main.module.callback.user;

public interface VerifyCodeCallback {
    void onVerifyCodeSuc();

    void onVerifyCodeFail(String message);
}
