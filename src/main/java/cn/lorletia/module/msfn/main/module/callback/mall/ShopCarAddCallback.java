/*
 * Adding to the cart: success carries nothing, failure carries an error code and message.
 */
package cn.lorletia.module.msfn.main.module.callback.mall;

public interface ShopCarAddCallback {

    public void onShopCarAddSuc();

    public void onShopCarAddError(int code,String message);
}
