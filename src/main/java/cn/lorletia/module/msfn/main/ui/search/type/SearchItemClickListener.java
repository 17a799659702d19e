/*
 * Callback for a category chosen in the search popup, receiving its grid position and bean.
 */
package cn.lorletia.module.msfn.main.ui.search.type;

import cn.lorletia.module.msfn.main.entity.search.CategoryBean;

/**
 * @Discription: 搜索item点击
 */
public interface SearchItemClickListener {
    void onSearchItemClick(int position, CategoryBean bean);
}
