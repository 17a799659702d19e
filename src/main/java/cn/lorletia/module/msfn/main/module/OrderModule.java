/*
 * Sends the confirm-receipt request for an order and reports the outcome to a callback supplied by
 * the caller. confirmReceiptReq puts the order code into a form map and gets an Observable from
 * the HttpApiService singleton. It subscribes with an RxSubscriber whose success and failure hooks
 * forward to the callback; when the callback is null, the result is simply dropped.
 */
package cn.lorletia.module.msfn.main.module;

import android.content.Context;
import android.util.Log;

import cn.lorletia.module.msfn.main.module.callback.order.ConfirmReceiptCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;

import java.util.HashMap;

import rx.Observable;

public class OrderModule extends AbsModule {


    public OrderModule(Context context) {
        super(context);
    }

    /**
     * 确认收货 接口请求
     */
    public void confirmReceiptReq(String orderCode, ConfirmReceiptCallback confirmReceiptCallback) {
        // The server reads the order code under the key "code". The map is built fresh for every
        // call, so nothing is kept between requests.
        HashMap params = new HashMap<>();
        params.put("code", orderCode);
        Observable<YYResponseData> observable = HttpApiService.getInstance().postConfirmReceipt(params);
        observable.subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData YYResponseData) {
                Log.e("dev", " onSuccess ");
                if (confirmReceiptCallback != null) {
                    confirmReceiptCallback.onConfirmReceiptSuc();
                }
            }

            @Override
            public void onFail(YYResponseData YYResponseData) {
                if (confirmReceiptCallback != null) {
                    // On failure the callback gets the response's message text, or null when there
                    // is no response; success passes nothing from the response.
                    confirmReceiptCallback.onConfirmReceiptFail(YYResponseData == null ? null : YYResponseData.getMessage());
                }
            }
        });
    }
}
