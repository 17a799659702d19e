/*
 * Activity that shows the acitivity_rural_services layout under a visible title bar reading 农村服务,
 * with empty view and data setup and no runtime permissions requested.
 */
package cn.lorletia.module.msfn.main.ui.home;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;

public class RuralServicesActivity extends BaseActivity {
    @Override
    public int getLayoutViewResID() {
        return R.layout.acitivity_rural_services;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // The handler is kept in the inherited titleHandler field as well as being returned.
        titleHandler = new AbsTitleHandler(this).setTitle("农村服务").showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // An empty array means no permissions are asked for.
        return new String[0];
    }
}
