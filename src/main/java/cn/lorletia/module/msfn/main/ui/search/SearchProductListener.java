/*
 * Callback for a product-search click that reports an int type.
 */
package cn.lorletia.module.msfn.main.ui.search;

/**
 * 店铺-搜索商品点击
 */
public interface SearchProductListener {
    void onSearchProductClick(int type);
}
