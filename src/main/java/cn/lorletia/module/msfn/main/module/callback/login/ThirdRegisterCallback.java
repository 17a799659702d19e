/*
 * Success hands over the registered UserInfo; failure hands over only a message.
 */
package cn.lorletia.module.msfn.main.module.callback.login;

import cn.lorletia.module.msfn.models.UserInfo;

/**
 * 三方登录注册回调
 */
public interface ThirdRegisterCallback {

    public void onThirdRegisterSuc(UserInfo userInfo);

    public void onThirdRegisterFail(String message);
}
