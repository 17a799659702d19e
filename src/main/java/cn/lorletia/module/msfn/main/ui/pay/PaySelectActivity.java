/*
 * Lets the user pick WeChat, Alipay or UnionPay for a set of orders, then starts that payment. It
 * confirms the outcome with the server and opens PayResultActivity. initView reads the order ids,
 * the origin flag and the total from the launching intent, and click records the chosen method in
 * payType. The pay button makes pay() dispatch to one of three request methods; each joins the
 * order ids, fetches payment parameters from the server and hands them to the provider SDK.
 * Results come back through a callback (WeChat), a Handler message (Alipay) or onActivityResult
 * (UnionPay), and each then goes to payStatusQuery and payRecordToService.
 */
package cn.lorletia.module.msfn.main.ui.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeConfig;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.pay.AliPayResult;
import cn.lorletia.module.msfn.main.entity.pay.PayInfo;
import cn.lorletia.module.msfn.main.entity.pay.PayResultInfo;
import cn.lorletia.module.msfn.main.entity.pay.UnionPayInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.IPAddress;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySelectActivity extends BaseActivity {

    /**
     * These four fields are filled by the generated binder when the layout is bound: the tick
     * icons for the three methods and the amount label.
     */
    @Bind(R.id.iv_pay_wechat)
    ImageView payWechat;
    @Bind(R.id.iv_pay_ali)
    ImageView payAli;
    @Bind(R.id.iv_pay_union)
    ImageView payUnion;
    @Bind(R.id.order_price)
    TextView payPrice;

    /**
     * Read from the FLAG_ORDER_ID extra, joined with commas for each payment request, and passed
     * unchanged to the result screen.
     */
    private ArrayList<String> orderId;
    /**
     * Read from FLAG_FROM_SHOPCART_DETAIL, 0 when absent. A value of 1 makes both back paths call
     * toOrderDetail first, and the value is forwarded to the result screen.
     */
    private int fromShopcartOrProductDetail = 0;
    /**
     * Shown with a ¥ prefix and sent on to the failure screen; the success screen gets the
     * server's paid amount instead.
     */
    private String totalAmount;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_pay_select;
    }

    @Override
    public void initView() {

        // Created without an app id; the id is registered only just before a WeChat request is
        // sent.
        msgApi = WXAPIFactory.createWXAPI(PaySelectActivity.this, null);
        orderId = getIntent().getStringArrayListExtra("FLAG_ORDER_ID");
        fromShopcartOrProductDetail = getIntent().getIntExtra("FLAG_FROM_SHOPCART_DETAIL", 0);
        totalAmount = getIntent().getStringExtra("FLAG_TOTAL_AMOUNT");
        payPrice.setText("¥" + totalAmount);

    }

    /**
     * 微信支付 = 1 ; 支付宝支付 = 2；银联支付 = 3
     */
    private int payType = 0;

    /**
     * Choosing a method only records payType and moves the tick; nothing is charged until pay_btn.
     * Calling resetIcon first keeps at most one tick visible.
     */
    @OnClick({R.id.pay_ali, R.id.pay_wechat, R.id.pay_union, R.id.pay_master, R.id.pay_btn})
    public void click(View v) {

        switch (v.getId()) {

            case R.id.pay_wechat:

                resetIcon();
                payWechat.setImageResource(R.mipmap.order_pay_selected);
                payType = 1;

                break;
            case R.id.pay_ali:

                resetIcon();
                payAli.setImageResource(R.mipmap.order_pay_selected);
                payType = 2;

                break;

            case R.id.pay_union:

                resetIcon();
                payUnion.setImageResource(R.mipmap.order_pay_selected);
                payType = 3;

                break;
            case R.id.pay_master:

                break;
            // If no method has been chosen, payType is still 0, pay() matches no case and the tap
            // has no effect.
            case R.id.pay_btn:
                pay();
                break;
        }

    }

    /**
     * Back still goes to super, so the screen closes as usual; the origin flag only adds the
     * toOrderDetail call before it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (fromShopcartOrProductDetail == 1) {

                toOrderDetail();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void resetIcon() {
        payWechat.setImageResource(R.mipmap.order_pay_unselect);
        payAli.setImageResource(R.mipmap.order_pay_unselect);
        payUnion.setImageResource(R.mipmap.order_pay_unselect);
    }

    /**
     * Only WeChat is checked for installation before any server call; Alipay and UnionPay go
     * straight to the server.
     */
    private void pay() {
        switch (payType) {

            case 1:
                if (msgApi.isWXAppInstalled()) {
                    getWechatPay();
                } else {

                    ToastUtils.showToast(this, "未安装微信");
                }
                break;
            case 2:
                getAliPay();
                break;
            case 3:
                getUnionPay();
                break;
        }

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // The title's back button follows the same path as the back key: toOrderDetail when the
        // flag is 1, then finish.
        titleHandler = new AbsTitleHandler(this)
                .setTitle("支付订单")
                .setLeftBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (fromShopcartOrProductDetail == 1) {

                            toOrderDetail();
                        }
                        finish();

                    }
                }).showTitleBar(true);

        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // An empty array: this screen lists no permissions.
        return new String[0];
    }

    /**
     * 微信支付
     */

    IWXAPI msgApi;

    /**
     * Rebuilt for each WeChat payment from the server's PayInfo.
     */
    PayReq req;

    /**
     * 微信支付
     */

    private void getWechatPay() {

        // Example: ids ["A","B"] become "A,B," in the loop and "A,B" once the trailing comma is
        // cut. An empty list leaves "" and no request is made.
        String orderIds = "";

        for(String string : orderId){

            orderIds+= string + ",";
        }

        if(!TextUtils.isEmpty(orderIds)){

            orderIds = orderIds.substring(0,orderIds.length()-1);
            showWaitingDialog();
            // The separator is sent with the joined ids, and only the WeChat request adds the
            // device IP.
            HttpApiService.getInstance().getWechatPay(orderIds, ",", IPAddress.getIPAddress(this)).subscribe(new RxSubscriber<YYResponseData<PayInfo>>() {
                @Override
                public void onSuccess(YYResponseData<PayInfo> responseData) {

                    super.onSuccess(responseData);
                    dismissWaitingDialog();
                    final PayInfo payInfo = responseData.getData();
                    WXPayEntryActivity wxPayEntryActivity = new WXPayEntryActivity();
                    // The three outcomes are routed here. OK asks the server to confirm the trade;
                    // error and cancel open the failure screen straight away. Each also records
                    // the outcome with the trade number.
                    wxPayEntryActivity.setWXpaycallback(new WXPayEntryActivity.WXpaycallback() {
                        @Override
                        public void dialogdoOK() {
                            // Success in the client only starts a server query; the query's answer
                            // decides whether the success screen is shown.
                            payStatusQuery(1, payInfo.getOuttradeno());
                            payRecordToService("WXPAY", payInfo.getOuttradeno(),"Success");
                        }

                        @Override
                        public void dialogdoERR() {
                            payFail();
                            payRecordToService("WXPAY", payInfo.getOuttradeno(),"Fail");
                        }

                        @Override
                        public void dialogdoCANCLE() {
                            payFail();
                            payRecordToService("WXPAY", payInfo.getOuttradeno(),"Cancel");
                        }
                    });
                    // Every request field, the signature included, is copied from the server
                    // response; nothing is computed on the device.
                    req = new PayReq();
                    req.appId = payInfo.getAppid();
                    req.partnerId = payInfo.getPartnerId();
                    req.prepayId = payInfo.getPrepayId();
                    req.packageValue = payInfo.getPackagevalue();
                    req.nonceStr = payInfo.getNoncestr();
                    req.timeStamp = payInfo.getTimestamp();
                    req.sign = payInfo.getSign();
                    // The app id must be registered before sendReq for the WeChat app to accept
                    // the request.
                    msgApi.registerApp(ZcodeConfig.Wxapp_ID);
                    msgApi.sendReq(req);

                }

                @Override
                public void onFail(YYResponseData<PayInfo> responseData) {

                    // On a failed request the server's message is toasted and the user stays here,
                    // free to choose again.
                    super.onFail(responseData);
                    dismissWaitingDialog();
                    ToastUtils.showToast(PaySelectActivity.this, responseData.getMessage());
                }

            });

        }

    }

    /**
     * 支付宝支付
     */

    private void getAliPay() {

        String orderIds = "";

        for(String string : orderId){

            orderIds+= string + ",";
        }

        if(!TextUtils.isEmpty(orderIds)){

            orderIds = orderIds.substring(0,orderIds.length()-1);
            showWaitingDialog();

            // For Alipay the server returns a complete order string, which is handed to payV2 as
            // is.
            HttpApiService.getInstance().getAliPay(orderIds, ",").subscribe(new RxSubscriber<YYResponseData<String>>() {
                @Override
                public void onSuccess(YYResponseData<String> responseData) {

                    super.onSuccess(responseData);
                    dismissWaitingDialog();

                    final String orderInfo = responseData.getData();

                    // Created without a Looper argument, so it binds to the thread running
                    // onSuccess; the result posted from the pay thread is handled there.
                    final Handler mHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {

                            @SuppressWarnings("unchecked")
                            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                            String resultInfo = payResult.getResult();
                            String resultStatus = payResult.getResultStatus();
                            System.out.println("Alipay:" + payResult.toString());
                            // Only status "9000" leads to a server query, using the out_trade_no
                            // parsed from the result JSON. Any other status, a missing one
                            // included, opens the failure screen.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                String tradeId = getTradeId(resultInfo);
                                getTotalFee(resultInfo);
                                payStatusQuery(2, tradeId);
                            } else {

                               payFail();
                            }

                            // Runs for every outcome, with the whole result's text as the provider
                            // data.
                            payRecordToService("ALIPAY", unionSn,payResult.toString());
                        }
                    };

                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PaySelectActivity.this);
                            // payV2 blocks until the payment flow returns, which is why it runs on
                            // a new thread and passes its result map back through mHandler.
                            Map<String, String> result = alipay.payV2(orderInfo, true);

                            Message msg = new Message();
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                }

                @Override
                public void onFail(YYResponseData<String> responseData) {

                    super.onFail(responseData);
                    dismissWaitingDialog();
                    ToastUtils.showToast(PaySelectActivity.this, responseData.getMessage());
                }

            });

        }

    }

    /**
     * 银联支付
     */

    private void getUnionPay() {

        String orderIds = "";

        for(String string : orderId){

            orderIds+= string + ",";
        }

        if(!TextUtils.isEmpty(orderIds)){

            orderIds = orderIds.substring(0,orderIds.length()-1);
            showWaitingDialog();
            HttpApiService.getInstance().getUnionPay(orderIds,",").subscribe(new RxSubscriber<YYResponseData<UnionPayInfo>>() {
                @Override
                public void onSuccess(YYResponseData<UnionPayInfo> responseData) {

                    super.onSuccess(responseData);
                    dismissWaitingDialog();
                    UnionPayInfo orderInfo = responseData.getData();
                    // Kept in a field because the UnionPay outcome arrives later in
                    // onActivityResult, which needs it for both the query and the record.
                    unionSn = orderInfo.getPaySn();
                    String serverMode = "00";
                    // The SDK opens its own screen and reports back through onActivityResult with
                    // a pay_result extra.
                    UPPayAssistEx.startPay(PaySelectActivity.this, null, null, orderInfo.getTn(), serverMode);

                }

                @Override
                public void onFail(YYResponseData<UnionPayInfo> responseData) {
                    super.onFail(responseData);
                    dismissWaitingDialog();
                    ToastUtils.showToast(PaySelectActivity.this, responseData.getMessage());
                }

            });

        }

    }

    private String unionSn;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Any result without data is dropped. requestCode and resultCode are not checked, so each
        // result carrying data is read as a UnionPay result.
        if (data == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        // The match ignores case. success queries the server with unionSn, and fail or cancel open
        // the failure screen. Any other string is only recorded.
        if (str.equalsIgnoreCase("success")) {
            payStatusQuery(3, unionSn);
        } else if (str.equalsIgnoreCase("fail")) {
            payFail();

        } else if (str.equalsIgnoreCase("cancel")) {
            payFail();

        }

        payRecordToService("UNIONPAY", unionSn,str);

    }

    /**
     * Reads alipay_trade_app_pay_response.out_trade_no from the result JSON. It returns "" for
     * empty input or malformed JSON, when the response object is missing (getJSONObject throws and
     * the catch keeps ""), or when the key is absent (optString's default).
     */
    private String getTradeId(String tradeString) {

        String tradeId = "";
        if (!TextUtils.isEmpty(tradeString)) {

            try {

                JSONObject jsonObject = new JSONObject(tradeString);
                JSONObject response = jsonObject.getJSONObject("alipay_trade_app_pay_response");
                tradeId = response.optString("out_trade_no");

            } catch (JSONException e) {

                e.printStackTrace();
            }

        }
        return tradeId;

    }

    /**
     * Splits on "&" and returns the first total_fee entry with its key and quotes removed; e.g.
     * a=1&total_fee="0.01"&b=2 gives 0.01. It returns "" for empty input or when no entry starts
     * with total_fee.
     */
    private String getTotalFee(String tradeString) {

        String totalFee = "";
        if (!TextUtils.isEmpty(tradeString)) {

            String[] strings = tradeString.split("&");
            for (String string : strings) {

                if (string.startsWith("total_fee")) {

                    totalFee = string.replaceAll("total_fee=", "").replaceAll("\"", "");
                    break;
                }

            }

        }

        return totalFee;

    }

    /**
     * @param payType 微信支付 = 1 ; 支付宝支付 = 2；银联支付 = 3
     */

    private void payStatusQuery(int payType, String sn) {

        // One waiting dialog covers whichever query runs; each branch dismisses it in both
        // onSuccess and onFail.
        showWaitingDialog();

        switch (payType) {

            case 1:

                HttpApiService.getInstance().getWechatPayQuery(sn).subscribe(new RxSubscriber<YYResponseData<PayResultInfo>>() {
                    @Override
                    public void onSuccess(YYResponseData<PayResultInfo> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        // The WeChat and Alipay queries compare against PAY_SUCCESS. Any other
                        // value, and any failed request, ends on the failure screen.
                        if ("PAY_SUCCESS".equals(responseData.getData().getPayResult())) {
                            // 支付成功
                            paySuccess(responseData.getData().getPayAmount() + "", "微信支付");
                        } else {
                            payFail();
                        }
                    }

                    @Override
                    public void onFail(YYResponseData<PayResultInfo> responseData) {

                        super.onFail(responseData);
                        dismissWaitingDialog();
                        payFail();
                    }

                });

                break;

            case 2:

                HttpApiService.getInstance().getAliPayQuery(sn).subscribe(new RxSubscriber<YYResponseData<PayResultInfo>>() {
                    @Override
                    public void onSuccess(YYResponseData<PayResultInfo> responseData) {

                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        if ("PAY_SUCCESS".equals(responseData.getData().getPayResult())) {
                            // 支付成功
                            paySuccess(responseData.getData().getPayAmount() + "", "支付宝支付");
                        } else {
                            payFail();
                        }

                    }

                    @Override
                    public void onFail(YYResponseData<PayResultInfo> responseData) {

                        super.onFail(responseData);
                        dismissWaitingDialog();
                        payFail();
                    }

                });

                break;

            case 3:

                HttpApiService.getInstance().getUnionPayQuery(sn).subscribe(new RxSubscriber<YYResponseData<PayResultInfo>>() {
                    @Override
                    public void onSuccess(YYResponseData<PayResultInfo> responseData) {

                        super.onSuccess(responseData);
                        dismissWaitingDialog();

                        // The UnionPay query is compared against a Chinese success text, not
                        // PAY_SUCCESS, so changing one branch's check says nothing about the
                        // others.
                        if ("支付成功".equals(responseData.getData().getPayResult())) {
                            // 支付成功
                            paySuccess(responseData.getData().getPayAmount() + "", "银行卡支付");
                        } else {
                            payFail();
                        }

                    }

                    @Override
                    public void onFail(YYResponseData<PayResultInfo> responseData) {

                        super.onFail(responseData);
                        dismissWaitingDialog();
                        payFail();
                    }

                });

                break;

        }

    }

    /**
     * 支付统计
     *
     * @param payType       支付方式：WXPAY / ALIPAY / UNIONPAY
     * @param recommandCode 支付单号
     * @param thirdResult   第三方返回的数据
     */

    private void payRecordToService(String payType, String recommandCode, String thirdResult) {

        // The payment flow does not wait for this call; neither handler adds anything beyond the
        // base class, so the record's outcome does not change which screen follows.
        HttpApiService.getInstance().putPayRecordToService(payType, recommandCode, thirdResult).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData responseData) {
                super.onSuccess(responseData);
            }

            @Override
            public void onFail(YYResponseData responseData) {
                super.onFail(responseData);
            }
        });
    }

    private void toOrderDetail(){
    }

    /**
     * Sends FLAG_PAY_STATUS false with the original total, ids and origin flag. Finishing means
     * back from the result screen does not return here.
     */
    private void payFail() {

        Intent intent_payfail = new Intent(this, PayResultActivity.class);
        intent_payfail.putExtra("FLAG_PAY_STATUS", false);
        intent_payfail.putExtra("FLAG_TOTAL_AMOUNT",totalAmount);
        intent_payfail.putStringArrayListExtra("FLAG_ORDER_ID",orderId);
        intent_payfail.putExtra("FLAG_FROM_SHOPCART_DETAIL",fromShopcartOrProductDetail);
        startActivity(intent_payfail);
        finish();

    }

    /**
     * Unlike payFail, FLAG_TOTAL_AMOUNT carries the server-confirmed amount rather than
     * totalAmount, and FLAG_PAY_TYPE adds the method label.
     */
    private void paySuccess(String payAmount, String payType) {

        Intent intent_paysuc = new Intent(this, PayResultActivity.class);
        intent_paysuc.putExtra("FLAG_PAY_STATUS", true);
        intent_paysuc.putExtra("FLAG_FROM_SHOPCART_DETAIL",fromShopcartOrProductDetail);
        intent_paysuc.putExtra("FLAG_TOTAL_AMOUNT", payAmount);
        intent_paysuc.putStringArrayListExtra("FLAG_ORDER_ID",orderId);
        intent_paysuc.putExtra("FLAG_PAY_TYPE", payType);
        startActivity(intent_paysuc);
        finish();
    }

}
