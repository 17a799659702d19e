/*
 * Hosts a ShoppingCarFragment in fl_container and gives it a copy of the launching intent's extras
 * as its arguments.
 */
package cn.lorletia.module.msfn.main.ui.home.shoppingcar;

import android.os.Bundle;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;

/**
 * 购物车页面：放一个 ShoppingCarFragment，intent 的 extras（isUnderLine、productIds）作为它的参数；
 * 标题栏由 fragment 自己提供，这里显示返回键
 */
public class ShoppingCarActivity extends BaseActivity {

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_shopping_car;
    }

    @Override
    public void initView() {
        ShoppingCarFragment fragment = new ShoppingCarFragment();
        // An intent without extras still gives the fragment a non-null, empty arguments Bundle;
        // otherwise the extras are copied into a new Bundle.
        Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        fragment.setArguments(arguments);
        fragment.hideBackBtn(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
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
