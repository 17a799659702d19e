/*
 * Success returns the ids of the deleted cart entries; failure returns nothing.
 */
package cn.lorletia.module.msfn.main.module.callback.mall;

import java.util.List;

public interface ShopCarDeleteCallback {

    public void onShopCarDeleteSuc(List<String> ids);

    public void onShopCarDeleteFail();
}
