/*
 * Wraps two login API calls, phone binding and third-party registration, and passes the results to
 * caller-supplied callbacks. A null callback is allowed. A successful registration also keeps the
 * returned user in userInfo and saves it through SharepreferencesUtils.
 */
package cn.lorletia.module.msfn.main.module;

import android.content.Context;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.module.callback.login.BindPhoneCallback;
import cn.lorletia.module.msfn.main.module.callback.login.ThirdRegisterCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.models.ThirdAuth;
import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;

public class LoginModule extends AbsModule {


    public LoginModule(Context context) {
        super(context);
    }


    /**
     * Set only by a successful thirdRegister, and stays null until then.
     */
    public UserInfo userInfo;


    public void bindPhone(String account, String authType, String openid, String msgCode, final BindPhoneCallback bindPhoneCallback) {
        HttpApiService.getInstance().bindPhone(account, authType, openid, msgCode)
                .subscribe(new RxSubscriber<YYResponseData<ThirdAuth>>() {

                    @Override
                    public void onFail(YYResponseData<ThirdAuth> response) {
                        // The base subscriber's handling runs before the callback.
                        super.onFail(response);
                        if (bindPhoneCallback != null) {
                            // Passes the server's own message to the caller.
                            bindPhoneCallback.onBindPhoneFail(response.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(YYResponseData<ThirdAuth> response) {
                        super.onSuccess(response);
                        if (bindPhoneCallback != null) {
                            bindPhoneCallback.onBindPhoneSuc(response.getData());
                        }
                    }
                });
    }


    public void thirdRegister(String account, String password, String vcode
            , String authType, String openid
            , final ThirdRegisterCallback callback) {
        // Arguments are passed to the API in the order received.
        HttpApiService.getInstance().getThirdRegister(account, password, vcode, authType, openid)
                .subscribe(new RxSubscriber<YYResponseData<UserInfo>>() {
                    @Override
                    public void onFail(YYResponseData<UserInfo> response) {
                        super.onFail(response);
                        if (callback != null) {
                            // Always reports a fixed localized message, not the server's message.
                            String msg = getContext().getString(R.string.third_register_fail);
                            callback.onThirdRegisterFail(msg);
                        }
                    }

                    @Override
                    public void onSuccess(YYResponseData<UserInfo> response) {
                        super.onSuccess(response);
                        userInfo = response.getData();
                        // Saves the user object under this key before the callback runs, so the
                        // callback can read it back. A null shared instance would throw here.
                        SharepreferencesUtils.getShareInstance().putObject("kUSER_INFO_KEY", userInfo);
                        if (callback != null) {
                            callback.onThirdRegisterSuc(userInfo);
                        }
                    }
                });
    }
}
