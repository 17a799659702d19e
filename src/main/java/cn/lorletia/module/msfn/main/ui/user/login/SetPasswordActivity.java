/*
 * Screen where the user enters a phone number and SMS code, confirms the code, then chooses a
 * password that is checked locally and sent to register the account. Views are injected by the
 * generated binder, and every button goes to onClick, which dispatches by view id to getValid,
 * valid, register, getProtocol or the show/hide toggles. getValid starts a 60-step countdown
 * driven by a Handler; while it runs the code button's label changes, and that label is what
 * blocks new code requests. Each network call shows a waiting dialog and its success and failure
 * callbacks both dismiss it. On successful registration the returned user info is saved to
 * preferences and the main screen opens.
 */
package cn.lorletia.module.msfn.main.ui.user.login;

import android.os.Bundle;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.MD5Util;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码设置接口
 *
 */
public class SetPasswordActivity extends BaseActivity {

    /**
     * View fields stay package-visible because the generated binder assigns them directly; they
     * are null until binding and again after unbind.
     */
    @Bind(R.id.ll_valid)
    View llValid;
    @Bind(R.id.forget_account)
    EditText etAccount;
    @Bind(R.id.forget_valid)
    EditText etValid;
    @Bind(R.id.forget_get_valid)
    TextView tvGetValid;
    @Bind(R.id.set_psd)
    EditText etPsd;
    @Bind(R.id.set_psd_comfirm)
    EditText etPsdComfirm;
    @Bind(R.id.iv_pw_eye1)
    ImageView ivPwEye1;
    @Bind(R.id.iv_pw_eye2)
    ImageView ivPwEye2;
    @Bind(R.id.iv_agreement)
    ImageView ivAgreement;

    /**
     * Track whether each password field currently shows its text, so each eye icon toggles between
     * masked and visible.
     */
    private boolean psdIsShow = false;
    private boolean psdComfirmIsShow = false;
    /**
     * Starts checked, so register passes the agreement check unless the user unticks it.
     */
    private boolean isAgreement = true;//默认勾选

    /**
     * Seconds left in the code countdown; reset to 60 each time a code is sent and decremented by
     * the handler.
     */
    private int timeLength = 60;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initView() {
        // Pre-fills account and code from the launching intent; a missing extra gives null and
        // leaves the field empty.
        etAccount.setText(getIntent().getStringExtra("account"));
        etValid.setText(getIntent().getStringExtra("valid"));
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // An empty array means this screen asks for no runtime permissions.
        return new String[0];
    }

