/*
 * Stand-in for the QQ Connect SDK's UserInfo (fetches the signed-in QQ user's profile). There is
 * no QQ here: getUserInfo reports failure (onError) to the app's IUiListener.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Tencent.reportUnavailable(listener);
    }
}
