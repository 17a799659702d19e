/*
 * Wraps the refund and return-goods HTTP calls: refund reasons, the refund application, the
 * refundable amount, refund detail, consultation history, intervention messages, shipping goods
 * back and the logistics company list. Each method gets an Observable from the HttpApiService
 * singleton and subscribes an RxSubscriber. That subscriber forwards success or failure to the
 * callback passed in, skipping it when the callback is null. Two lookup lists, refund reasons and
 * logistics companies, are kept in fields after their first successful load, so later calls on the
 * same instance answer at once without a request.
 */
package cn.lorletia.module.msfn.main.module;

import android.content.Context;
import android.util.Log;

import cn.lorletia.module.msfn.main.entity.returns.ConsultHistory;
import cn.lorletia.module.msfn.main.entity.returns.LogisticsCompany;
import cn.lorletia.module.msfn.main.entity.returns.OrderRefundAmount;
import cn.lorletia.module.msfn.main.entity.returns.RefundDetail;
import cn.lorletia.module.msfn.main.entity.returns.RefundReason;
import cn.lorletia.module.msfn.main.module.callback.refund.AddInterventionConsultCallback;
import cn.lorletia.module.msfn.main.module.callback.refund.ApplyRefundCallback;
import cn.lorletia.module.msfn.main.module.callback.refund.ConsultHistoryCallback;
import cn.lorletia.module.msfn.main.module.callback.refund.ImmediatelyReturnGoodsCallback;
import cn.lorletia.module.msfn.main.module.callback.refund.LogisticsCompanyCallback;
import cn.lorletia.module.msfn.main.module.callback.refund.RefundAmountCallback;
import cn.lorletia.module.msfn.main.module.callback.refund.RefundDetailCallback;
import cn.lorletia.module.msfn.main.module.callback.refund.RefundReasonsCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class RefundModule extends AbsModule {

    /**
     * Cached refund reasons. The field stays null until a success sets it, so a response whose
     * data is null leaves the next call to go to the network again.
     */
    private List<RefundReason> refundReasonList = null;

    /**
     * Cached logistics companies, filled and reused the same way as refundReasonList.
     */
    private List<LogisticsCompany> logisticsCompanyList = null;

    public RefundModule(Context context) {
        super(context);
    }

    /**
     * 退货申请原因列表 接口请求，已缓存时直接回调并返回 null
     */
    public Subscription refundReasonsGetReq(RefundReasonsCallback refundReasonsCallback) {
        // Stays null on the cached path, so callers must check the returned Subscription for null
        // before unsubscribing.
        Subscription subscription = null;
        // On the cached path, the callback runs synchronously, before this method returns, and
        // receives the same list instance held in the field.
        if (refundReasonList != null) {
            if (refundReasonsCallback != null) {
                refundReasonsCallback.onRefundReasonsSuc(refundReasonList);
            }
        } else {
            Observable<YYResponseData<List<RefundReason>>> observable = null;
            observable = HttpApiService.getInstance().getRefundReasons();
            // The subscription is returned so the caller can unsubscribe, which keeps a
            // still-pending reply from reaching the callback.
            subscription = observable.subscribe(new RxSubscriber<YYResponseData<List<RefundReason>>>() {
                @Override
                public void onSuccess(YYResponseData<List<RefundReason>> YYResponseData) {
                    Log.e("dev", " onSuccess ");
                    // The field is written before the callback fires, so a callback that calls
                    // refundReasonsGetReq again is answered from the cache.
                    refundReasonList = YYResponseData.getData();
                    if (refundReasonsCallback != null) {
                        refundReasonsCallback.onRefundReasonsSuc(refundReasonList);
                    }
                }

                @Override
                public void onFail(YYResponseData<List<RefundReason>> YYResponseData) {
                    Log.e("dev", " onFail ");
                    if (refundReasonsCallback != null) {
                        refundReasonsCallback.onRefundReasonsFail();
                    }
                }
            });
        }
        return subscription;
    }

    /**
     * 退货申请 接口请求
     */
    public void applyRefundPostReq(int orderId, int orderDetailedId, int merchantId, int goodsStatus, int refundType, int refundReasonType, double refundAccount, double freight, String editString, String refundVoucher, ApplyRefundCallback applyRefundCallback) {
        // The ten request values are passed through unchanged and in the same order. This method
        // does no checking, so the accepted ranges for the status and type codes are whatever the
        // service accepts.
        Observable<YYResponseData> observable = HttpApiService.getInstance().postApplyRefund(orderId, orderDetailedId, merchantId, goodsStatus,
                refundType, refundReasonType, refundAccount, freight, editString, refundVoucher);
        observable.subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData YYResponseData) {
                Log.e("dev", " onSuccess ");
                if (applyRefundCallback != null) {
                    applyRefundCallback.onApplyRefundSuc();
                }
            }

            @Override
            public void onFail(YYResponseData YYResponseData) {
                if (applyRefundCallback != null) {
                    // Failure forwards the response's message text; success passes nothing from
                    // the response.
                    applyRefundCallback.onApplyRefundFail(YYResponseData.getMessage());
                }
            }
        });
    }

    /**
     * 获取订单可退款金额 接口请求
     */
    public void orderRefundAmountReq(int id, int itemId, RefundAmountCallback refundAmountCallback) {
        Observable<YYResponseData<OrderRefundAmount>> observable = HttpApiService.getInstance().getOrderRefundAmount(id, itemId);
        observable.subscribe(new RxSubscriber<YYResponseData<OrderRefundAmount>>() {
            @Override
            public void onSuccess(YYResponseData<OrderRefundAmount> YYResponseData) {
                Log.e("dev", " getOrderRefundAmount, onSuccess ");
                if (refundAmountCallback != null) {
                    // Only the data payload is forwarded on success. Failure passes nothing, not
                    // even a message.
                    refundAmountCallback.onRefundAmountSuc(YYResponseData.getData());
                }
            }

            @Override
            public void onFail(YYResponseData<OrderRefundAmount> YYResponseData) {
                Log.e("dev", "getOrderRefundAmount, onFail ");
                if (refundAmountCallback != null) {
                    refundAmountCallback.onRefundAmountFail();
                }
            }
        });
    }

    /**
     * 查看退货详情 接口请求
     */
    public void refundDetailReq(int orderId, int orderDetailId, RefundDetailCallback refundDetailCallback) {
        Observable<YYResponseData<RefundDetail>> observable = HttpApiService.getInstance().getRefundDetail(orderId, orderDetailId);
        observable.subscribe(new RxSubscriber<YYResponseData<RefundDetail>>() {
            @Override
            public void onSuccess(YYResponseData<RefundDetail> YYResponseData) {
                Log.e("dev", " onSuccess ");
                if (refundDetailCallback != null) {
                    // As in orderRefundAmountReq, success forwards only the payload and failure
                    // carries no message.
                    refundDetailCallback.onRefundDetailSuc(YYResponseData.getData());
                }
            }

            @Override
            public void onFail(YYResponseData<RefundDetail> YYResponseData) {
                Log.e("dev", " onFail ");
                if (refundDetailCallback != null) {
                    refundDetailCallback.onRefundDetailFail();
                }
            }
        });
    }

    /**
     * 查看退货历史纪录 接口请求
     */
    public void consultHistoryReq(int applyRefundId, ConsultHistoryCallback consultHistoryCallback) {
        Observable<YYResponseData<List<ConsultHistory>>> observable = HttpApiService.getInstance().getConsultHistory(applyRefundId);
        observable.subscribe(new RxSubscriber<YYResponseData<List<ConsultHistory>>>() {
            @Override
            public void onSuccess(YYResponseData<List<ConsultHistory>> YYResponseData) {
                Log.e("dev", " onSuccess , " + YYResponseData.toString());
                if (consultHistoryCallback != null) {
                    // Unlike the other methods, this one forwards the whole response wrapper
                    // rather than its data, so the callback reads the history list from the
                    // wrapper itself.
                    consultHistoryCallback.onConsultHistorySuc(YYResponseData);
                }
            }

            @Override
            public void onFail(YYResponseData<List<ConsultHistory>> YYResponseData) {
                Log.e("dev", " onFail ");
                if (consultHistoryCallback != null) {
                    consultHistoryCallback.onConsultHistoryFail();
                }
            }
        });
    }

    /**
     * 退款介入沟通 接口请求
     */
    public void addInterventionConsultPost(int applyRefundId, String questionDescribe, String questionVoucher, AddInterventionConsultCallback consultCallback) {
        // The description and voucher strings are sent to the server as given. On failure, the
        // callback receives the server's message.
        Observable<YYResponseData> observable = HttpApiService.getInstance().postAddInterventionConsult(applyRefundId, questionDescribe, questionVoucher);
        observable.subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData YYResponseData) {
                if (consultCallback != null) {
                    consultCallback.onAddConsultSuc();
                }
            }

            @Override
            public void onFail(YYResponseData YYResponseData) {
                if (consultCallback != null) {
                    consultCallback.onAddConsultFail(YYResponseData.getMessage());
                }
            }
        });
    }

    /**
     * 立即退货 接口请求
     */
    public void immediatelyReturnGoodsReq(int applyRefundId, int logisticsCompanyId, String expressOddnumber, ImmediatelyReturnGoodsCallback callback) {
        // Reports the return shipment for refund application applyRefundId: a logistics company id
        // plus a tracking-number string, both sent unchanged.
        Observable<YYResponseData> observable = HttpApiService.getInstance().postImmediatelyReturnGoods(applyRefundId, logisticsCompanyId, expressOddnumber);
        observable.subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData YYResponseData) {
                if (callback != null) {
                    callback.onImmediatelyReturnGoodsSuc();
                }
            }

            @Override
            public void onFail(YYResponseData YYResponseData) {
                if (callback != null) {
                    callback.onImmediatelyReturnGoodsFail(YYResponseData.getMessage());
                }
            }
        });
    }

    /**
     * 物流公司查询 接口请求
     */
    public void getLogisticsCompany(LogisticsCompanyCallback callback) {
        // The cached path answers synchronously with the stored list. Unlike refundReasonsGetReq,
        // nothing is returned here, so the caller cannot cancel the network request.
        if (logisticsCompanyList != null) {
            callback.onLogisticsCompanySuc(logisticsCompanyList);
        } else {
            Observable<YYResponseData<List<LogisticsCompany>>> observable = HttpApiService.getInstance().getLogisticsCompany();
            observable.subscribe(new RxSubscriber<YYResponseData<List<LogisticsCompany>>>() {
                @Override
                public void onSuccess(YYResponseData<List<LogisticsCompany>> YYResponseData) {
                    // The list is cached before the callback runs, the same way as in
                    // refundReasonsGetReq.
                    logisticsCompanyList = YYResponseData.getData();
                    if (callback != null) {
                        callback.onLogisticsCompanySuc(logisticsCompanyList);
                    }
                }

                @Override
                public void onFail(YYResponseData<List<LogisticsCompany>> YYResponseData) {
                    if (callback != null) {
                        // Failure forwards the response message to the callback.
                        callback.onLogisticsCompanyFail(YYResponseData.getMessage());
                    }
                }
            });
        }
    }
}
