/*
 * Delivers the matching SearchName list on success; failure carries nothing, not even a message.
 */
package cn.lorletia.module.msfn.main.module.callback.search;

import cn.lorletia.module.msfn.main.entity.search.SearchName;

import java.util.List;

public interface SearchByNameStartCallback {
    void onSearchByNameStartSuc(List<SearchName> searchNames);

    void onSearchByNameStartFail();
}
