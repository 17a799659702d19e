/*
 * Stand-in for the QQ Connect SDK's QQToken: the app id, access token and open id a Tencent
 * stand-in holds and hands to UserInfo.
 */
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {

    private final String appId;
    private String accessToken;
    private long expireTime;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** expiresIn is the token's life in seconds, as QQ gives it ("expires_in"). */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            // an unreadable life leaves the token already expired
        }
        this.expireTime = System.currentTimeMillis() + seconds * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
                && System.currentTimeMillis() < expireTime;
    }
}
