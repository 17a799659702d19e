/*
 * Shows the user service agreement layout under a visible title bar titled from the
 * user_service_agreement string. initView does nothing, and the empty array from
 * requestPermissonList asks for no runtime permissions.
 */
package cn.lorletia.module.msfn.main.ui.setting;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;

/**
 * @Discription: 用户服务协议
 */
public class UserServiceAgreementActivity extends BaseActivity {
    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_user_service_agreement;
    }

    @Override
    public void initView() {

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle(getString(R.string.user_service_agreement)).showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }
}
