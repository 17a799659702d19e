/*
 * Stand-in for the QQ Connect SDK's UiError: the failure the QQ stand-ins hand to
 * IUiListener.onError (the app reads errorMessage).
 */
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
