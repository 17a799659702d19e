/*
 * Callback carrying group and child positions, a value and an SKU id.
 */
package cn.lorletia.module.msfn.main.ui.product.adapter.sku;

public interface SkuResultListener {
    void onSkuOk(int groupPosition, int childPosition, String value, int skuId);
}
