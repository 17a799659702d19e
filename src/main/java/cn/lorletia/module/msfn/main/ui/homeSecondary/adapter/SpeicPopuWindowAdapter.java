/*
 * Supplies only the cell text for a grid of third-level categories: getTitle returns each
 * ClassifyThreeListBean's getName, and everything else comes from CategoryGridAdapter.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.adapter;

import android.app.Activity;

import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.SpecialtyDetailBean;
import cn.lorletia.module.msfn.main.ui.adapter.CategoryGridAdapter;

/**
 * 本地特产弹窗的分类格子，选中项高亮
 */
public class SpeicPopuWindowAdapter extends CategoryGridAdapter<SpecialtyDetailBean.ClassifyThreeListBean> {

    public SpeicPopuWindowAdapter(Activity context) {
        super(context);
    }

    @Override
    protected String getTitle(SpecialtyDetailBean.ClassifyThreeListBean item) {
        return item.getName();
    }
}
