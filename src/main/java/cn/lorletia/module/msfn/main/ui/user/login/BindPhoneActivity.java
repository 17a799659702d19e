/*
 * Screen that links a phone number to a third-party login, identified by the open id and auth type
 * passed in the starting Intent. The user requests a verification code, which starts a 60-second
 * countdown driven by the Handler. The user then submits the phone and code. The login module's
 * callback either saves the user info and finishes with RESULT_OK, or moves on to third-party
 * registration. The title bar's right button opens RegisterActivity for a result, and a successful
 * registration also finishes this screen with RESULT_OK. onDestroy drops any countdown messages
 * still pending.
 */
package cn.lorletia.module.msfn.main.ui.user.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.login.BindPhoneCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.common.Constant;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.models.ThirdAuth;
import cn.lorletia.module.msfn.models.ValidInfo;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

/**
 *  绑定新手机号
 */
public class BindPhoneActivity extends BaseActivity {


    /**
     * Intent extra keys read in initView; a caller puts the open id and auth type under these
     * names.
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
    @Bind(R.id.forget_eye)
    ImageView ivEye;
    @Bind(R.id.forget_psd)
    EditText etPsd;

    /**
     * Tracks whether the password field currently shows plain text; the eye icon flips it.
     */
    private boolean psdIsShow = false;
    /**
     * Seconds left on the resend countdown; reset to 60 on each successful code request and
     * decremented once per handler message.
     */
    private int timeLength = 60;
    /**
     * Sent as the verification type with each code request.
     */
    private final String verifyType = "BINDPHONE";

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        // Either value is null if the extra is absent, and it is passed unchanged to both network
        // calls.
        openid = getIntent().getStringExtra(FLAG_OPEN_ID);
        authType = getIntent().getStringExtra(FLAG_AUTH_TYPE);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("绑定手机号")
                .setRText("注册")
                .setRTextColorId(Color.parseColor("#FF4F1E"))
                .setRightBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result returns through onActivityResult under
                        // REQUEST_CODE_THIRD_REG.
                        startActivityForResult(new Intent(BindPhoneActivity.this, RegisterActivity.class), Constant.REQUEST_CODE_THIRD_REG);
                    }
                })
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result leaves this screen open.
        if (requestCode == Constant.REQUEST_CODE_THIRD_REG && resultCode == RESULT_OK){//注册成功
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the delayed countdown messages would keep firing and updating tvGetValid
        // after the activity is gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }


    @OnClick({R.id.forget_get_valid, R.id.forget_eye, R.id.btn})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.forget_get_valid:
                getValid();
                break;
            case R.id.forget_eye:
                if (psdIsShow){//隐藏密码
                    psdIsShow = false;
                    etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    psdIsShow = true;
                    etPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Keeps the cursor at the end of the text after the display mode changes.
                etPsd.setSelection(etPsd.getText().length());
                break;
            case R.id.btn:
                bindPhone();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getValid() {
        // The label acts as the gate: during the countdown it reads like "42s后重新发送", so taps do
        // nothing until the handler restores "发送验证码".
        if (tvGetValid.getText().toString().contains("发送验证码")){
            String account = etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(account)){
                ToastUtils.showToast(this, "手机号不能为空");
            }else if (!CommonUtils.checkMobile(account)){
                ToastUtils.showToast(this, "请输入正确的手机号");
            }else {
                showWaitingDialog();
                // On failure, the server message is shown and the label stays unchanged, so the
                // user can tap again at once.
                HttpApiService.getInstance().getBindPhoneValid(account, verifyType, openid, authType).subscribe(new RxSubscriber<YYResponseData<ValidInfo>>() {
                    @Override
                    public void onFail(YYResponseData<ValidInfo> responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        ToastUtils.showToast(responseData.getMessage());
                    }

                    @Override
                    public void onSuccess(YYResponseData<ValidInfo> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        // Starts the countdown; the first message is handled immediately and shows
                        // 59s.
                        timeLength = 60;
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        final String account = etAccount.getText().toString().trim();
        // Unlike the phone number, the code is not trimmed, so input made only of spaces passes
        // the empty check.
        String valid = etValid.getText().toString();

        if (TextUtils.isEmpty(account)){
            ToastUtils.showToast(this, "手机号不能为空");
        }else if (!CommonUtils.checkMobile(account)){
            ToastUtils.showToast(this, "请输入正确的手机号");
        }else if (TextUtils.isEmpty(valid)){
            ToastUtils.showToast(this, "验证码不能为空");
        }else {
            showWaitingDialog();
            AppModule.INSTANCE.loginModule().bindPhone(account, authType, openid, valid, new BindPhoneCallback() {
                @Override
                public void onBindPhoneSuc(ThirdAuth thirdAuth) {
                    dismissWaitingDialog();
                    // A step number of 3 stores the returned data under the user info key and
                    // closes with RESULT_OK. A step number of 2 opens third-party registration
                    // with the same open id and auth type while this screen stays open. Any other
                    // value only dismisses the dialog.
                    if (thirdAuth.getStepNum() == 3){
                        ToastUtils.showToast("绑定成功");
                        SharepreferencesUtils.getShareInstance().putObject("kUSER_INFO_KEY", thirdAuth.getData());
                        setResult(RESULT_OK);
                        finish();
                    }else if (thirdAuth.getStepNum() == 2){
                        NavigationUtil.toThirdRegisterActivity(BindPhoneActivity.this, openid, authType);
                    }

                }

                @Override
                public void onBindPhoneFail(String msg) {
                    dismissWaitingDialog();
                    ToastUtils.showToast(msg);
                }
            });

        }

    }


    /**
     * Created with no Looper argument, so it uses the looper of the thread that builds the
     * activity. Each message moves the countdown one step and schedules the next.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            timeLength--;
            // Html.fromHtml renders the number in the default color and the suffix in gray.
            tvGetValid.setText(Html.fromHtml(timeLength + "s<font color=\"#5C5C5C\">后重新发送</font>"));

            // Starting from 60, the labels 59s down to 0s appear about one second apart. The 61st
            // message takes the value to -1, which restores the send label and stops the chain.
            if (timeLength < 0){//无须再计时
                tvGetValid.setText("发送验证码");
                removeCallbacksAndMessages(null);
            }else {
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
}
