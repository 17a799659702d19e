/*
 * Supplies only the cell text for a grid of TwoClassifyBean items: getTitle returns each item's
 * getClassify_name, and everything else comes from CategoryGridAdapter.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.adapter;

import android.app.Activity;

import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.TwoClassifyBean;
import cn.lorletia.module.msfn.main.ui.adapter.CategoryGridAdapter;

/**
 * 新品分类弹窗的分类格子，选中项高亮
 */
public class NewProductAdapter extends CategoryGridAdapter<TwoClassifyBean> {

    public NewProductAdapter(Activity context) {
        super(context);
    }

    @Override
    protected String getTitle(TwoClassifyBean item) {
        return item.getClassify_name();
    }
}
