/*
 * Supplies only the cell text for a grid of hot second-level categories: getTitle returns each
 * ClassifyHotListBean's getClassifyName, and everything else comes from CategoryGridAdapter.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.adapter;

import android.app.Activity;

import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.CategorySelectionBean;
import cn.lorletia.module.msfn.main.ui.adapter.CategoryGridAdapter;

/**
 * 热门分类弹窗的分类格子，选中项高亮
 */
public class PopularizeCategoryAdapter extends CategoryGridAdapter<CategorySelectionBean.ClassifyHotListBean> {

    public PopularizeCategoryAdapter(Activity context) {
        super(context);
    }

    @Override
    protected String getTitle(CategorySelectionBean.ClassifyHotListBean item) {
        return item.getClassifyName();
    }
}
