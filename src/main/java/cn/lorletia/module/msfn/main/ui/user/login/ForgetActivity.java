/*
 * Drives a two-step password reset for a mobile account. Step one: getValid requests an SMS code
 * and starts a one-second countdown on the request label, and valid checks the entered code with
 * the server and then hides the code section. Step two: forget validates the new password, hashes
 * it and submits it, then closes and opens LoginActivity. Every action goes through onClick, and
 * every server call shows a waiting dialog that both callbacks dismiss. timeLength and the label
 * text, shared between getValid and the handler, block a new code request while a countdown runs.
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
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.MD5Util;
import cn.lorletia.module.msfn.utils.ToastUtils;

/**
 * 重置密码
 */
public class ForgetActivity extends BaseActivity {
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
    /**
     * True while the password field shows plain text; each tap on ivPwEye1 flips it, and the icon
     * and transformation method follow it.
     */
    private boolean psdIsShow = false;
    private boolean psdComfirmIsShow = false;
    /**
     * Seconds left before another code may be requested: 0 before any request, 60 after a
     * successful one, and -1 once the countdown ends.
     */
    private int timeLength = 0;
    // Countdown for resending the verification code, ticks once per second
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace: the success callback sets 60 and sends the first message, so the first tick
            // shows 59. Later ticks, each 1000 ms apart, show 58 down to 0. The tick that reaches
            // -1 restores the idle label and colour.
            timeLength--;
            tvGetValid.setText(Html.fromHtml("已发送(" + timeLength + ")"));
            if (timeLength < 0) {
                tvGetValid.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvGetValid.setText("获取验证码");
                // Drops any queued tick, so nothing keeps counting once the idle label is back.
                this.removeCallbacksAndMessages(null);
            } else {
                this.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_forget;
    }

    @Override
    public void initView() {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes a pending countdown tick so the handler does not update tvGetValid after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and registers the click listeners through the generated binder;
        // it needs the layout already inflated into this activity.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_close, R.id.btn_set, R.id.forget_get_valid, R.id.iv_pw_eye1, R.id.iv_pw_eye2, R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_set:
                forget();
                break;
            case R.id.forget_get_valid:
                getValid();
                break;
            case R.id.iv_pw_eye1:
                if (psdIsShow) {
                    psdIsShow = false;
                    ivPwEye1.setImageResource(R.mipmap.login_eye_invisible);
                    etPsd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                } else {
                    psdIsShow = true;
                    ivPwEye1.setImageResource(R.mipmap.login_eye_visible);
                    etPsd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                }
                // Moves the caret to the end of the current text after the transformation method
                // changes.
                etPsd.setSelection(etPsd.getText().length());
                break;
            case R.id.iv_pw_eye2:
                if (psdComfirmIsShow) {
                    psdComfirmIsShow = false;
                    ivPwEye2.setImageResource(R.mipmap.login_eye_invisible);
                    etPsdComfirm.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                } else {
                    psdComfirmIsShow = true;
                    ivPwEye2.setImageResource(R.mipmap.login_eye_visible);
                    etPsdComfirm.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                }
                etPsdComfirm.setSelection(etPsdComfirm.getText().length());
                break;
            case R.id.btn_next:
                valid();
                break;
        }
    }

    private void getValid() {
        // A request goes ahead only when the label shows the idle text and timeLength is not
        // positive. While counting, the label holds the countdown text, so taps return early.
        if (tvGetValid.getText().toString().contains("获取验证码")) {
            if (timeLength > 0) {
                return;
            }
        } else {
            return;
        }
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        } else if (!CommonUtils.checkMobile(account)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        }
        showWaitingDialog();
        // The "RESET_PWD" argument is passed to the server along with the account for this code
        // request.
        HttpApiService.getInstance()
                .getValid(account, "RESET_PWD")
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
                        // Greys out the label and starts the countdown; sendEmptyMessage triggers
                        // the first tick at once rather than after one second.
                        tvGetValid.setTextColor(getResources().getColor(R.color.color_input_hint));
                        timeLength = 60;
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * Requires a valid phone number and a non-empty code, in that order. Only the first failing
     * check is shown as a toast.
     */
    private void valid() {
        String account = etAccount.getText().toString().trim();
        String valid = etValid.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        } else if (!CommonUtils.checkMobile(account)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        } else if (TextUtils.isEmpty(valid)) {
            ToastUtils.showToast(this, "验证码不能为空");
            return;
        }
        showWaitingDialog();
        HttpApiService.getInstance()
                .valid(account, "RESET_PWD", valid)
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
                        // On a confirmed code, the verification section is hidden; the entered
                        // account and code stay in their fields for forget to reuse.
                        llValid.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Checks run in order: phone present, phone format, code present, password present, length,
     * confirmation match, complexity. The first failure shows a toast and aborts.
     */
    private void forget() {
        String account = etAccount.getText().toString().trim();
        String psd = etPsd.getText().toString().trim();
        String psdComfirm = etPsdComfirm.getText().toString().trim();
        String valid = etValid.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        } else if (!CommonUtils.checkMobile(account)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        } else if (TextUtils.isEmpty(valid)) {
            ToastUtils.showToast(this, "验证码不能为空");
            return;
        } else if (TextUtils.isEmpty(psd)) {
            ToastUtils.showToast(this, "密码不能为空");
            return;
        } else if (psd.length() < 6 || psd.length() > 20) {
            ToastUtils.showToast(this, "密码长度为6~20位字符");
            return;
        } else if (!psdComfirm.equals(psd)) {
            ToastUtils.showToast(this, "密码不一致");
            return;
        } else if (!CommonUtils.checkPasswordComplex(psd)) {
            ToastUtils.showToast(this, "密码需6-20位字母数字组合");
            return;
        }
        showWaitingDialog();
        // The password is hashed with MD5Util after a fixed suffix is appended, and only the hash
        // is sent with the account and code.
        String EncryptionPsd = MD5Util.getMD5Str(psd + "<PASSWORD_SALT>");
        HttpApiService.getInstance()
                .resetPsd(account, EncryptionPsd, valid)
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
                        ToastUtils.showToast("重置成功，请重新登录");
                        // setResult and finish run before LoginActivity is opened, so the caller
                        // of this screen receives RESULT_OK and this screen closes.
                        setResult(RESULT_OK);
                        finish();
                        UIHelper.openActivity(ForgetActivity.this, LoginActivity.class);
                    }
                });
    }
}
