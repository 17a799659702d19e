/*
 * Activity shell for the agricultural wholesale home page: it supplies only its layout resource.
 * View setup is empty, no title handler is returned (null), and an empty array means no runtime
 * permissions are requested.
 */
package cn.lorletia.module.msfn.main.ui.agricultureShop;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;

/**
 * Desc：农批商城首页.
 */

public class AgriculturalShopActivity extends BaseActivity {

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_agricultural_shop;
    }

    @Override
    public void initView() {

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

}
