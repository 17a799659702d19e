/*
 * Reuses the WeChat unbind screen's code check and submit flow, changing only the auth type sent
 * to the server to "QQ" and the title.
 */
package cn.lorletia.module.msfn.main.ui.home.personal;

import cn.lorletia.module.msfn.R;

/**
 * 解除QQ绑定
 *
 */
public class UnbindQQActivity extends UnbindWeXinActivity {
    @Override
    public void initView() {
        super.initView();
        // Set after super.initView so it replaces the parent's "WX".
        authType = "QQ";
        verifyType = "UNBIND_OATH";
        titleHandler.setTitle(getString(R.string.unbind_qq));

    }

    @Override
    public void submitEvent() {
        bindDelete();
    }

    @Override
    protected int getVerifyCodeIntervalTime() {
        return super.getVerifyCodeIntervalTime();
    }
}
