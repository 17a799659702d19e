/*
 * Lets a user who signed in through a third-party account bind a phone number to it. The open id
 * and auth type arrive as intent extras. A verification code is requested for the phone, then the
 * phone, code and optional password go to the login module's thirdRegister. Sending a code starts
 * a one-second countdown on the code-request text through a Handler, and that label's text is also
 * what blocks a new request until the countdown ends. The code reply decides whether the password
 * row is shown, and that visibility later decides whether a password is required; on success the
 * activity returns RESULT_OK and closes.
 */
package cn.lorletia.module.msfn.main.ui.user.login;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.login.ThirdRegisterCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.models.ValidInfo;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

/**
 * description: <第三方登录注册>
 */

public class ThirdRegisterActivity extends BaseActivity {
    /**
     * Intent extra keys a caller uses to pass the third-party open id and auth type; initView
     * reads both, and both are sent with the code request and with the registration.
     */
    public static String FLAG_OPEN_ID = "FLAG_OPEN_ID";
    public static String FLAG_AUTH_TYPE = "FLAG_AUTH_TYPE";

    String openid;
    String authType;

    @Bind(R.id.forget_account)
    EditText etAccount;
    @Bind(R.id.forget_valid)
    EditText etValid;
    @Bind(R.id.forget_get_valid)
    TextView tvGetValid;
    @Bind(R.id.psd_ll)
    View pwdView;
    @Bind(R.id.forget_psd)
    EditText etPsd;

    /**
     * psdIsShow records whether the password is currently shown as plain text, and it flips on
     * each eye tap.
     */
    private boolean psdIsShow = false;
    /**
     * Seconds left in the resend countdown; it is set back to 60 each time a code is sent
     * successfully.
     */
    private int timeLength = 60;
    /**
     * Sent as the verification purpose with every code request.
     */
    private final String verifyType = "REGISTER";

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_third_register;
    }

    @Override
    public void initView() {
        openid = getIntent().getStringExtra(FLAG_OPEN_ID);
        authType = getIntent().getStringExtra(FLAG_AUTH_TYPE);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle("注册").showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @OnClick({R.id.forget_get_valid, R.id.forget_eye, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_get_valid:
                getValid();
                break;
            case R.id.forget_eye:
                // Swapping the transformation method switches the password field between masked
                // and plain text.
                if (psdIsShow) {
                    psdIsShow = false;
                    etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    psdIsShow = true;
                    etPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the display change.
                etPsd.setSelection(etPsd.getText().length());
                break;
            case R.id.btn:
                oauthRegister();
                break;
        }
    }

    /**
     * Each message lowers timeLength and rewrites the label with the remaining seconds. Starting
     * from 60, the first message shows 59s. About 60 seconds later timeLength reaches -1, the
     * label reverts to the send text, and no further message is queued.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            timeLength -- ;
            tvGetValid.setText(Html.fromHtml(timeLength + "s<font color=\"#5C5C5C\">后重新发送</font>"));
            if (timeLength < 0) {
                tvGetValid.setText("发送验证码");
                removeCallbacksAndMessages(null);
            } else {
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops the countdown from writing to tvGetValid after the
        // activity is gone.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void getValid() {
        //发送验证码
        if (tvGetValid.getText().toString().contains("发送验证码")) {
            String account = etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showToast(this, "手机号不能为空");
            } else if (!CommonUtils.checkMobile(account)) {
                ToastUtils.showToast(this, "请输入正确的手机号");
            } else {
                // The waiting dialog is dismissed in both the fail and success callbacks.
                showWaitingDialog();
                HttpApiService.getInstance().getBindPhoneValid(account,verifyType,openid,authType)
                        .subscribe(new RxSubscriber<YYResponseData<ValidInfo>>() {
                            @Override
                            public void onFail(YYResponseData<ValidInfo> data) {
                                super.onFail(data);
                                dismissWaitingDialog();
                                ToastUtils.showToast(data.getMessage());
                            }

                            @Override
                            public void onSuccess(YYResponseData<ValidInfo> data) {
                                super.onSuccess(data);
                                dismissWaitingDialog();
                                // timeLength is reset before the first message so that every
                                // countdown starts again from 59.
                                timeLength = 60;
                                handler.sendEmptyMessage(0);

                                // A phone that is already registered hides the password row;
                                // otherwise the row is shown and the user must also set a
                                // password.
                                if(data.getData().isPhoneRegedit()){
                                    pwdView.setVisibility(View.GONE);
                                }else{
                                    pwdView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }
        }
    }

    private void oauthRegister() {
        String account = etAccount.getText().toString().trim();
        String psd = etPsd.getText().toString();
        String valid = etValid.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, "手机号不能为空");
        } else if (!CommonUtils.checkMobile(account)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
        } else if (pwdView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(psd)) {
            ToastUtils.showToast(this, "密码不能为空");
        } else if (TextUtils.isEmpty(valid)) {
            ToastUtils.showToast(this, "验证码不能为空");
        } else {
            showWaitingDialog();
            // thirdRegister receives the open id and auth type from the intent together with the
            // form values.
            AppModule.INSTANCE.loginModule().thirdRegister(
                    account, psd, valid, authType, openid, new ThirdRegisterCallback() {
                        @Override
                        public void onThirdRegisterSuc(UserInfo userInfo) {
                            dismissWaitingDialog();
                            ToastUtils.showToast("绑定成功");
                            // RESULT_OK tells the launching screen that the binding succeeded
                            // before this one closes.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onThirdRegisterFail(String errorMsg) {
                            dismissWaitingDialog();
                            ToastUtils.showToast(errorMsg);
                        }
                    });
        }
    }
}
