/*
 * Lets the user pick either a personal or a company loan application, gated by an authentication
 * type passed in the launching intent. initView reads the "authenticationType" extra.
 * onChoiceClick then opens LoanApplyPersonActivity only when the type is "0" and
 * LoanApplyCompanyActivity only when it is "1"; any other case shows a toast instead.
 * ButterKnife.bind in onCreate attaches the row click handlers.
 */
package cn.lorletia.module.msfn.main.ui.home.loan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.utils.ToastUtils;

public class LoanApplyChoiceActivity extends BaseActivity {

    /**
     * Null until initView reads the intent extra, and still null if the launcher omitted that
     * extra.
     */
    String authenticationType;
    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_loan_apply_choice;
    }

    @OnClick({R.id.ll_person, R.id.ll_company})
    public void onChoiceClick(View view) {
        // Without a type neither branch can be checked, so the tap only shows a toast and no
        // screen opens.
        if(TextUtils.isEmpty(authenticationType)){
            ToastUtils.showToast("未能获取认证类型");
            return ;
        }
        switch (view.getId()) {
            case R.id.ll_person:
                // Any value other than "0", for example "1", blocks the personal form with a
                // toast.
                if("0".equals(authenticationType)){
                    NavigationUtil.startActivity(this,LoanApplyPersonActivity.class);
                }else {
                    ToastUtils.showToast("企业认证资质不能申请个人贷款");
                }
                break;
            case R.id.ll_company:
                // Likewise "0" or any other value besides "1" blocks the company form.
                if("1".equals(authenticationType)){
                    NavigationUtil.startActivity(this,LoanApplyCompanyActivity.class);
                }else {
                    ToastUtils.showToast("个人认证资质不能申请企业贷款");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        showTitleDivide(true);
        authenticationType = getIntent().getStringExtra("authenticationType");
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("申请贷款")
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
}
