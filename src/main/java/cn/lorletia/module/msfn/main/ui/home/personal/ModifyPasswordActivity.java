/*
 * Turns the shared verify-code screen into a password reset form. initView relabels the inherited
 * title and submit button, shows the reset view and adds a title-bar action that opens
 * registration. The overridden submitEvent checks phone, code and new password, then sends them
 * through the user module and closes the screen on success. The eye icon toggles the new-password
 * field between masked and plain text, and pwdIsShow holds the current state.
 */
package cn.lorletia.module.msfn.main.ui.home.personal;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.user.ResetPwdCallback;
import cn.lorletia.module.msfn.main.ui.user.login.RegisterActivity;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

public class ModifyPasswordActivity extends BaseVerifyCodeActivity {

    @Bind(R.id.rt_reset_pwd)
    public EditText pwdEditView;
    @Bind(R.id.iv_eye)
    public ImageView eyeView;

    @Override
    public void initView() {
        super.initView();
        // Assigned after super.initView() returns, so any use of verifyType during that call still
        // sees the base value.
        verifyType = "RESET_PWD";
        titleHandler.setTitle(getString(R.string.modify_password));
        submitBtn.setText(getString(R.string.next_step));
        submitBtn.setBackgroundResource(R.mipmap.address_bg);
        resetView.setVisibility(View.VISIBLE);
        // Sets the title again as the start of a chain that adds a colored right-hand register
        // link. Tapping it opens RegisterActivity for a result with request code 11.
        titleHandler.setTitle(getString(R.string.modify_password)).setRText(getString(R.string.register)).setRTextColorId(Color.parseColor("#FF4F1E")).setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ModifyPasswordActivity.this, RegisterActivity.class), 11);
            }
        });
    }

    @Override
    protected void submitEvent() {
        // Checks run in the order phone, phone format, code, new password. The first failure shows
        // its toast and returns, so an empty phone is reported even when every other field is
        // empty too.
        String phone = phoneEditView.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getApplicationContext(), getString(R.string.phone_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtils.checkMobile(phone)) {
            ToastUtils.showToast(this, getString(R.string.input_correct_phone));
            return;
        }
        String identifyCode = codeTextView.getText().toString();
        if (TextUtils.isEmpty(identifyCode)) {
            Toast.makeText(getApplicationContext(), getString(R.string.code_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        String newPwd = pwdEditView.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            Toast.makeText(getApplicationContext(), getString(R.string.new_pwd_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // On success the screen closes after a toast. On failure it stays open and shows the
        // callback's message as is.
        AppModule.INSTANCE.userModule().postResetPassword(phone, identifyCode, newPwd, new ResetPwdCallback() {
            @Override
            public void onResetPwdSuc() {
                Toast.makeText(getApplicationContext(), getString(R.string.modify_user_suc), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onResetPwdFail(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * False until the first eye tap, so the first tap switches the field to plain text.
     */
    private boolean pwdIsShow;

    @OnClick({R.id.iv_eye})
    @Override
    public void onClick(View v) {
        // The base handler runs first for its own views; only iv_eye is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_eye:
                if (pwdIsShow) {
                    pwdIsShow = false;
                    eyeView.setImageResource(R.mipmap.eye_close);
                    pwdEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    pwdIsShow = true;
                    eyeView.setImageResource(R.mipmap.eye_open);
                    pwdEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // 切换后将EditText光标置于末尾
                pwdEditView.setSelection(pwdEditView.getText().length());
                break;
        }
    }
}
