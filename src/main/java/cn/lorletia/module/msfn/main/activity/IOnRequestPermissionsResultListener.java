/*
 * Callback for permission request results, registered through IActivity's
 * setOnRequestPermissionsResultListener.
 */
package cn.lorletia.module.msfn.main.activity;

import android.support.annotation.NonNull;

public interface IOnRequestPermissionsResultListener {
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                    @NonNull int[] grantResults);
}
