/*
 * Reports adding to the offline cart; both the success and the error call carry a message string.
 */
package cn.lorletia.module.msfn.main.module.callback.retailStore;

public interface ShopCarAddUnderLineCallback {
    void onShopCarAddUnderLineSuc(String message);
    void onShopCarAddUnderLineError(String message);
}
