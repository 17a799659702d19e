/*
 * Keeps the logged-in user for the whole process, both in memory and in shared preferences under
 * one key. getHelper lazily creates the single instance. When the memory copy is empty,
 * getUserInfo refills it from the stored JSON through Gson, so isLogin reflects a login saved in
 * an earlier run. logout clears both copies.
 */
package cn.lorletia.module.msfn.helper;

import android.text.TextUtils;

import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;

import com.google.gson.Gson;

public class UserHelper<T> {

    private static final String kUserInfoShareferenceKey = "kUserInfoShareferenceKey";

    private static UserHelper _helper;

    private UserInfo userInfo;

    private UserHelper() {
    }

    public static final UserHelper getHelper() {
        if (_helper == null) {
            _helper = new UserHelper();
        }
        return _helper;
    }

    public void saveUserInfo(UserInfo userInfo) {
        if (null == userInfo) {
            SharepreferencesUtils.getShareInstance().remove(kUserInfoShareferenceKey);
        } else {
            SharepreferencesUtils.getShareInstance().putObject(kUserInfoShareferenceKey, userInfo);
            this.userInfo = userInfo;
        }
    }

    public void logout() {
        userInfo = null;
        SharepreferencesUtils.getShareInstance().remove(kUserInfoShareferenceKey);
    }

    public boolean isLogin() {
        return getUserInfo() != null;
    }

    public UserInfo getUserInfo() {

        if (userInfo == null) {
            String userInfoJsonString = SharepreferencesUtils.getShareInstance().getString(kUserInfoShareferenceKey);
            // Stored text that Gson cannot parse is printed and leaves userInfo null, so isLogin
            // reports false.
            if (userInfoJsonString != null && !TextUtils.isEmpty(userInfoJsonString)) {
                try {
                    Gson g = new Gson();
                    userInfo = g.fromJson(userInfoJsonString, UserInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return userInfo;
    }

}
