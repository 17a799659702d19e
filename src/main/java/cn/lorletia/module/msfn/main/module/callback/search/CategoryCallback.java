/*
 * Delivers one CategoryBean on success; failure carries no argument.
 */
package cn.lorletia.module.msfn.main.module.callback.search;

import cn.lorletia.module.msfn.main.entity.search.CategoryBean;

public interface CategoryCallback {
    void onCategorySuc(CategoryBean categorys);

    void onCategoryFail();
}
