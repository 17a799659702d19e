/*
 * Delivers keyword search results, passing the keyword back together with its SearchContent;
 * failure passes a message.
 */
package cn.lorletia.module.msfn.main.module.callback.search;

import cn.lorletia.module.msfn.main.entity.search.SearchContent;

public interface SearchKeyWordCallback {
    void onSearchKeyWordSuc(String keyword, SearchContent searchContent);

    void onSearchKeyWordFail(String msg);
}
