/*
 * Fetches product details and batch-favourites products, reporting results through
 * NotificationCenter instead of to a callback passed by the caller. The constructor registers both
 * callback classes, so listeners hear results by subscribing through NotificationCenter.
 * Successful detail lookups are cached by product id in a map that getProductInfo reads, so their
 * data can be reused after productInfoReq has reported success.
 */
package cn.lorletia.module.msfn.main.module;

import android.content.Context;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.framework.NotificationCenter;
import cn.lorletia.module.msfn.main.module.callback.product.AddFavBatchCallback;
import cn.lorletia.module.msfn.main.module.callback.product.ProductInfoCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductInfoBean;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ProductModule extends AbsModule {

    /**
     * Holds the last successful detail for each product id. Entries are only added, never removed,
     * and a later successful fetch of the same id replaces the earlier one.
     */
    private Map<Integer, ProductInfoBean> productInfoBeanMap = new HashMap<>();

    public ProductModule(Context context) {
        super(context);
        initCallBack();
    }

    /**
     * Runs from the constructor, so both callback classes are registered before any request method
     * of this instance can be called.
     */
    private void initCallBack() {
        NotificationCenter.INSTANCE.addCallbacks(ProductInfoCallback.class);
        NotificationCenter.INSTANCE.addCallbacks(AddFavBatchCallback.class);
    }

    /**
     * 批量收藏 接口请求
     */
    public void addFavBatchReq(List<String> idList) {
        // The ids are combined into one string by getIds2 and sent with a fixed first argument of
        // 0. On success, observers receive the original idList, not anything read from the
        // response.
        StringBuffer stringBuffer  = getIds2(idList);
        Observable<YYResponseData> observable = HttpApiService.getInstance().addFavBatch(0, stringBuffer.toString());
        observable.subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onFail(YYResponseData YYResponseData) {
                super.onFail(YYResponseData);
                NotificationCenter.INSTANCE.getObserver(AddFavBatchCallback.class).onAddFavBatchFail();
            }

            @Override
            public void onSuccess(YYResponseData YYResponseData) {
                super.onSuccess(YYResponseData);
                NotificationCenter.INSTANCE.getObserver(AddFavBatchCallback.class).onAddFavBatchSuc(idList);
            }
        });
    }


    /**
     * 获取详情 接口请求
     */
    public void productInfoReq(int productId) {
        Observable<YYResponseData<ProductInfoBean>> observable = HttpApiService.getInstance().getProductInfo(productId);
        observable.subscribe(new RxSubscriber<YYResponseData<ProductInfoBean>>() {
            @Override
            public void onFail(YYResponseData<ProductInfoBean> YYResponseData) {
                super.onFail(YYResponseData);
                // The default failure text comes from a string resource and is replaced by the
                // server's message whenever a response object is present.
                String msg = ProductModule.this.getContext().getString(R.string.get_product_info_fail);
                if (YYResponseData != null) {
                    msg = YYResponseData.getMessage();
                }
                NotificationCenter.INSTANCE.getObserver(ProductInfoCallback.class).onProductInfoFail(productId, msg);
            }

            @Override
            public void onSuccess(YYResponseData<ProductInfoBean> YYResponseData) {
                super.onSuccess(YYResponseData);
                ProductInfoBean productInfoBean = YYResponseData.getData();
                // A success response with no data is reported to observers as a failure for that
                // product id, and nothing is cached.
                if (productInfoBean != null) {
                    productInfoBeanMap.put(productId, productInfoBean);
                    NotificationCenter.INSTANCE.getObserver(ProductInfoCallback.class).onProductInfoSuc(productId, productInfoBean);
                } else {
                    String msg = ProductModule.this.getContext().getString(R.string.get_product_info_fail);
                    if (YYResponseData != null) {
                        msg = YYResponseData.getMessage();
                    }
                    NotificationCenter.INSTANCE.getObserver(ProductInfoCallback.class).onProductInfoFail(productId, msg);
                }
            }
        });
    }

    /**
     * Returns null for an id that never had a successful productInfoReq. For example, after
     * productInfoReq(42) succeeds, getProductInfo(42) returns that bean until a later success for
     * 42 replaces it.
     */
    public ProductInfoBean getProductInfo(int pId) {
        return productInfoBeanMap.get(pId);
    }
}
