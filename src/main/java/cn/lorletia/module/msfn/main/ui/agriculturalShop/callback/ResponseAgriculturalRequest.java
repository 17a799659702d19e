/*
 * Callback contract for a page request: the tag identifies the request, a failure passes an error
 * text, and a success passes the parsed HomeBase list.
 */
package cn.lorletia.module.msfn.main.ui.agriculturalShop.callback;

import cn.lorletia.module.msfn.main.entity.home.HomeBase;

import java.util.List;

/**
 * Desc：网络请求接口.
 */

public interface ResponseAgriculturalRequest {
    void onReqFail(String tag, String error);

    void onReqSuccess(String tag, List<HomeBase> homeBaseList);
}
