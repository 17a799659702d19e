/*
 * Shows the refund and after-sales screen: it supplies its layout and a visible title bar titled
 * "退款售后", does nothing in initView and names no permissions.
 */
package cn.lorletia.module.msfn.main.ui.aftersale;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;

public class ReturnListActivity extends BaseActivity {


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_return_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("退款售后")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }
}
