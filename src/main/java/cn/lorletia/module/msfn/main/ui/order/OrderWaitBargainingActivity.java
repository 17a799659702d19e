/*
 * Confirmation screen shown after an order is submitted and is waiting for a price from the
 * seller. initView puts the orderCode extra into the message text and wires both buttons to
 * onClick. onClick opens either the order detail or the main screen, then finishes this screen.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.view.View;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;

/**
 * 订单已提交，等待商家报价：可查看订单或回首页
 */
public class OrderWaitBargainingActivity extends BaseActivity implements View.OnClickListener {

    private String orderCode;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_order_wait_bargaining;
    }

    @Override
    public void initView() {
        // Read once here and reused later when the left button is tapped.
        orderCode = getIntent().getStringExtra("orderCode");
        ((TextView) findViewById(R.id.tv_title)).setText("订单提交成功");
        ((TextView) findViewById(R.id.tv_desc)).setText("订单号：" + orderCode + "\n请等待商家报价，报价后即可付款");
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Left button: opens the detail page of this order.
            case R.id.btn_left:
                NavigationUtil.toOrderDetail(this, orderCode);
                finish();
                break;
            // Right button: goes back to the main screen.
            case R.id.btn_right:
                NavigationUtil.startActivity(this, CQMainActivity.class);
                finish();
                break;
        }
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("等待报价")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }
}
