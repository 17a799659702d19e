/*
 * Confirmation screen shown after a return request is filed. initView reads the refund code from
 * the launching intent and wires the two buttons. One button opens the detail screen for that
 * code. The other goes back to CQMainActivity with FLAG_ACTIVITY_CLEAR_TOP. Both paths finish this
 * activity, so Back never lands on it again. The title bar and the empty permission list come from
 * the BaseActivity hooks.
 */
package cn.lorletia.module.msfn.main.ui.aftersale;

import android.content.Intent;
import android.view.View;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;

/**
 * 售后申请已提交：可查看该售后单（refundCode）的详情或回首页
 */
public class ApplyReturnSuccessActivity extends BaseActivity implements View.OnClickListener {

    private String refundCode;

    @Override
    public int getLayoutViewResID() {
        return R.layout.view_refund_apply_suc;
    }

    @Override
    public void initView() {
        // Read from the launching intent. If the extra is absent this is null, and it is passed on
        // as is.
        refundCode = getIntent().getStringExtra("refundCode");
        findViewById(R.id.tv_record).setOnClickListener(this);
        findViewById(R.id.tv_back_to_main).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_record:
                NavigationUtil.toApplyReturnDetailActivity(this, refundCode);
                // Finishing after the navigation keeps this screen out of the back stack.
                finish();
                break;
            case R.id.tv_back_to_main:
                Intent mainIntent = new Intent(this, CQMainActivity.class);
                // If CQMainActivity is already in the task, the activities above it are cleared
                // instead of stacking a second copy.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                finish();
                break;
        }
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle(getString(R.string.refund_apply_suc))
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // An empty array asks for no runtime permissions.
        return new String[0];
    }
}
