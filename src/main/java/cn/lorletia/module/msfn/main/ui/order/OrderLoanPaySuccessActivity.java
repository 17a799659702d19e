/*
 * Result screen after paying for an order on credit. It shows the success panel, the paid amount
 * and the pay mode, and offers two ways out. initView reads orderCode, an optional title and the
 * amount from the intent. onClick either opens the detail page for that orderCode or returns to
 * the main screen, and it finishes this screen in both cases.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.utils.StatusUtils;

/**
 * 额度支付成功：显示支付金额和支付方式，可查看订单或回首页
 */
public class OrderLoanPaySuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Code of the paid order, taken from the "orderCode" extra and handed on when the order button
     * is tapped.
     */
    private String orderCode;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initView() {
        orderCode = getIntent().getStringExtra("orderCode");
        String result = getIntent().getStringExtra("result");
        String amount = getIntent().getStringExtra("amount");
        // An empty or missing result keeps the title the handler already holds.
        if (!TextUtils.isEmpty(result)) {
            titleHandler.setTitle(result);
        }

        // The layout holds panels for both outcomes, and only the success panel is shown here.
        findViewById(R.id.pay_success).setVisibility(View.VISIBLE);
        findViewById(R.id.pay_fail).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.pay_text)).setText(Html.fromHtml("支付金额：<font color=\"#3A3A3A\">¥" + amount + "</font>"));
        ((TextView) findViewById(R.id.tv_pay_type)).setText("支付方式：" + StatusUtils.getPayModeString(StatusUtils.PSBC_LOANS, ""));
        // Both buttons share onClick, which tells them apart by view id.
        findViewById(R.id.pay_success_order).setOnClickListener(this);
        findViewById(R.id.pay_success_continue).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_success_order:
                NavigationUtil.toOrderDetail(this, orderCode);
                finish();
                break;
            case R.id.pay_success_continue:
                Intent mainIntent = new Intent(this, CQMainActivity.class);
                // If a main screen already exists in the task, CLEAR_TOP closes the screens above
                // it instead of stacking a new copy on top.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                finish();
                break;
        }
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("支付结果")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }
}