    // 验证码倒计时，每秒刷新一次
    private Handler handler = new Handler() {
        // Each tick decrements first and then shows the value: starting at 60 the label reads 59,
        // then after one second 58, down to 0; the next tick makes it -1 and swaps in the request
        // label, so the button is locked for about 60 seconds.
        public void handleMessage(Message msg) {
            timeLength--;
            tvGetValid.setText(Html.fromHtml("已发送(" + timeLength + ")"));
            if (timeLength < 0) {
                tvGetValid.setText("获取验证码");
                removeCallbacksAndMessages(null);
            } else {
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops the countdown from touching tvGetValid after the
        // activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_set, R.id.forget_get_valid, R.id.iv_pw_eye1,
            R.id.iv_pw_eye2, R.id.btn_next, R.id.iv_agreement, R.id.tv_agreement,
            R.id.btn_agreement})
    public void onClick(View v) {
        // A single handler serves every bound view; any id not listed here is ignored.
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_set:
                register();
                break;
            case R.id.forget_get_valid:
                getValid();
                break;
            case R.id.iv_pw_eye1:
                if (psdIsShow) {
                    psdIsShow = false;
                    ivPwEye1.setImageResource(R.mipmap.login_eye_invisible);
                    etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    psdIsShow = true;
                    ivPwEye1.setImageResource(R.mipmap.login_eye_visible);
                    etPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Switching the transformation method can move the cursor, so it is put back at
                // the end of the text the user typed.
                etPsd.setSelection(etPsd.getText().length());
                break;
            case R.id.iv_pw_eye2:
                if (psdComfirmIsShow) {
                    psdComfirmIsShow = false;
                    ivPwEye2.setImageResource(R.mipmap.login_eye_invisible);
                    etPsdComfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    psdComfirmIsShow = true;
                    ivPwEye2.setImageResource(R.mipmap.login_eye_visible);
                    etPsdComfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                etPsdComfirm.setSelection(etPsdComfirm.getText().length());
                break;
            case R.id.btn_next:
                valid();
                break;
            case R.id.iv_agreement:
            // The check icon and its label both toggle the same flag, and the icon is redrawn from
            // the new value.
            case R.id.tv_agreement:
                isAgreement = !isAgreement;
                ivAgreement.setImageResource(isAgreement ? R.mipmap.ic_checked_t : R.mipmap.ic_checked_f);
                break;
            case R.id.btn_agreement:
                // Protocol type 2 is requested for the user service agreement; getProtocol shows
                // the title and content returned by the server.
                getProtocol("用户服务协议", 2);
                break;
        }
    }

    private void getValid() {
        // While the countdown runs the label reads the sent/seconds text, so a tap does nothing
        // until the label is reset to the request text.
        if (!tvGetValid.getText().toString().contains("获取验证码")) {
            return;
        }

        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        }
        if (!CommonUtils.checkMobile(account)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        }

        showWaitingDialog();
        // The code is requested for the password-reset purpose; the countdown starts only after
        // the server reports success.
        HttpApiService.getInstance().getValid(account, "RESET_PWD")
                .subscribe(new RxSubscriber<YYResponseData>() {

                    @Override
                    public void onFail(YYResponseData responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        ToastUtils.showToast(responseData.getMessage());
                    }

                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        // timeLength is set to 60 before the first message because handleMessage
                        // decrements before showing, so the first visible value is 59.
                        timeLength = 60;
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * Fetches an agreement text by type and opens it in a web view using the title and content
     * keys of the returned map; the title argument is not sent.
     */
    public void getProtocol(String title, int type) {
        showWaitingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        HttpApiService.getInstance().getProtocol(params)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        dismissWaitingDialog();
                        // With no data the dialog closes and nothing opens; a failure shows the
                        // server message or a generic load-failure toast.
                        if (responseData.getData() != null) {
                            Map map = (Map) responseData.getData();
                            UIHelper.openWebviewActivity(SetPasswordActivity.this,
                                    (String) map.get("title"), (String) map.get("content"));
                        }
                    }

                    @Override
                    public void onFail(YYResponseData responseData) {
                        dismissWaitingDialog();
                        ToastUtils.showToast(TextUtils.isEmpty(responseData.getMessage()) ?
                                "加载失败" : responseData.getMessage());
                    }
                });
    }

    /**
     * Checks phone and code on the client, then asks the server to verify the code; on success the
     * verification section is hidden and the password fields stay.
     */
    private void valid() {
        final String account = etAccount.getText().toString().trim();
        final String valid = etValid.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        }
        if (!CommonUtils.checkMobile(account)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(valid)) {
            ToastUtils.showToast(this, "验证码不能为空");
            return;
        }

        showWaitingDialog();
        HttpApiService.getInstance().valid(account, "RESET_PWD", valid)
                .subscribe(new RxSubscriber<YYResponseData>() {

                    @Override
                    public void onFail(YYResponseData responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        ToastUtils.showToast(responseData.getMessage());
                    }

                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        llValid.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 注册
     */
    private void register() {
        // The agreement flag is checked before any input, so an unticked agreement is reported
        // even if other fields are empty.
        if (!isAgreement) {
            ToastUtils.showToast(this, getString(R.string.pls_agressment));
            return;
        }
        String account = etAccount.getText().toString().trim();
        final String psd = etPsd.getText().toString().trim();
        String psdComfirm = etPsdComfirm.getText().toString().trim();
        String valid = etValid.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        }
        if (!CommonUtils.checkMobile(account)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(valid)) {
            ToastUtils.showToast(this, "验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            ToastUtils.showToast(this, "密码不能为空");
            return;
        }
        // Length is measured after trim, so "  abc123  " counts as 6 characters and passes, while
        // "abc12" with 5 fails.
        if (psd.length() < 6 || psd.length() > 20) {
            ToastUtils.showToast(this, "密码长度为6~20位字符");
            return;
        }
        // Confirmation must match the trimmed password exactly; comparison is case-sensitive.
        if (!psdComfirm.equals(psd)) {
            ToastUtils.showToast(this, "密码不一致");
            return;
        }
        // Complexity is checked last, so a too-short or mismatched password gets those messages
        // first.
        if (!CommonUtils.checkPasswordComplex(psd)) {
            ToastUtils.showToast(this, "密码需6-20位字母数字组合");
            return;
        }

        showWaitingDialog();
        // The password with a fixed suffix appended is MD5-hashed and only that hash is sent to
        // the server, never the typed text.
        String EncryptionPsd = MD5Util.getMD5Str(psd + "@msFn2018");
        HttpApiService.getInstance().getRegister(account, EncryptionPsd, valid)
                .subscribe(new RxSubscriber<YYResponseData<UserInfo>>() {

                    @Override
                    public void onFail(YYResponseData<UserInfo> responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        ToastUtils.showToast(responseData.getMessage());
                    }

                    @Override
                    public void onSuccess(YYResponseData<UserInfo> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        ToastUtils.showToast("注册成功");

                        //个人信息
                        SharepreferencesUtils.getShareInstance().putObject("kUSER_INFO_KEY", responseData.getData());

                        NavigationUtil.startActivity(mContext, CQMainActivity.class);

                        // RESULT_OK tells the launching activity that the account was set up
                        // before this screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * 忘记密码修改
     */
    private void forget() {
        // Same checks as register except the agreement and complexity rules, and the password goes
        // to resetPsd as typed, without the hash.
        String account = etAccount.getText().toString().trim();
        String psd = etPsd.getText().toString().trim();
        String psdComfirm = etPsdComfirm.getText().toString().trim();
        String valid = etValid.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        }
        if (!CommonUtils.checkMobile(account)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(valid)) {
            ToastUtils.showToast(this, "验证码不能为空");
            return;
        }

        if (TextUtils.isEmpty(psd)) {
            ToastUtils.showToast(this, "密码不能为空");
            return;
        }

        if (psd.length() < 6 || psd.length() > 20) {
            ToastUtils.showToast(this, "密码长度为6~20位字符");
            return;
        }
        if (!psdComfirm.equals(psd)) {
            ToastUtils.showToast(this, "密码不一致");
            return;
        }

        showWaitingDialog();
        HttpApiService.getInstance().resetPsd(account, psd, valid)
                .subscribe(new RxSubscriber<YYResponseData>() {

                    @Override
                    public void onFail(YYResponseData responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        ToastUtils.showToast(responseData.getMessage());
                    }

                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        // After a reset the user is sent to the login screen rather than the main
                        // screen, since this call returns no user info.
                        ToastUtils.showToast("设置成功，请登录");
                        setResult(RESULT_OK);
                        finish();
                        UIHelper.openActivity(SetPasswordActivity.this, LoginActivity.class);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @Bind fields and the click routing; onClick and the countdown need
        // them non-null.
        ButterKnife.bind(this);
    }
}
