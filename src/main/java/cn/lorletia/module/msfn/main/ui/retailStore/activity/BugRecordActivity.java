/*
 * Purchase-record screen that supplies only its layout and a visible title bar with the
 * purchase-records title. Its view setup does nothing.
 */
package cn.lorletia.module.msfn.main.ui.retailStore.activity;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;

/**
 * 购买记录
 */

public class BugRecordActivity extends BaseActivity {


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_buy_record;
    }


    @Override
    public void initView() {

    }


    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle("购买记录").showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // Returns an empty array, so no permissions are listed for this screen.
        return new String[0];
    }

}
