/*
 * Looks up a scanned commodity by SKU id and IMEI through HttpApiService. It reports the outcome
 * two ways: to the calling screen (a toast, plus an optional Handler message) and to the
 * ScanInfoCallback observer held by NotificationCenter. When the lookup returns data, that data is
 * also kept in ZcodeApplication, and a follow-up screen is opened.
 */
package cn.lorletia.module.msfn.main.module.callback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.framework.NotificationCenter;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.entity.ScannerInfo;
import cn.lorletia.module.msfn.main.module.AbsModule;
import cn.lorletia.module.msfn.main.module.callback.scan.ScanInfoCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.home.scanResult.ScannerActivity;
import cn.lorletia.module.msfn.main.ui.retailStore.activity.RetailStoreCommodityDetailsActivity;
import cn.lorletia.module.msfn.main.ui.retailStore.activity.TraceabilityInformationActivity;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanModule extends AbsModule {

    /**
     * Exposed through getScanInfoList; nothing in this class adds to it.
     */
    List<ScannerInfo> scanResultList = new ArrayList<>();

    public ScanModule(Context context) {
        super(context);
        initCallBack();
    }

    /**
     * Both result paths of getScanCommodity fetch their observer by ScanInfoCallback.class, so
     * this registration runs from the constructor, before any request.
     */
    private void initCallBack() {
        NotificationCenter.INSTANCE.addCallbacks(ScanInfoCallback.class);
    }


    /**
     * Returns at once; the result arrives later in onFail or onSuccess. The handler may be null.
     * When it is given, it gets an empty message with what = 0 on each failure path and never on
     * success.
     */
    public void getScanCommodity(final ScannerActivity activity, String skuId, String imei,final Handler handler) {
        HttpApiService.getInstance().getScanCommodity(skuId,imei).subscribe(new RxSubscriber<YYResponseData<ScannerInfo>>() {
            @Override
            public void onFail(YYResponseData<ScannerInfo> yyResponseData) {
                super.onFail(yyResponseData);
                // Falls back to the localized get_product_info_fail string only when the response
                // object itself is null.
                ToastUtils.showToast(activity,yyResponseData != null ? yyResponseData.getMessage() : ScanModule.this.getContext().getString(R.string.get_product_info_fail));
                if(handler!=null) {
                    handler.sendEmptyMessage(0);
                }
                String errorMessage = ScanModule.this.getContext().getString(R.string.get_product_info_fail);
                if (yyResponseData != null) {
                    errorMessage = yyResponseData.getMessage();
                }
                NotificationCenter.INSTANCE.getObserver(ScanInfoCallback.class).onScantInfoFail(errorMessage);
            }

            @Override
            public void onSuccess(YYResponseData<ScannerInfo> yyResponseData) {
                super.onSuccess(yyResponseData);
                ScannerInfo mScannerInfo = yyResponseData.getData();
                // A successful response without data is handled like a failure in the else branch.
                if(mScannerInfo!=null){
                    // Observers hear of success before the next screen is opened.
                    NotificationCenter.INSTANCE.getObserver(ScanInfoCallback.class).onScanInfoSuc(mScannerInfo);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ScannerInfo",mScannerInfo);
                    // Kept in a static field as well as in the bundle, so it is set before the
                    // next activity starts.
                    ZcodeApplication.scannerInfo=mScannerInfo;
                    // Coming from a store: show traceability info, otherwise the commodity details
                    if( ZcodeApplication.isgostore){
                        // isHintButton is set to 1 only on the store path; the other branch leaves
                        // it unchanged.
                        ZcodeApplication.isHintButton=1;
                        UIHelper.openNewActivity(activity, TraceabilityInformationActivity.class,bundle);
                    }else {
                        UIHelper.openNewActivity(activity, RetailStoreCommodityDetailsActivity.class,bundle);
                    }
                }else{
                    String errorMessage = ScanModule.this.getContext().getString(R.string.get_product_info_fail);
                    if (yyResponseData != null) {
                        errorMessage = yyResponseData.getMessage();
                    }
                    // Unlike onFail, this toast uses the response message directly, without the
                    // string fallback.
                    ToastUtils.showToast(activity,yyResponseData.getMessage());
                    if(handler!=null) {
                        handler.sendEmptyMessage(0);
                    }
                    NotificationCenter.INSTANCE.getObserver(ScanInfoCallback.class).onScantInfoFail(errorMessage);
                }
            }
        });
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ScannerInfo> getScanInfoList(){
        return scanResultList;
    }
}
