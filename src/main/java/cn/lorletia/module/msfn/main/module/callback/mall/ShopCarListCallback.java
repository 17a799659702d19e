/*
 * Success passes the cart items plus a separate int count; failure passes nothing.
 */
package cn.lorletia.module.msfn.main.module.callback.mall;

import cn.lorletia.module.msfn.models.shoppingcar.ShoppingCarItem;

import java.util.List;

public interface ShopCarListCallback {

    public void onShopCarListSuc(List<ShoppingCarItem> carItems,int count);

    public void onShopCarListFail();
}
