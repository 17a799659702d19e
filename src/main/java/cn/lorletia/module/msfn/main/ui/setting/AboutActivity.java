/*
 * About screen that shows the app name followed by the version name from ZcodeConfig.
 */
package cn.lorletia.module.msfn.main.ui.setting;

import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeConfig;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;

/**
 * 关于我们：应用名称和版本
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_about;
    }

    /**
     * The label is built as app name, " V" and the version name. For example, a version name of
     * 2.3 gives the app name followed by " V2.3".
     */
    @Override
    public void initView() {
        ((TextView) findViewById(R.id.txt_version)).setText(getString(R.string.app_name) + " V" + ZcodeConfig.vname);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("关于我们")
                .showTitleBar(true);
        return titleHandler;
    }

    /**
     * No runtime permissions are needed, so the list is empty.
     */
    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }
}
