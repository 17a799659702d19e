/*
 * Callback for a paged HomeBase request; both outcomes report the page number they answer.
 */
package cn.lorletia.module.msfn.main.ui.home.callback;

import cn.lorletia.module.msfn.main.entity.home.HomeBase;

import java.util.List;

public interface ResponsePageRequest {
    void onReqSuccess(int currentPage, List<HomeBase> list);
    void onReqFail(int currentPage,String msg);
}
