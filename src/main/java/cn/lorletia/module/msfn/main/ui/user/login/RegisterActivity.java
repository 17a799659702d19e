/*
 * Runs the phone-number registration screen: the user enters a mobile number, requests an SMS
 * code, and submits the code to be checked before moving on to SetPasswordActivity. Clicks arrive
 * from the generated binder through onClick, which dispatches by view id. getValid and register
 * validate input locally, show a waiting dialog around an HttpApiService call, and react in
 * RxSubscriber callbacks. A main-thread Handler shares timeLength with getValid to run a
 * once-per-second countdown on tvGetValid, and onDestroy drains its queue.
 */
package cn.lorletia.module.msfn.main.ui.user.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.register_account)
    EditText etAccount;
    @Bind(R.id.register_valid)
    EditText etValid;
    @Bind(R.id.register_get_valid)
    TextView tvGetValid;
    /**
     * Kept as fields so the subscriber in register can forward the exact values that were checked
     * as extras.
     */
    String account;
    String valid;

    private boolean psdIsShow = false;
    /**
     * Seconds left in the resend countdown; it is reset to 60 on each successful code request and
     * counted down by handler.
     */
    private int timeLength = 60;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        return null;
    }

    /**
     * Ignores the requested colour and always applies the login status-bar drawable.
     */
    @Override
    public void setStatusBarColorResource(int statusBarColor) {
        super.setStatusBarColorResource(R.drawable.statusbar_color_login);
    }

    @OnClick({R.id.iv_close, R.id.register_get_valid, R.id.register, R.id.to_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.register_get_valid:
                getValid();
                break;
            case R.id.register:
                register();
                break;
            // NEW_TASK combined with CLEAR_TASK makes LoginActivity the root of a fresh task, and
            // this screen then finishes.
            case R.id.to_login:
                Intent intent1 = new Intent(this, LoginActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityForResult(intent1, 1);
                finish();
                break;
        }
    }

    /**
     * Closes this screen whenever a started activity reports RESULT_OK, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    private void getValid() {
        // While the countdown runs, the label reads like "59s后重新发送" instead of the request prompt,
        // so taps are ignored until the handler restores the prompt.
        if (tvGetValid.getText().toString().contains("获取验证码") == false) {
            return;
        }
        String phone = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        } else {
            if (CommonUtils.checkMobile(phone) == false) {
                ToastUtils.showToast(this, "请输入正确的手机号");
                return;
            }
        }
        showWaitingDialog();
        HttpApiService.getInstance().getValid(phone, "REGISTER").subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData data) {
                super.onSuccess(data);
                dismissWaitingDialog();
                // Resetting before the first message starts a fresh countdown; the first handled
                // message shows 59.
                timeLength = 60;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(YYResponseData responseData) {
                super.onFail(responseData);
                dismissWaitingDialog();
                ToastUtils.showToast(responseData.getMessage());
            }
        });
    }

    /**
     * Checks the number the same way as getValid, then requires a non-empty code. Only a code the
     * server accepts leads to the password step, where the number and code travel as the account
     * and valid extras.
     */
    private void register() {
        account = etAccount.getText().toString().trim();
        valid = etValid.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        } else {
            if (CommonUtils.checkMobile(account) == false) {
                ToastUtils.showToast(this, "请输入正确的手机号");
                return;
            }
        }
        if (TextUtils.isEmpty(valid)) {
            ToastUtils.showToast(this, "验证码不能为空");
            return;
        }
        showWaitingDialog();
        HttpApiService.getInstance().checkVcode(account, valid).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData data) {
                super.onSuccess(data);
                dismissWaitingDialog();
                Intent intent = new Intent(RegisterActivity.this, SetPasswordActivity.class);
                intent.putExtra("account", account);
                intent.putExtra("valid", valid);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityForResult(intent, 1);
                finish();
            }

            @Override
            public void onFail(YYResponseData responseData) {
                super.onFail(responseData);
                dismissWaitingDialog();
                ToastUtils.showToast(responseData.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued countdown messages stops handleMessage from touching the view after the
        // activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Each message decrements timeLength and reschedules itself one second later, so the label
     * shows 59, 58, ... 0. The message that takes it to -1 restores the request prompt and stops,
     * so getValid works again. Because it is created on the main thread, it runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            timeLength--;
            tvGetValid.setText(Html.fromHtml(timeLength + "s后重新发送"));
            if (timeLength < 0) {
                tvGetValid.setText("获取验证码");
                this.removeCallbacksAndMessages(null);
                return;
            }
            this.sendEmptyMessageDelayed(0, 1000);
        }
    };
}
