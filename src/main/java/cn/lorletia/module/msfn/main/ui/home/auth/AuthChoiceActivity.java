/*
 * Shows the real-name authentication entry screen, where tapping the person or company row opens
 * the matching authentication activity; ButterKnife.bind in onCreate attaches the shared click
 * handler to both rows.
 */
package cn.lorletia.module.msfn.main.ui.home.auth;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;

public class AuthChoiceActivity extends BaseActivity {

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_auth_choice;
    }


    @OnClick({R.id.ll_person, R.id.ll_company})
    public void onChoiceClick(View v) {
        // Dispatches on the clicked view's id; any other id reaches default and does nothing.
        switch (v.getId()) {
            //个人
            case R.id.ll_person: {
                NavigationUtil.startActivity(this, AuthPersonActivity.class);
            }
            break;
            case R.id.ll_company: {
                NavigationUtil.startActivity(this, AuthCompanyActivity.class);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void initView() {
        showTitleDivide(true);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("实名认证")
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
        // Binding looks up ll_person and ll_company among this activity's views, and the binder
        // throws if either one is not found.
        ButterKnife.bind(this);
    }
}
