/*
 * Shows a static screen from its layout under a visible title bar titled 农资保险. It loads no data
 * and asks for no runtime permissions.
 */
package cn.lorletia.module.msfn.main.ui.home;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;

public class AgriculturalInsuranceActivity extends BaseActivity {
    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_agricultural_insurance;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // The handler is stored in the inherited titleHandler field and also returned.
        titleHandler = (new AbsTitleHandler(this)).setTitle("农资保险").showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }
}
