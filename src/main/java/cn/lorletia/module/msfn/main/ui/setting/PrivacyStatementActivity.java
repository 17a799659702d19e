/*
 * Shows the privacy statement layout under a visible title bar titled from the privacy_statement
 * string. initView does nothing, and the empty array from requestPermissonList asks for no runtime
 * permissions.
 */
package cn.lorletia.module.msfn.main.ui.setting;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;

/**
 * @Discription: 隐私声明
 */
public class PrivacyStatementActivity extends BaseActivity {
    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_privacy_statement;
    }

    @Override
    public void initView() {

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle(getString(R.string.privacy_statement)).showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }
}
