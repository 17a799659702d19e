/*
 * Delivers store search results as a SearchContent, the same type goods search uses; failure
 * passes a message.
 */
package cn.lorletia.module.msfn.main.module.callback.search;

import cn.lorletia.module.msfn.main.entity.search.SearchContent;

public interface SearchStoreCallback {
    void onSearchStoreSuc(SearchContent storeSearchContent);

    void onSearchStoreFail(String msg);
}
