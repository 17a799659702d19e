/*
 * Contract for the app's activities: a parameter bundle, a layout id, init hooks, registration of
 * result and permission listeners, and a waiting dialog.
 */
package cn.lorletia.module.msfn.main.activity;

import android.os.Bundle;

public interface IActivity {
    public static final String kBundleParamsKey = "kBundleParamsKey";

    Bundle getParamsBundle();

    int getLayoutViewResID();

    void initView();

    void initData();

    void setOnActivityResultListener(IOnActivityResultListener listener);

    void setOnRequestPermissionsResultListener(IOnRequestPermissionsResultListener listener);

    void showWaitingDialog();

    void showWaitingDialog(String message);

    void dismissWaitingDialog();
}
