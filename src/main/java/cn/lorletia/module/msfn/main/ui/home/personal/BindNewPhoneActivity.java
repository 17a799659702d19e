/*
 * Lets the user bind a new phone number. The views are wired by hand in initView. A send tap
 * requests an SMS code and starts a 60-second countdown, and submit sends the new number and the
 * code to the user module. Callbacks report back through a Handler keyed by the MSG_ constants; it
 * updates the countdown label, shows toasts, closes the waiting dialog and returns to the personal
 * center. After a successful change the user is logged out, the stored user info is cleared and
 * the login screen is opened.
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
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.user.UserForModify;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.user.ModifyPhoneCallback;
import cn.lorletia.module.msfn.main.module.callback.user.VerifyCodeCallback;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

public class BindNewPhoneActivity extends BaseActivity implements View.OnClickListener {
	protected EditText phoneTextView;
	protected EditText verifyTextView;
	protected TextView sendMsmCodeView;
	protected View submitView;
	/**
	 * Set from the input field on each send or submit tap, so validation sees the number as it was
	 * at that tap.
	 */
	protected String phone;

	/**
	 * Values of Message.what read by the handler below; MSG_VERIFY_SUC and MSG_VERIFY_FAIL lead to
	 * no action.
	 */
	public static final int MSG_COUNT_DOWN = 0;
	public static final int MSG_TOAST = 1;
	public static final int MSG_CLOSE_FINISH = 2;
	public static final int MSG_TOAST_CLOSE_DLG = 3;
	public static final int MSG_VERIFY_SUC = 4;
	public static final int MSG_VERIFY_FAIL = 5;

	/**
	 * Seconds left in the countdown; getVerifyCodeReq refuses new requests while it is above 0.
	 */
	protected int time = 0;
	protected String verifyType = "BIND_PHONE";

	@Override
	public int getLayoutViewResID() {
		return R.layout.activity_bind_new_phone;
	}

	@Override
	public void initView() {
		phoneTextView = (EditText) findViewById(R.id.et_phone);
		verifyTextView = (EditText) findViewById(R.id.et_verify);
		sendMsmCodeView = (TextView) findViewById(R.id.tv_send_verify);
		submitView = findViewById(R.id.btn_set);
		sendMsmCodeView.setOnClickListener(this);
		submitView.setOnClickListener(this);
	}

	@Override
	public void initData() {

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
		switch (v.getId()) {
			case R.id.tv_send_verify:
				// The phone is captured here because getVerifyCodeReq validates the field value,
				// not the live text.
				phone = phoneTextView.getText().toString();
				getVerifyCodeReq();
				break;
			case R.id.btn_set:
				doSubmit();
				break;
			default:
				break;
		}
	}

	protected Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_COUNT_DOWN:
					// This works like the base class countdown: from 60 the label shows 59s first,
					// and the tick that reaches -1 makes the view clickable again, restores the
					// default text and stops.
					time--;
					sendMsmCodeView.setText(Html.fromHtml("<font color=\"#CCCCCC\">" + time + "s后重新发送</font>"));
					if (time < 0) {
						sendMsmCodeView.setClickable(true);
						sendMsmCodeView.setText(getString(R.string.get_verify_code));
						removeCallbacksAndMessages(null);
					} else {
						sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
					}
					break;
				case MSG_TOAST:
					// msg.obj carries the toast text as a String.
					Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
					break;

				case MSG_CLOSE_FINISH:
					// Dismisses the dialog, opens the personal center clearing the screens above
					// it, and then finishes this screen.
					dismissWaitingDialog();
					NavigationUtil.toPersonalCenterActivityClearTop(mContext);
					finish();
					break;
				case MSG_TOAST_CLOSE_DLG:
					Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
					dismissWaitingDialog();
					break;
				case MSG_VERIFY_SUC:
				case MSG_VERIFY_FAIL:
				default:
					break;
			}
		}
	};

	@Override
	public void finish() {
		super.finish();
		// Dropping the queued messages stops countdown ticks and toasts after the screen has
		// finished.
		handler.removeCallbacksAndMessages(null);
	}

	protected void getVerifyCodeReq() {
		// A countdown in progress blocks a repeat request. After that, an empty or invalid phone
		// number stops with a toast before any network call.
		if (time > 0) {
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(this, getString(R.string.phone_empty));
			return;
		}
		if(!CommonUtils.checkMobile(phone)) {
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
				// Only pending countdown ticks are removed, so queued toast or close messages
				// still run; restarting at 60 then begins a single tick chain.
				handler.removeMessages(MSG_COUNT_DOWN);
				handler.sendEmptyMessage(MSG_COUNT_DOWN);

			}

			@Override
			public void onVerifyCodeFail(String error) {
				dismissWaitingDialog();
				sendMsmCodeView.setClickable(true);
				// The failure text is sent as a MSG_TOAST message, so the handler shows it as a
				// toast.
				Message msg = handler.obtainMessage(MSG_TOAST, getString(R.string.get_verify_code_fail));
				handler.sendMessage(msg);
			}
		});

	}


	/**
	 * 请求绑定
	 */
	protected void doSubmit() {
		// The code is checked before the phone, so an empty code is reported even when the phone
		// number is empty too.
		this.phone = phoneTextView.getText().toString();
		String verifyCode = verifyTextView.getText().toString();
		if (TextUtils.isEmpty(verifyCode)) {
			ToastUtils.showToast(this, "请输入验证码");
		} else if(TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(this, getString(R.string.phone_empty));
		} else if(!CommonUtils.checkMobile(phone)) {
			ToastUtils.showToast(this, getString(R.string.input_correct_phone));
		} else {
			showWaitingDialog();
			AppModule.INSTANCE.userModule().postModifyPhone(phone, verifyCode, "", new ModifyPhoneCallback() {
				@Override
				public void onModifyPhoneSuc(UserForModify user) {
					// After posting the close message, this callback logs out, sets the stored
					// user info to null, opens the login screen and finishes this screen.
					Message msg = handler.obtainMessage(MSG_CLOSE_FINISH, getString(R.string.bind_new_suc));
					handler.sendMessage(msg);
					AppModule.INSTANCE.userModule().logout();
					SharepreferencesUtils.getShareInstance().setUserInfo(null);
					UIHelper.openActivity(BindNewPhoneActivity.this, LoginActivity.class);
					finish();
				}
				@Override
				public void onModifyPhoneFail(String error) {
					// On failure the handler shows the fixed modify-fail text and dismisses the
					// waiting dialog.
					Message msg = handler.obtainMessage(MSG_TOAST_CLOSE_DLG, getString(R.string.modify_phone_fail));
					handler.sendMessage(msg);
				}
			});

		}

	}

}
