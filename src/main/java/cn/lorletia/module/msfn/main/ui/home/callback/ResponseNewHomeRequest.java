/*
 * Callback for a HomeBase list request whose outcomes carry a code string, plus either the list or
 * a message.
 */
package cn.lorletia.module.msfn.main.ui.home.callback;

import cn.lorletia.module.msfn.main.entity.home.HomeBase;

import java.util.List;

public interface ResponseNewHomeRequest {
    void onReqSuccess(String code, List<HomeBase> list);

    void onReqFail(String code, String msg);
}
