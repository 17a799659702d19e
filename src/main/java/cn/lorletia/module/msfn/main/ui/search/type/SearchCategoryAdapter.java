/*
 * Category grid cells for the search category picker, each labelled with its category's name. The
 * rest of the grid behaviour comes from CategoryGridAdapter.
 */
package cn.lorletia.module.msfn.main.ui.search.type;

import android.content.Context;

import cn.lorletia.module.msfn.main.entity.search.CategoryBean;
import cn.lorletia.module.msfn.main.ui.adapter.CategoryGridAdapter;

/**
 * 搜索分类弹窗的分类格子，选中项高亮
 */
public class SearchCategoryAdapter extends CategoryGridAdapter<CategoryBean> {

    public SearchCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getTitle(CategoryBean item) {
        return item.getName();
    }
}
