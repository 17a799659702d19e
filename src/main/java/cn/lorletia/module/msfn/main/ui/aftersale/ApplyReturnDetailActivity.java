/*
 * Shows the details of one after-sale refund request and lets the user open its progress log, its
 * logistics trace or the express-entry screen. Each time the screen resumes, loadData fetches the
 * detail by refundCode or, when none was passed, by orderCode, productId and skuId. Both success
 * paths store the result in applyReturnDetail, fill the views in updateView and then request the
 * latest logistics entry. The click handlers read applyReturnDetail, so they depend on a load
 * having finished, and a failed detail request closes the screen.
 */
package cn.lorletia.module.msfn.main.ui.aftersale;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.aftersale.ApplyReturnDetail;
import cn.lorletia.module.msfn.main.entity.order.LogisticsInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.SKUUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

public class ApplyReturnDetailActivity extends BaseActivity {
    @Bind(R.id.tv_point_step1)
    ImageView tvPointStep1;
    @Bind(R.id.tv_content_step1)
    TextView tvContentStep1;
    @Bind(R.id.tv_point_step2)
    ImageView tvPointStep2;
    @Bind(R.id.tv_content_step2)
    TextView tvContentStep2;
    @Bind(R.id.tv_point_step3)
    ImageView tvPointStep3;
    @Bind(R.id.tv_content_step3)
    TextView tvContentStep3;
    @Bind(R.id.tv_point_step4)
    ImageView tvPointStep4;
    @Bind(R.id.tv_content_step4)
    TextView tvContentStep4;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.order_left)
    TextView orderLeft;
    @Bind(R.id.order_right)
    TextView orderRight;
    @Bind(R.id.tv_log)
    TextView tvLog;
    @Bind(R.id.ll_log)
    LinearLayout llLog;
    @Bind(R.id.tv_logistic)
    TextView tvLogistic;
    @Bind(R.id.ll_logistic)
    LinearLayout llLogistic;
    @Bind(R.id.product_icon)
    ImageView productIcon;
    @Bind(R.id.product_name)
    TextView productName;
    @Bind(R.id.product_model)
    TextView productModel;
    @Bind(R.id.product_num)
    TextView productNum;
    @Bind(R.id.product_price)
    TextView productPrice;
    @Bind(R.id.ll_normal)
    LinearLayout llNormal;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_no)
    TextView tvNo;
    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.line)
    View line;

    /**
     * Latest detail from either request; null until the first successful load and replaced on
     * every resume.
     */
    private ApplyReturnDetail applyReturnDetail;
    /**
     * Read from the intent in initView; productId and skuId default to 0 when their extra is
     * missing, and refundCode decides which request loadData sends.
     */
    String refundCode;
    String orderCode;
    int productId;
    int skuId;


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_apply_return_detail;
    }

    @Override
    public void initView() {
        refundCode = getIntent().getStringExtra("refundCode");
        productId = getIntent().getIntExtra("productId",0);
        skuId = getIntent().getIntExtra("skuId",0);
        orderCode = getIntent().getStringExtra("orderCode");
        // Kept hidden until a detail arrives; both success callbacks make it visible.
        container.setVisibility(View.GONE);

    }

    /**
     * The detail is fetched again each time the user returns to this screen, not only on first
     * creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    public void loadData(){
        // TextUtils.isEmpty is true for both a missing and an empty refundCode, so either case
        // falls back to the order-based lookup.
        if(TextUtils.isEmpty(refundCode)){
           refundDetailFromOrder();
        }else{
           getData();
        }
    }


    @OnClick({R.id.order_right, R.id.ll_log,R.id.ll_logistic,R.id.order_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_left:
                break;
            case R.id.order_right:
                // Passes the whole current detail object to the express-entry screen.
                NavigationUtil.toEditExpressActivity(this,applyReturnDetail);
                break;
            case R.id.ll_log://退款进度
                // A null or empty consult record list shows a toast and returns before navigation,
                // so the log screen is only opened with at least one record.
                if(applyReturnDetail.getApplyRefundConsultRecord() == null
                        || applyReturnDetail.getApplyRefundConsultRecord().size() == 0){
                    ToastUtils.showToast("暂无退款进度");
                    return;
                }
                NavigationUtil.toApplyReturnLogActivity(this,applyReturnDetail);
                break;
            case R.id.ll_logistic://查看物流详情
                // Without an express number there is nothing to trace; the express id and number
                // are passed together to the logistics screen.
                if(TextUtils.isEmpty(applyReturnDetail.getApplyUserExpressNo())){
                    ToastUtils.showToast("暂无物流信息");
                    return;
                }
                NavigationUtil.startLogisticsActivity(this,
                        applyReturnDetail.getApplyUserExpressId(),
                        applyReturnDetail.getApplyUserExpressNo());
                break;

        }
    }

    /**
     * Sends refundCode as the only parameter and shows a waiting dialog that each callback
     * dismisses.
     */
    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("refundCode", refundCode);
        showWaitingDialog();
        HttpApiService.getInstance().refundDetail(params)
                .subscribe(new RxSubscriber<YYResponseData<ApplyReturnDetail>>() {
                    @Override
                    public void onSuccess(YYResponseData<ApplyReturnDetail> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        container.setVisibility(View.VISIBLE);
                        applyReturnDetail = responseData.getData();
                        updateView();
                        getLogisticsData();
                    }

                    @Override
                    public void onFail(YYResponseData<ApplyReturnDetail> responseData) {
                        dismissWaitingDialog();
                        // Falls back to a generic network-error text when the server message is
                        // empty, then finishes the activity, since the screen has nothing to show
                        // without the detail.
                        ToastUtils.showToast(TextUtils.isEmpty(responseData.getMessage()) ? "网络异常" : responseData.getMessage());
                        finish();
                    }
                });
    }

    //获取物流信息
    private void getLogisticsData() {
        // Skips the request when no detail is loaded or the express id is 0 or negative, leaving
        // tvLogistic at its current text.
        if(applyReturnDetail != null && applyReturnDetail.getApplyUserExpressId() > 0){
            Map<String,Object> json = new HashMap<>();
            json.put("expressId",applyReturnDetail.getApplyUserExpressId());
            json.put("expressNo",applyReturnDetail.getApplyUserExpressNo());
            HttpApiService.getInstance().getByExpressIdAndExpressNo(json).
                    subscribe(new RxSubscriber<YYResponseData<LogisticsInfo>>() {
                        @Override
                        public void onSuccess(YYResponseData<LogisticsInfo> responseData) {
                            // Three outcomes: no data shows the fallback text; state "-1" shows a
                            // failure toast and leaves the text unchanged; otherwise the first
                            // trace entry's context is shown, or the fallback when the list is
                            // empty.
                            if(responseData.getData() == null){
                                tvLogistic.setText("暂无物流信息");
                                return;
                            }
                            if("-1".equals(responseData.getData().getState())){
                                ToastUtils.showToast(getBaseContext(),"获取失败");
                                return;
                            }
                            if(responseData.getData().getData() != null && responseData.getData().getData().size() > 0){
                                tvLogistic.setText(responseData.getData().getData().get(0).getContext());
                            }else{
                                tvLogistic.setText("暂无物流信息");
                            }
                        }

                        // Failures are ignored, so tvLogistic keeps whatever it showed before.
                        @Override
                        public void onFail(YYResponseData<LogisticsInfo> responseData) {

                        }
                    });
        }
    }

    /**
     * Identifies the refund through the order and the product/SKU pair instead of a refund code.
     * The callbacks match getData, including closing the screen on failure.
     */
    private void refundDetailFromOrder(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        params.put("productId", productId);
        params.put("skuId", skuId);
        showWaitingDialog();
        HttpApiService.getInstance().refundDetailFromOrder(params)
                .subscribe(new RxSubscriber<YYResponseData<ApplyReturnDetail>>() {
                    @Override
                    public void onSuccess(YYResponseData<ApplyReturnDetail> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        container.setVisibility(View.VISIBLE);
                        applyReturnDetail = responseData.getData();
                        updateView();
                        getLogisticsData();
                    }

                    @Override
                    public void onFail(YYResponseData<ApplyReturnDetail> responseData) {
                        dismissWaitingDialog();
                        ToastUtils.showToast(TextUtils.isEmpty(responseData.getMessage()) ? "网络异常" : responseData.getMessage());
                        finish();
                    }
                });
    }

    /**
     * Returns early on a null detail, leaving the earlier view contents in place.
     */
    private void updateView() {
        if (applyReturnDetail == null)
            return;
        tvStatus.setText("售后状态：" + applyReturnDetail.getStatusMsg());
        ApplyReturnDetail.ApplyRefundAddress applyRefundAddress = applyReturnDetail.getApplyRefundAddress();
        if (!TextUtils.isEmpty(applyReturnDetail.getProductImg())) {
            // The image field may hold several URLs separated by ';', and only the first is
            // loaded; e.g. "a.jpg;b.jpg" loads "a.jpg".
            Glide.with(this).load(applyReturnDetail.getProductImg().split(";")[0]).into(productIcon);
        }
        productName.setText(applyReturnDetail.getProductName());
        productModel.setText(SKUUtils.getSkuSpecification(applyReturnDetail.getSpecification()));
        // %.2f rounds to two decimals, e.g. 12.5 becomes "12.50".
        productPrice.setText("¥ "+ String.format("%.2f", applyReturnDetail.getProductCurrentPrice()));
        productNum.setText("x" + applyReturnDetail.getQuantity());
        // Only the first consult record's remark is shown, as a summary of the progress.
        if(applyReturnDetail.getApplyRefundConsultRecord() != null
                && applyReturnDetail.getApplyRefundConsultRecord().size() > 0)
            tvLog.setText(applyReturnDetail.getApplyRefundConsultRecord().get(0).getRemark());
        // Sets the four step icons from the numeric status. The step equal to status gets the
        // current icon, earlier steps get the done icon and later ones the pending icon. For
        // status 3, steps 1 and 2 are done, step 3 is current and step 4 is pending; status 0
        // leaves all four pending, and 5 or more marks all done.
        ImageView[] iamgeViews = {tvPointStep1, tvPointStep2, tvPointStep3, tvPointStep4};
        for (int i = 0; i < iamgeViews.length; i++) {
            int imageSrc = R.mipmap.ic_aftersale_un;
            if (applyReturnDetail.getStatus() == i + 1) {
                imageSrc = R.mipmap.ic_aftersale_succ;
            } else if (applyReturnDetail.getStatus() > i + 1) {
                imageSrc = R.mipmap.ic_aftersale_done;
            }
            iamgeViews[i].setImageResource(imageSrc);
        }
        tvReason.setText("• 退款原因：" + applyReturnDetail.getRefundExplain());
        tvTotalMoney.setText("• 退款金额：￥" + String.format("%.2f", applyReturnDetail.getRefundAmount()));
        tvDate.setText("• 申请时间：" + applyReturnDetail.getApplyTime());
        tvNo.setText("• 退款编号：" + applyReturnDetail.getRefundCode());
        //退货
        if(applyReturnDetail.getRefundType() == 1 && applyRefundAddress != null) {
            // Province, city, district and street are joined with no separator between them.
            tvAddress.setText("退货地址：" +
                    applyRefundAddress.getProvince() +
                    applyRefundAddress.getCity() +
                    applyRefundAddress.getDistrict() +
                    applyRefundAddress.getAddress());
            tvPhone.setText("联系人：" + applyRefundAddress.getContactPhone());

            tvAddress.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            // Even inside the return branch, llContent is shown only when refundStatus is 2.
            llContent.setVisibility(applyReturnDetail.getRefundStatus() == 2 ? View.VISIBLE : View.GONE);
            line.setVisibility(View.VISIBLE);
            llLogistic.setVisibility(View.VISIBLE);
        } else {
            tvAddress.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            llContent.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            llLogistic.setVisibility(View.GONE);
        }
    }


    @Override
    public AbsTitleHandler initTitleHandler() {
        // Stores the handler in the inherited titleHandler field as well as returning it.
        titleHandler = new AbsTitleHandler(this)
                .setTitle("退款详情")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // An empty array: this screen requests no runtime permissions.
        return new String[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the matching view binder; every method here that touches
        // a view relies on this having run.
        ButterKnife.bind(this);

    }
}
