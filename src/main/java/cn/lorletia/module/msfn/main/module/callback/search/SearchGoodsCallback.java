/*
 * Delivers goods search results as one SearchContent on success; failure passes a message.
 */
package cn.lorletia.module.msfn.main.module.callback.search;

import cn.lorletia.module.msfn.main.entity.search.SearchContent;

public interface SearchGoodsCallback {
    void onSearchGoodsSuc(SearchContent searchContent);

    void onSearchGoodsFail(String msg);
}
