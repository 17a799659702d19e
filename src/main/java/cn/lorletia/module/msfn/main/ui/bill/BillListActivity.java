/*
 * Shows the bill query screen with a white title on a colorPrimary title bar and a colorPrimary
 * status bar. Its determine button is bound by ButterKnife in onCreate, and tapping it opens
 * BillDetailActivity.
 */
package cn.lorletia.module.msfn.main.ui.bill;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;

public class BillListActivity extends BaseActivity {

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_bill_list;
    }

    /**
     * The generated ViewBinder attaches this handler when ButterKnife.bind runs in onCreate.
     */
    @OnClick({R.id.btn_determine})
    public void onChoiceClick(View v) {
        switch (v.getId()) {
            // The determine ("start query") button opens BillDetailActivity; any other id passed
            // in falls through and does nothing.
            case R.id.btn_determine//开始查询
                    :
                NavigationUtil.startActivity(this, BillDetailActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        // Needs titleHandler to be already set by initTitleHandler; otherwise this call throws a
        // NullPointerException.
        titleHandler.setTitleColor(getResources().getColor(R.color.white));
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setLImageResId(R.drawable.nav_return_white)
                .setTitle("账单查询")
                .setBackgroundResource(R.color.colorPrimary)
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void setStatusBarColorResource(int resourcesId) {
        // Ignores the id it is given and always uses colorPrimary, so the status bar matches the
        // title bar background.
        super.setStatusBarColorResource(R.color.colorPrimary);

    }


}
