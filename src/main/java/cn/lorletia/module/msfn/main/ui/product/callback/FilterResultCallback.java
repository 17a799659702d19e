/*
 * Passes filter settings packed into an Intent to whatever implements this callback.
 */
package cn.lorletia.module.msfn.main.ui.product.callback;

import android.content.Intent;

public interface FilterResultCallback {
    void onFilterResult(Intent intent);
}
