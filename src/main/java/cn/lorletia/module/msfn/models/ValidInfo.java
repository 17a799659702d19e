/*
 * Carries one boolean from the verification-code reply, read through isPhoneRegedit.
 */
package cn.lorletia.module.msfn.models;

/**
 * 获取验证码的结果：手机号是否已注册。
 */
public class ValidInfo {
    private boolean phoneRegedit;

    public boolean isPhoneRegedit() {
        return phoneRegedit;
    }
}
