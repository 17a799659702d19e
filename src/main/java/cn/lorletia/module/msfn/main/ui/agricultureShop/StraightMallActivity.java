/*
 * Activity shell for the direct-sale mall: it supplies its layout resource and builds a visible
 * title bar reading "直营商城" through AbsTitleHandler. The handler is stored in the inherited
 * titleHandler field and returned. View setup is empty and no runtime permissions are requested.
 */
package cn.lorletia.module.msfn.main.ui.agricultureShop;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;

/**
 * Desc：直营商城.
 */

public class StraightMallActivity extends BaseActivity {

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_straight_mall_shop;
    }

    @Override
    public void initView() {

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle("直营商城").showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

}
