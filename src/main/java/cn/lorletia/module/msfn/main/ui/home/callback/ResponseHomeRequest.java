/*
 * Callback for a request returning HomeBase items: success gets a string and a list, failure gets
 * two strings.
 */
package cn.lorletia.module.msfn.main.ui.home.callback;

import cn.lorletia.module.msfn.main.entity.home.HomeBase;

import java.util.List;

public interface ResponseHomeRequest {
    void onReqSuccess(String message, List<HomeBase> list);
    void onReqFail(String  message,String msg);
}
