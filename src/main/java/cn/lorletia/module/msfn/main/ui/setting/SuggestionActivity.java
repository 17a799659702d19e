/*
 * Feedback form. initView prefills the account field with the stored user's phone, and the submit
 * click sends the description and phone through the user module's postFeedback. A waiting dialog
 * covers the request; success shows a toast and closes the screen, while failure shows the
 * returned error and keeps the form for another try. The fields are filled by ButterKnife.bind in
 * onCreate.
 */
package cn.lorletia.module.msfn.main.ui.setting;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.user.FeedbackCallback;
import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.CustomToast;

/**
 * @Discription: 提交意见反馈
 */
public class SuggestionActivity extends BaseActivity {
    @Bind(R.id.et_problem_desc)
    public EditText problemDescView;
    @Bind(R.id.forget_account)
    EditText forgetAccount;
    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void initView() {
        // 刚进来的时候直接加载出来手机号
        UserInfo info=SharepreferencesUtils.getShareInstance().getUserInfo();
        // With no saved user the account field starts empty; whatever text it holds at submit time
        // is sent.
        if (info!=null){
            forgetAccount.setText(info.getPhone());
        }

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle(getString(R.string.suggestion)).showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @OnClick(R.id.btn_suggestion_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_suggestion_submit://提交反馈
                String desc = problemDescView.getText().toString();
                String  telephone=forgetAccount.getText().toString();
                // Only the description is required. An empty phone is still sent: desc "slow" with
                // telephone "" goes straight to postSuggestion.
                if (TextUtils.isEmpty(desc)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.problem_desc_empty), Toast.LENGTH_SHORT).show();
                }else {
                    postSuggestion(desc,telephone);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交意见反馈
     */
    public void postSuggestion(String context,String telephone){
        // The context parameter holds the description text, not an Android Context. Each callback
        // below dismisses the dialog shown here.
        showWaitingDialog();
         AppModule.INSTANCE.userModule().postFeedback(context,telephone, new FeedbackCallback() {
             @Override
             public void onFeedbackSuc() {
                 dismissWaitingDialog();
                 CustomToast.showToast(getApplicationContext(), getString(R.string.feed_back_suc));
                 finish();
             }

             @Override
             public void onFeedbackFail(String error) {
                 dismissWaitingDialog();
                 ToastUtils.showToast(getApplicationContext(),error);

             }
         });
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the submit handler through the generated view binder;
        // problemDescView and forgetAccount are null until it runs.
        ButterKnife.bind(this);
    }

}
