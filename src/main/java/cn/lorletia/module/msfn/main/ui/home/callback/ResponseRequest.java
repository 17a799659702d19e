/*
 * Callback that delivers either a HomePageCategory list on success or a failure message string.
 */
package cn.lorletia.module.msfn.main.ui.home.callback;

import cn.lorletia.module.msfn.main.entity.home.HomePageCategory;

import java.util.List;

public interface ResponseRequest {
    void onReqSuccess(List<HomePageCategory> list);
    void onReqFail(String msg);
}
