/*
 * Cart count as an int on success, an error message otherwise.
 */
package cn.lorletia.module.msfn.main.module.callback.mall;

public interface ShopCarCountCallback {

    public void onShopCarCountSuc(int count);

    public void onShopCarCountFail(String sMessage);
}
