/*
 * Lets the user enter return shipping details for a refund. initView reads an ApplyReturnDetail
 * from the "applyReturnDetail" extra and shows its summary, then calls getData to load carriers
 * into a SelectDialog. Choosing a carrier stores its id in applyUserExpressId. btnSubmit checks
 * the carrier, the tracking number and the detail before it posts them with modifyExpressInfo.
 * expressList and applyUserExpressId are the state shared between the loading, selecting and
 * submitting steps.
 */
package cn.lorletia.module.msfn.main.ui.aftersale;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import cn.lorletia.module.msfn.main.entity.aftersale.Express;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.SKUUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.dialog.SelectDialog;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 填写物流
 */
public class EditExpressActivity extends BaseActivity {
    private ApplyReturnDetail applyReturnDetail;
    /**
     * -1 means no carrier has been chosen yet, and btnSubmit refuses while it is negative.
     */
    int applyUserExpressId = -1;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_log)
    TextView tvLog;
    @Bind(R.id.ll_log)
    LinearLayout llLog;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tv_logistic)
    EditText tvLogistic;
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
    /**
     * Stays null until listExpress succeeds. The dialog's selection index is an index into this
     * list.
     */
    List<Express> expressList = null;
    private SelectDialog selectDialog;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_edit_express;
    }

    @Override
    public void initView() {

        applyReturnDetail = (ApplyReturnDetail) getIntent().getSerializableExtra("applyReturnDetail");

        // The summary comes from the intent alone, so it is filled before the carrier request
        // starts.
        upDateViewData();

        getData();

        selectDialog = new SelectDialog(this);
        selectDialog.setOnSelectListener(new SelectDialog.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                // The dialog was given this same list, so index maps back to the Express the user
                // tapped.
                Express express = expressList.get(index);
                tvLog.setText(express.getName());
                applyUserExpressId = express.getId();
            }
        });
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        // The waiting dialog is dismissed on both the success and the failure path.
        showWaitingDialog();

        HttpApiService.getInstance().listExpress(params).subscribe(new RxSubscriber<YYResponseData<List<Express>>>() {
            @Override
            public void onSuccess(YYResponseData<List<Express>> listYYResponseData) {
                super.onSuccess(listYYResponseData);
                dismissWaitingDialog();
                expressList = listYYResponseData.getData();
                // The loaded list becomes the dialog's options, with "name" passed as the field to
                // use for each entry.
                selectDialog.setTitle("").setListOjb(expressList, "name");
            }

            @Override
            public void onFail(YYResponseData<List<Express>> listYYResponseData) {
                dismissWaitingDialog();
                ToastUtils.showToast(TextUtils.isEmpty(listYYResponseData.getMessage()) ? "网络异常" : listYYResponseData.getMessage());
                // If the carrier list fails to load, the screen closes.
                finish();
            }
        });
    }

    private void upDateViewData() {
        if (applyReturnDetail == null) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            tvStatus.setText("售后状态：" + applyReturnDetail.getStatusMsg());

            ApplyReturnDetail.ApplyRefundAddress applyRefundAddress = applyReturnDetail.getApplyRefundAddress();

            if (!TextUtils.isEmpty(applyReturnDetail.getProductImg())) {
                // productImg can hold several URLs separated by ';', and only the first is loaded.
                // For "a.jpg;b.jpg" the icon shows a.jpg.
                Glide.with(this).load(applyReturnDetail.getProductImg().split(";")[0]).into(productIcon);
            }
            productName.setText(applyReturnDetail.getProductName());

            productModel.setText(SKUUtils.getSkuSpecification(applyReturnDetail.getSpecification()));
            // The price is passed through Double.valueOf and shown with two decimals. For a value
            // of 12.5 the label reads "¥ 12.50".
            productPrice.setText("¥ " + String.format("%.2f", Double.valueOf(applyReturnDetail.getProductCurrentPrice())));
            productNum.setText("x" + applyReturnDetail.getQuantity());

            tvReason.setText("• 退款原因：" + applyReturnDetail.getRefundExplain());
            tvTotalMoney.setText("• 退款金额：￥" + String.format("%.2f", Double.valueOf(applyReturnDetail.getRefundAmount())));
            tvDate.setText("• 申请时间：" + applyReturnDetail.getApplyTime());
            tvNo.setText("• 退款编号：" + applyReturnDetail.getRefundCode());

            // The return address and phone appear only when refundType is 1 and an address is
            // present. Otherwise both labels are hidden.
            if (applyReturnDetail.getRefundType() == 1 && applyRefundAddress != null) {
                tvAddress.setText("退货地址：" + applyRefundAddress.getProvince()
                        + applyRefundAddress.getCity()
                        + applyRefundAddress.getDistrict()
                        + applyRefundAddress.getAddress());

                tvPhone.setText("联系人：" + applyRefundAddress.getContactPhone());

                tvAddress.setVisibility(View.VISIBLE);
                tvPhone.setVisibility(View.VISIBLE);
            } else {


                tvAddress.setVisibility(View.GONE);
                tvPhone.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("填写物流")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void setStatusBarColorResource(int res) {
        // The argument is ignored, so the status bar is always white here.
        super.setStatusBarColorResource(R.color.white);
    }


    @OnClick(R.id.ll_log)
    public void selectExpress(View v) {
        selectDialog.show();
    }

    @OnClick(R.id.btn_submit)
    public void btnSubmit(View v) {
        // Checks run in this order: carrier, tracking number, then detail. The first one that
        // fails shows a toast and stops before any request is made.
        if (applyUserExpressId < 0) {
            ToastUtils.showToast("请选择物流公司");
            return;
        }
        // The text is used as typed, without trimming, so only a completely empty field is
        // rejected.
        String applyUserExpressNo = tvLogistic.getText().toString();
        if (TextUtils.isEmpty(applyUserExpressNo)) {
            ToastUtils.showToast("请填写物流单号");
            return;
        }

        if (applyReturnDetail == null) {
            ToastUtils.showToast("提交失败");
            return;
        }

        Map<String, Object> json = new HashMap<>();

        // These three keys form the request body for modifyExpressInfo.
        json.put("refundCode", applyReturnDetail.getRefundCode());
        json.put("applyUserExpressNo", applyUserExpressNo);
        json.put("applyUserExpressId", applyUserExpressId);

        showWaitingDialog();
        HttpApiService.getInstance().modifyExpressInfo(json).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData yyResponseData) {
                dismissWaitingDialog();
                ToastUtils.showToast(mContext, "提交成功");
                // On success the screen closes after the toast.
                finish();
            }

            @Override
            public void onFail(YYResponseData yyResponseData) {
                dismissWaitingDialog();
                // On failure the screen stays open with its inputs, so the user can submit again.
                ToastUtils.showToast(TextUtils.isEmpty(yyResponseData.getMessage()) ? "提交失败" : yyResponseData.getMessage());
            }
        });
    }
}
