/*
 * Stand-in for the QQ Connect SDK's Tencent (QQ sign-in and share to QQ/QZone). There is no QQ
 * here: sign-in and shares never succeed; each one reports failure to the app's IUiListener
 * (onError, on the main thread, after the call has returned). No QQ screen is ever started, so
 * no activity result belongs to it.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    /** The errorCode of every failure these stand-ins report. */
    public static final int ERROR_QQ_UNAVAILABLE = -6;
    /** The errorMessage of every failure these stand-ins report. */
    public static final String MESSAGE_QQ_UNAVAILABLE = "：QQ不可用";

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /** QQ sign-in: fails (onError). Returns 0, the call having been taken. */
    public int login(Activity activity, String scope, IUiListener listener) {
        reportUnavailable(listener);
        return 0;
    }

    /** Share to a QQ chat: fails (onError). */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportUnavailable(listener);
    }

    /** Share to QZone: fails (onError). */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportUnavailable(listener);
    }

    /**
     * Routes a QQ screen's activity result to the listener. No QQ screen is started by these
     * stand-ins, so no result is QQ's: nothing is called and false is returned.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** As onActivityResultData: no result data is QQ's; nothing is called. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /** Reports "QQ unavailable" to the listener on the main thread, after the caller returns. */
    public static void reportUnavailable(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, MESSAGE_QQ_UNAVAILABLE));
            }
        });
    }
}
