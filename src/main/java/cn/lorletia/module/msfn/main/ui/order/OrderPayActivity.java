/*
 * Shows the payment page for one order. initView reads the order code and title from the launching
 * intent, fetches the payment info, then shows the amount and one tappable row per pay mode. A row
 * click dispatches on the mode code stored as that row's tag: a loan payment posts the order code
 * with the fetched amount, while a loan application first checks authentication status and then
 * either navigates or shows a dialog. The title-bar back button, the right button and the hardware
 * back key lead to the main screen, and the left button opens the order detail.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.order.OrderPayInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.home.auth.AuthChoiceActivity;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.dialog.MessageDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPayActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_left)
    TextView btnLeft;
    @Bind(R.id.btn_right)
    TextView btnRight;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_pay_mode)
    LinearLayout llPayMode;

    /**
     * Set in initView from the "orderCode" extra; sent as "code" when loading, as "orderCode" when
     * paying, and passed on to the order detail screen.
     */
    String orderCode;
    /**
     * Created in initView and reused for every authentication result; each branch sets title, both
     * button texts, listener and content, so nothing from an earlier showing carries over.
     */
    MessageDialog messageDialog;
    /**
     * Null until the load in getData succeeds; orderLoansPay does nothing while it is null.
     */
    private OrderPayInfo payInfo;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_order_pay;
    }

    /**
     * Reached from the pay-mode row whose tag is "PSBC_LOANS".
     */
    public void loanPay(View view) {
        orderLoansPay();
    }

    public void cardPay(View view) {
        ToastUtils.showToast("卡支付");
    }

    public void applyLoan(View view) {
        getAuthenticationStatus();
    }

    /**
     * Calling "equals" on the literal keeps a missing status from throwing. Status "4" opens loan
     * application with the returned type; "3" shows the server remark with a button to the
     * authentication screen; "2" shows a dialog whose positive button has no listener. Any other
     * value, including null, asks the user to authenticate.
     */
    public void getAuthenticationStatus() {
        HttpApiService.getInstance().getAuthenticationStatus()
                .subscribe(new RxSubscriber<YYResponseData<Map<String, String>>>() {

                    @Override
                    public void onSuccess(YYResponseData<Map<String, String>> data) {
                        String authenticationStatus = data.getData().get("authenticationStatus");
                        String authenticationRemark = data.getData().get("authenticationRemark");
                        String authenticationType = data.getData().get("authenticationType");
                        if ("4".equals(authenticationStatus)) {
                            NavigationUtil.startLoanApplyChoiceActivity(OrderPayActivity.this, authenticationType);
                        } else if ("3".equals(authenticationStatus)) {
                            messageDialog.setTitle("认证失败，请再次认证")
                                    .setNegativeText("")
                                    .setPositiveText("去认证")
                                    .setPositiveListner(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            NavigationUtil.startActivity(OrderPayActivity.this, AuthChoiceActivity.class);
                                        }
                                    })
                                    .setContent(authenticationRemark)
                                    .show();
                        } else if ("2".equals(authenticationStatus)) {
                            messageDialog.setTitle("实名认证中，请耐心等候")
                                    .setNegativeText(null)
                                    .setPositiveText("知道了")
                                    .setPositiveListner(null)
                                    .setContent("实名认证通过后才能申请贷款")
                                    .show();
                        } else {
                            messageDialog.setTitle("请先实名认证")
                                    .setNegativeText(null)
                                    .setPositiveText("去实名认证")
                                    .setPositiveListner(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            NavigationUtil.startActivity(OrderPayActivity.this, AuthChoiceActivity.class);
                                        }
                                    })
                                    .setContent("实名认证通过后才能申请贷款")
                                    .show();
                        }

                    }

                    @Override
                    public void onFail(YYResponseData<Map<String, String>> data) {
                        // Falls back to the default text when the server message is null or empty.
                        ToastUtils.showToast(TextUtils.isEmpty(data.getMessage()) ? "加载失败" : data.getMessage());
                    }
                });
    }

    @Override
    public void initView() {
        // The dialog must exist before any authentication response arrives, because every success
        // branch uses it.
        messageDialog = new MessageDialog(this);
        //获取传递的信息
        orderCode = getIntent().getStringExtra("orderCode");
        String title = getIntent().getStringExtra("title");
        //更新标题题信息
        tvTitle.setText(title);
        //请求数据
        getData();
    }

    public void orderLoansPay() {
        if (payInfo != null) {
            // The waiting dialog is dismissed in both onSuccess and onFail, so it never stays up
            // after a reply.
            showWaitingDialog();
            HashMap<String, Object> map = new HashMap<>();
            map.put("orderCode", orderCode);
            // The amount comes from the last loaded payInfo, not from user input.
            map.put("amount", payInfo.getAmount());
            HttpApiService.getInstance().orderLoansPay(map).subscribe(new RxSubscriber<YYResponseData>() {

                @Override
                public void onSuccess(YYResponseData data) {
                    dismissWaitingDialog();
                    // The response data is read as a raw map, and its orderCode, result and amount
                    // entries are cast to String for the success screen.
                    Map map = (Map) data.getData();
                    NavigationUtil.startOrderLoanPaySuccessActivity(OrderPayActivity.this, (String) map.get("orderCode"), (String) map.get("result"), (String) map.get("amount"));

                }

                @Override
                public void onFail(YYResponseData data) {
                    dismissWaitingDialog();
                    ToastUtils.showToast(TextUtils.isEmpty(data.getMessage()) ? "提交失败" : data.getMessage());
                }
            });
        }

    }

    public void getData() {
        showWaitingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("code", orderCode);
        HttpApiService.getInstance().orderPayNow(map).subscribe(new RxSubscriber<YYResponseData<OrderPayInfo>>() {
            @Override
            public void onSuccess(YYResponseData<OrderPayInfo> data) {
                dismissWaitingDialog();
                // Stored before the views are updated so a row tapped right after the load finds
                // payInfo set.
                payInfo = data.getData();
                updateViewData(payInfo);
            }

            @Override
            public void onFail(YYResponseData<OrderPayInfo> data) {
                dismissWaitingDialog();
                ToastUtils.showToast(TextUtils.isEmpty(data.getMessage()) ? "加载失败" : data.getMessage());
            }
        });
    }

    private void updateViewData(OrderPayInfo data) {
        // Two decimals are always shown; an amount of 12.5 becomes "¥12.50".
        tvDesc.setText("¥" + String.format("%.2f", Double.valueOf(data.getAmount())));
        // One listener serves every row and tells them apart only by the tag; codes other than the
        // two handled ones are ignored.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the pay mode code is stored as the item view's tag
                String code = (String) view.getTag();
                switch (code) {
                    case "PSBC_LOANS":
                        loanPay(view);
                        break;
                    case "LOAN_APPLY":
                        applyLoan(view);
                        break;
                    default:
                        break;
                }

            }
        };
        List<OrderPayInfo.PayModes> payModes = data.getPayModes();
        // Clearing first keeps a repeated load from adding duplicate rows.
        llPayMode.removeAllViews();
        // A null or empty list leaves the container with no rows.
        if (payModes != null && payModes.size() > 0) {
            for (int i = 0; i < payModes.size(); i++) {
                OrderPayInfo.PayModes payMode = payModes.get(i);
                // Inflated without a parent and then added, so the container supplies the row's
                // layout params.
                View view = LayoutInflater.from(this).inflate(R.layout.activity_order_pay_item, null);
                llPayMode.addView(view);
                view.setOnClickListener(listener);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
                View line = view.findViewById(R.id.line);
                tv_title.setText(payMode.getName());
                // The tag is what the shared listener switches on.
                view.setTag(payMode.getCode());
                // A row with an empty hint hides its message line entirely instead of showing a
                // blank one.
                if (TextUtils.isEmpty(payMode.getHint())) {
                    tv_message.setVisibility(View.GONE);
                } else {
                    tv_message.setVisibility(View.VISIBLE);
                    tv_message.setText(payMode.getHint());
                }
            }
        }
    }

    /**
     * Bound through the view binder's debouncing listeners.
     */
    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                NavigationUtil.toOrderDetail(mContext, orderCode);
                break;
            case R.id.btn_right:
                NavigationUtil.startActivity(mContext, CQMainActivity.class);
                break;

        }
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // The title-bar back button goes to the main screen without calling finish, unlike the
        // hardware back key.
        titleHandler =
                new AbsTitleHandler(this)
                        .setTitle("支付订单")
                        .showTitleBar(true).setLeftBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigationUtil.startActivity(mContext, CQMainActivity.class);
                    }
                });
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // An empty array: this screen asks for no runtime permissions.
        return new String[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the bound view fields and attaches the button listeners.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        switch (keyCode) {
            // Navigating to the main screen and finishing replaces the default back behaviour;
            // returning true stops the system from handling the key as well.
            case KeyEvent.KEYCODE_BACK: {    //回退键
                NavigationUtil.startActivity(mContext, CQMainActivity.class);
                finish();

                flag = true;
                break;
            }
            default: {
                // Every other key gets the default handling.
                flag = super.onKeyDown(keyCode, event);
            }
        }
        return flag;
    }
}
