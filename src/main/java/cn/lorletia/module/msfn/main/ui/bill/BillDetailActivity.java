/*
 * Shows the bill detail screen with the layout activity_bill_detail and the title "账单明细". initView
 * sets up no views, and onCreate binds ButterKnife after the base class has run.
 */
package cn.lorletia.module.msfn.main.ui.bill;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;

public class BillDetailActivity extends BaseActivity {


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_bill_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // Stored in the inherited titleHandler field and also returned.
        titleHandler = new AbsTitleHandler(this)
                .setTitle("账单明细")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // The empty array means that no runtime permissions are requested.
        return new String[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
