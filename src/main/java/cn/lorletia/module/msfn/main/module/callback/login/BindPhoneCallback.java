package cn.lorletia.module.msfn.main.module.callback.login;

import cn.lorletia.module.msfn.models.ThirdAuth;

/**
 * 绑定用户手机号callback
 */
public interface BindPhoneCallback {

    /**
     * 用户手机号绑定成功
     * @param thirdAuth
     */
    public void onBindPhoneSuc(ThirdAuth thirdAuth);

    /**
     * 用户手机号绑定失败
     * @param message
     */
    public void onBindPhoneFail(String message);

}
