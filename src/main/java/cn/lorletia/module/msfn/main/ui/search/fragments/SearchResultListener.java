/*
 * Callbacks for search success, empty results and failures with nothing shown.
 */
package cn.lorletia.module.msfn.main.ui.search.fragments;

public interface SearchResultListener {
    //获取搜索内容成功
    void onSearchResultSuc(String searchTxt);

    //搜索结果为空
    void onSearchResultEmpty();

    //请求失败且列表为空
    void onSearchResultEmptyFail();
}
