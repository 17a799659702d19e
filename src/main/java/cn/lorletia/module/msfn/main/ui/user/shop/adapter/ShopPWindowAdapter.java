/*
 * Fills a category grid with a store's categories, giving the shared grid adapter each category's
 * name as its cell title.
 */
package cn.lorletia.module.msfn.main.ui.user.shop.adapter;

import android.app.Activity;

import cn.lorletia.module.msfn.main.ui.user.shop.eneity.ShopDetail;
import cn.lorletia.module.msfn.main.ui.adapter.CategoryGridAdapter;

/**
 * 店铺分类弹窗的分类格子，选中项高亮
 */
public class ShopPWindowAdapter extends CategoryGridAdapter<ShopDetail.StoreCategoryListBean> {

    public ShopPWindowAdapter(Activity context) {
        super(context);
    }

    @Override
    protected String getTitle(ShopDetail.StoreCategoryListBean item) {
        // The title is the category name exactly as received, so a null name is passed through
        // unchanged.
        return item.getName();
    }
}
