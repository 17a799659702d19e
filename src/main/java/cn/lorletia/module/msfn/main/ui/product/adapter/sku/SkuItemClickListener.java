/*
 * Receives the tapped SKU id ("-1" on deselect), its group position and its label.
 */
package cn.lorletia.module.msfn.main.ui.product.adapter.sku;

public interface SkuItemClickListener {
    public void onItemClick(String selectId, int parentPosition,String colors);
}
