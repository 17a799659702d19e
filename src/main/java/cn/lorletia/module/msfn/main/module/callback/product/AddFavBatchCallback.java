/*
 * Batch favourite add: success passes a list of updated strings, failure passes nothing.
 */
package cn.lorletia.module.msfn.main.module.callback.product;

import java.util.List;

public interface AddFavBatchCallback {

    public void onAddFavBatchSuc(List<String> updateList);

    public void onAddFavBatchFail();
}
