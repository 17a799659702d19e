/*
 * Callback for activity results, registered through IActivity.
 */
package cn.lorletia.module.msfn.main.activity;

import android.content.Intent;

public interface IOnActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
