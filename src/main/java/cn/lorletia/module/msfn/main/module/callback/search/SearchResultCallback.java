/*
 * Its methods deliver search history: a UserSearch list on success, a message on failure.
 */
package cn.lorletia.module.msfn.main.module.callback.search;

import cn.lorletia.module.msfn.main.entity.search.UserSearch;

import java.util.List;

public interface SearchResultCallback {
    void onSearchHistorySuc(List<UserSearch> userSearches);

    void onSearchHistoryFail(String msg);
}
