package cn.lorletia.module.msfn.network.okhttp.net;

import okhttp3.Call;

/**
 * Handle of a request started by OkHttpManager.
 */
public class SgOkCall {

    private final Call call;

    SgOkCall(Call call) {
        this.call = call;
    }
}
