/*
 * Confirms the user's current phone number with an SMS code before moving on to binding a new one.
 * The number arrives in the "user_phone" intent extra and is shown in an editable field. Tapping
 * send reads that field, validates it, and requests a code. On success it starts a 60-second
 * countdown driven by delayed Handler messages. Tapping submit checks the entered code with the
 * HTTP service and, on success, navigates to the new-phone screen. The shared `time` field links
 * the two paths: the countdown decrements it, and getVerifyCodeReq only sends a request while it
 * is zero or below, so taps during the countdown do nothing.
 */
package cn.lorletia.module.msfn.main.ui.home.personal;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.user.VerifyCodeCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

public class VerifyOldPhoneActivity extends BaseActivity implements View.OnClickListener {

    protected EditText phoneTextView;
    protected EditText verifyTextView;
    protected TextView sendMsmCodeView;
    protected View submitView;
    protected String phone;
    /**
     * Seconds left in the resend countdown; zero or below means a new code may be requested.
     */
    protected int time = 0;
    /**
     * Purpose string sent with the code request in getVerifyCodeReq.
     */
    protected String verifyType = "RESET_PHONE";

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_verify_old_pwd;
    }

    @Override
    public void initView() {
        phoneTextView = findViewById(R.id.et_phone);
        verifyTextView = findViewById(R.id.et_verify);
        sendMsmCodeView = findViewById(R.id.tv_send_verify);
        submitView = findViewById(R.id.btn_set);
        sendMsmCodeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // This is only the starting value; the user may edit the field, and a send tap re-reads
        // it.
        phone = getIntent().getStringExtra("user_phone");
        phoneTextView.setText(phone);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle(" ").showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_send_verify) {
            // The field is re-read on each send tap, so the number validated and used for the code
            // is the one currently typed; doSubmit later reuses this same value.
            phone = phoneTextView.getText().toString();
            getVerifyCodeReq();
        } else if (i == R.id.btn_set) {
            doSubmit();
        }
    }

    protected void doSubmit() {
        String code = verifyTextView.getText().toString();
        // An empty code is rejected locally and no request is made.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, "请输入验证码");
        } else {
            sendMsmCodeView.setClickable(false);
            // The request pairs the phone captured at the last send tap (or from the intent if
            // send was never tapped) with the typed code.
            HttpApiService.getInstance().valid(phone, "RESET_PHONE", code).subscribe(new RxSubscriber<YYResponseData>() {
                @Override
                public void onSuccess(YYResponseData data) {
                    super.onSuccess(data);
                    dismissWaitingDialog();
                    // Both the phone and the accepted code are handed to the new-phone binding
                    // screen.
                    NavigationUtil.toBindNewPhonePhoneActivity(mContext, phone, code);
                }

                @Override
                public void onFail(YYResponseData data) {
                    super.onFail(data);
                    dismissWaitingDialog();
                    sendMsmCodeView.setClickable(true);
                    Toast.makeText(getApplicationContext(), getString(R.string.verify_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clears pending messages so no countdown tick updates views after the activity finishes.
        handler.removeCallbacksAndMessages(null);
    }

    public static final int MSG_COUNT_DOWN = 0;
    public static final int MSG_TOAST = 1;
    public static final int MSG_CLOSE_FINISH = 2;
    public static final int MSG_TOAST_CLOSE_DLG = 3;
    public static final int MSG_VERIFY_SUC = 4;
    public static final int MSG_VERIFY_FAIL = 5;
    /**
     * The no-argument Handler binds to the creating thread's looper, here the main thread, so
     * handleMessage can safely touch views.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            final int msgWhat = msg.what;
            // Countdown messages carry no obj, so data is null there; only the toast cases read
            // it.
            final String data = (String) msg.obj;
            switch (msgWhat) {
                case MSG_COUNT_DOWN:
                    // Decrement happens before display: starting from 60, the first tick shows 59s
                    // and a later tick shows 0s. The next tick drives time to -1, which restores
                    // the label, so the whole chain spans about 61 ticks.
                    time--;
                    sendMsmCodeView.setText(Html.fromHtml("<font color=\"#CCCCCC\">" + time + "s后重新发送</font>"));
                    if (time < 0) {
                        sendMsmCodeView.setClickable(true);
                        sendMsmCodeView.setText(getString(R.string.get_verify_code));
                        // Stopping is done by not scheduling another tick; this call also drops
                        // any other queued messages.
                        removeCallbacksAndMessages(null);
                    } else {
                        // Each tick schedules the next one a second later, forming a single
                        // self-sustaining chain.
                        sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                    }
                    break;
                case MSG_TOAST:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_CLOSE_FINISH:
                    dismissWaitingDialog();
                    NavigationUtil.toPersonalCenterActivityClearTop(mContext);
                    finish();
                    break;
                case MSG_TOAST_CLOSE_DLG:
                    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                    dismissWaitingDialog();
                    break;
                default:
                    break;
            }
        }
    };

    protected void getVerifyCodeReq() {
        // A request goes out only when no countdown is running; after a finished countdown time is
        // -1, which passes this check.
        if (time <= 0) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(this, getString(R.string.phone_empty));
                return;
            } else if (!CommonUtils.checkMobile(phone)) {
                ToastUtils.showToast(this, getString(R.string.input_correct_phone));
                return;
            }
            // The waiting dialog shown here is dismissed in both callbacks.
            showWaitingDialog();
            AppModule.INSTANCE.userModule().getVerifyCode(phone, verifyType, new VerifyCodeCallback() {
                @Override
                public void onVerifyCodeSuc() {
                    dismissWaitingDialog();
                    time = 60;
                    // Drops any tick still queued from an earlier countdown so only one chain runs.
                    handler.removeMessages(MSG_COUNT_DOWN);
                    handler.sendEmptyMessage(MSG_COUNT_DOWN);
                }

                @Override
                public void onVerifyCodeFail(String msg) {
                    dismissWaitingDialog();
                    sendMsmCodeView.setClickable(true);
                    // The failure toast is routed through the handler as MSG_TOAST, with its text
                    // carried in obj.
                    Message count = handler.obtainMessage(MSG_TOAST, getString(R.string.get_verify_code_fail));
                    handler.sendMessage(count);
                }
            });
        }
    }
}
