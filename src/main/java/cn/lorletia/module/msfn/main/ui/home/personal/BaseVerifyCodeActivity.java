/*
 * Base screen for flows that need a phone number and an SMS code. Tapping the get-code view
 * requests a code and then starts a countdown that ticks once per second. Submitting is left to
 * subclasses, which can call checkInputOk to validate the inputs first. The countdown state is the
 * time field, driven by a Handler that re-posts itself each second. initView restarts the
 * countdown from the interval the user module reports for verifyType, and finish clears any
 * pending ticks.
 */
package cn.lorletia.module.msfn.main.ui.home.personal;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.user.VerifyCodeCallback;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

public abstract class BaseVerifyCodeActivity extends BaseActivity {

    @Bind(R.id.et_phone_num)
    public EditText phoneEditView;
    @Bind(R.id.et_code)
    public EditText codeTextView;
    @Bind(R.id.btn_submit)
    public Button submitBtn;
    @Bind(R.id.tv_get_code)
    public TextView getCodeView;

    @Bind(R.id.ll_reset_pwd)
    public View resetView;

    protected int type;
    /**
     * Seconds left in the countdown; while it is above 0, new code requests are ignored.
     */
    private int time = 0;
    /**
     * Code purpose sent to the user module, both for the code request and for the interval lookup;
     * subclasses may change it.
     */
    protected String verifyType = "UNBIND_OATH";

    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // The count drops before it is shown, so starting from 60 the label shows 59s first.
            // At 0 one more tick is posted; that tick takes time to -1, restores the default label
            // and stops, leaving time negative so a new request is allowed.
            BaseVerifyCodeActivity.this.time--;
            BaseVerifyCodeActivity.this.getCodeView.setText(Html.fromHtml(BaseVerifyCodeActivity.this.time + "s<font color=\"#5C5C5C\">后重新发送</font>"));
            if(BaseVerifyCodeActivity.this.time < 0) {
                BaseVerifyCodeActivity.this.getCodeView.setText(BaseVerifyCodeActivity.this.getString(R.string.get_verify_code));
                removeCallbacksAndMessages(null);
            } else {
                sendEmptyMessageDelayed(0, 1000L);
            }

        }
    };

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_unbind_third_part2;
    }

    @Override
    public void initView() {
        // This local shadows the field. A positive interval restarts the countdown from that
        // value; 0 or less leaves the label as it is.
        int time = getVerifyCodeIntervalTime();
        if (time > 0) {
            this.time = time;
            handler.sendEmptyMessage(0);
        }

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle(getString(R.string.unbind)).showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @OnClick({R.id.btn_submit, R.id.tv_get_code})
    public void onClick(View view) {
        // Called by the binder's debounced listeners for these two ids; any other id does nothing.
        switch (view.getId()) {
          case R.id.btn_submit:
              submitEvent();
              break;
          case R.id.tv_get_code:
              getVerifyCode();
              break;
        }

    }


    protected int getVerifyCodeIntervalTime() {
        return AppModule.INSTANCE.userModule().getVerifyCodeIntervalTime(verifyType);
    }

    /**
     * 获取验证码
     */
    protected void getVerifyCode() {
        getVerifyCodeReq();
    }


    protected void getVerifyCodeReq() {
        // While a countdown is running nothing happens. Otherwise the phone number must be
        // non-empty and pass checkMobile before the code request goes out.
        if (time <= 0) {
            String phoneNum = phoneEditView.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                Toast.makeText(getApplicationContext(), getString(R.string.phone_empty), Toast.LENGTH_SHORT).show();
            } else if(!CommonUtils.checkMobile(phoneNum)) {
                ToastUtils.showToast(this, getString(R.string.input_correct_phone));
            } else {

                AppModule.INSTANCE.userModule().getVerifyCode(phoneNum, verifyType, new VerifyCodeCallback() {
                    @Override
                    public void onVerifyCodeSuc() {
                        // Pending ticks are removed before restarting at 60, so two tick chains
                        // never run at once and double the countdown speed.
                        BaseVerifyCodeActivity.this.time = 60;
                        BaseVerifyCodeActivity.this.handler.removeCallbacksAndMessages(null);
                        BaseVerifyCodeActivity.this.handler.sendEmptyMessage(0);

                    }

                    @Override
                    public void onVerifyCodeFail(String error) {
                        Toast.makeText(getApplicationContext(), getString(R.string.get_verify_code_fail) + ":" + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

    }

    public void finish() {
        // Clearing the handler stops ticks that would otherwise keep updating the label after the
        // activity has finished.
        super.finish();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns true only when the phone is non-empty, passes checkMobile and a code has been typed.
     * Each failed check shows its own toast and returns false.
     */
    protected boolean checkInputOk() {
        boolean flag= false;
        String phoneNum = phoneEditView.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(getApplicationContext(), getString(R.string.phone_empty), Toast.LENGTH_SHORT).show();
        } else if(!CommonUtils.checkMobile(phoneNum)) {
            ToastUtils.showToast(this, getString(R.string.input_correct_phone));
        } else {
            String verifyCode = codeTextView.getText().toString();
            if (TextUtils.isEmpty(verifyCode)) {
                Toast.makeText(getApplicationContext(), getString(R.string.code_empty), Toast.LENGTH_SHORT).show();
            } else {
                flag = true;
            }

        }
        return flag;
    }

    /**
     * 提交
     */
    protected abstract void submitEvent();
}
