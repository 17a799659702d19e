/*
 * Stand-in for the QQ Connect SDK's IUiListener: the callback the app passes to QQ sign-in,
 * share and user-info calls (Tencent and UserInfo stand-ins report failure through it).
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
