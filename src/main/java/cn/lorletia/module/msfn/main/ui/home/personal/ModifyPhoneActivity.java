/*
 * Runs the change-bound-phone screen, which needs one verification code sent to the current number
 * and one sent to the new number. Each code link sets verifyType and phone before calling the
 * shared request method. A successful request starts a 60-second countdown, driven by a Handler
 * that reschedules itself every second and updates the code link label. Submit reads and checks
 * the new number and both codes, posts them through the user module and, on success, inflates a
 * success view whose button returns RESULT_OK. One time counter serves both code links.
 */
package cn.lorletia.module.msfn.main.ui.home.personal;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.user.UserForModify;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.user.ModifyPhoneCallback;
import cn.lorletia.module.msfn.main.module.callback.user.VerifyCodeCallback;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

public class ModifyPhoneActivity extends BaseActivity {

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Bind(R.id.tv_old_phone_desc)
    public TextView oldPhoneView;
    @Bind(R.id.et_old_code)
    public EditText oldCodeView;
    @Bind(R.id.et_phone_num)
    public EditText phoneEditView;
    @Bind(R.id.et_code)
    public EditText codeTextView;
    @Bind(R.id.btn_submit)
    public Button submitBtn;
    @Bind(R.id.tv_get_code)
    public TextView getCodeView;

    /**
     * Seconds left before another code may be requested. Any value above zero blocks both code
     * links, and the handler stops once the value drops below zero.
     */
    private int time = 0;
    /**
     * Still RESET_PHONE when initView asks for the remaining interval; the code links switch it
     * before each request.
     */
    protected String verifyType = "RESET_PHONE";

    /**
     * Number used by the next code request or submit. checkInputOk overwrites it with the
     * new-number field.
     */
    private String phone = "";
    private String identifyCode = "";
    private String oldIdentifyCode = "";
    private String oldPhone = "";

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle(getString(R.string.modify_bind_phone)).showTitleBar(true);
        return titleHandler;
    }

    @Override
    public void initView() {
        // A positive value means a countdown from an earlier request is still running, so it
        // resumes from that many seconds.
        int sec = getVerifyCodeIntervalTime();
        if (sec > 0) {
            time = sec;
            handler.sendEmptyMessage(0);
        }

        oldPhone = AppModule.INSTANCE.userModule().getUserPhone();
        // Keeps characters 0–2 and everything from index 7 on, so 13812345678 becomes 138****5678.
        // The stored number needs at least seven characters.
        String oldPhoneHide = oldPhone.substring(0, 3) + "****" + oldPhone.substring(7);
        oldPhoneView.setText(String.format(getString(R.string.old_phone_desc), oldPhoneHide));
    }

    @OnClick({R.id.btn_submit, R.id.tv_get_code, R.id.tv_get_old_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.tv_get_code:
                verifyType = "BIND_PHONE";
                phone = phoneEditView.getText().toString();
                getVerifyCode();
                break;
            case R.id.tv_get_old_code:
                verifyType = "RESET_PHONE";
                phone = oldPhone;
                getVerifyCode();
                break;
        }
    }

    private void submit() {
        if (checkInputOk()) {
            // phone is the new number here, since checkInputOk just reassigned it from the input
            // field.
            AppModule.INSTANCE.userModule().postModifyPhone(phone,identifyCode,oldIdentifyCode, new ModifyPhoneCallback() {
                @Override
                public void onModifyPhoneSuc(UserForModify userForModify) {
                    showSucView();
                }

                @Override
                public void onModifyPhoneFail(String msg) {
                    Toast.makeText(getApplicationContext(), getString(R.string.modify_phone_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    protected int getVerifyCodeIntervalTime() {
        return AppModule.INSTANCE.userModule().getVerifyCodeIntervalTime(verifyType);
    }

    protected void getVerifyCode() {
        getVerifyCodeReq();
    }

    protected void getVerifyCodeReq() {
        if (time > 0) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getApplicationContext(), getString(R.string.phone_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtils.checkMobile(phone)) {
            ToastUtils.showToast(this, getString(R.string.input_correct_phone));
            return;
        }
        AppModule.INSTANCE.userModule().getVerifyCode(phone, verifyType, new VerifyCodeCallback() {
            @Override
            public void onVerifyCodeSuc() {
                // Clearing pending messages first keeps a single tick chain, so the label counts
                // down once per second instead of faster.
                time = 60;
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onVerifyCodeFail(String msg) {
                Toast.makeText(getApplicationContext(), getString(R.string.get_verify_code_fail) + ":" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Decrements before drawing. From 60 the first label shows 59s, and the tick at 0
            // still shows 0s and schedules one more. The next tick reaches -1, restores the
            // get-code label and stops.
            time--;
            getCodeView.setText(Html.fromHtml(time + "s<font color=\"#5C5C5C\">后重新发送</font>"));
            if (time < 0) {
                getCodeView.setText(getString(R.string.get_verify_code));
                removeCallbacksAndMessages(null);
            } else {
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Pending ticks are dropped so the handler no longer updates views after the screen
        // closes.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Stores each input into its field before checking it, in the order new number, new code, old
     * code. The first empty or invalid value shows a toast and returns false.
     */
    protected boolean checkInputOk() {
        phone = phoneEditView.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getApplicationContext(), getString(R.string.phone_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!CommonUtils.checkMobile(phone)) {
            ToastUtils.showToast(this, getString(R.string.input_correct_phone));
            return false;
        }
        identifyCode = codeTextView.getText().toString();
        if (TextUtils.isEmpty(identifyCode)) {
            Toast.makeText(getApplicationContext(), getString(R.string.new_phone_code_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
        oldIdentifyCode = oldCodeView.getText().toString();
        if (TextUtils.isEmpty(oldIdentifyCode)) {
            Toast.makeText(getApplicationContext(), getString(R.string.old_phone_code_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void showSucView() {
        // The success layout is inflated from its ViewStub only when needed. Tapping its OK icon
        // reports RESULT_OK to the caller and closes the screen.
        ViewStub viewStub = (ViewStub) findViewById(R.id.vs_do_suc);
        View doSucView = viewStub.inflate();
        View okView = doSucView.findViewById(R.id.iv_do_suc);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
