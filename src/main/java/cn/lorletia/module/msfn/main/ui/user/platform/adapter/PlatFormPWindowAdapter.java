/*
 * Category grid cells for the platform activity popup, each labelled with its classify item's
 * name. The grid itself comes from CategoryGridAdapter.
 */
package cn.lorletia.module.msfn.main.ui.user.platform.adapter;

import android.app.Activity;

import cn.lorletia.module.msfn.main.entity.PlatformBean;
import cn.lorletia.module.msfn.main.ui.adapter.CategoryGridAdapter;

/**
 * 平台活动弹窗的分类格子，选中项高亮
 */
public class PlatFormPWindowAdapter extends CategoryGridAdapter<PlatformBean.ClassifyListBean> {

    public PlatFormPWindowAdapter(Activity context) {
        super(context);
    }

    @Override
    protected String getTitle(PlatformBean.ClassifyListBean item) {
        return item.getName();
    }
}
