/*
 * Receives loaded retail stores as a RetailStoreListBean list, or an error message on failure.
 */
package cn.lorletia.module.msfn.main.module.callback;

import cn.lorletia.module.msfn.main.entity.retailStore.RetailStoreListBean;

import java.util.List;

public interface RetailStoreListCallback {

    void onRetailStoreListSuc(List<RetailStoreListBean> retailStoreListBeans);

    public void onRetailStoreListFail(String msg);
}
