/*
 * Reports search history deletion: no-argument success, or failure with a message.
 */
package cn.lorletia.module.msfn.main.module.callback.search;

public interface SearchHistoryDelCallback {
    void onSearchHistoryDelSuc();

    void onSearchHistoryDelFail(String msg);
}
