/*
 * Reports editing the offline cart; success and failure each pass a message string.
 */
package cn.lorletia.module.msfn.main.module.callback.retailStore;

public interface ShopCarEditUnderLineCallback {
    void onShopCarEditUnderLineSuc(String message);
    void onShopCarEditUnderLineFail(String message);
}
