/*
 * Runs the change-password screen for a logged-in user, who types the old password, a new one and
 * its confirmation; each field has an eye icon that toggles masking. onClick dispatches by view id
 * to the toggles, to forget for submission, or to finish. forget validates locally, hashes both
 * passwords and posts them through HttpApiService. On success it logs the user out, clears stored
 * user info and sends the user to LoginActivity. The three boolean flags are the only state
 * carried between clicks.
 */
package cn.lorletia.module.msfn.main.ui.user.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.MD5Util;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

public class ResetPasswordActivity extends BaseActivity {

    @Bind(R.id.et_old_psd)
    EditText etOldPsd;
    @Bind(R.id.iv_old_pw_eye)
    ImageView ivOldPwEye;
    @Bind(R.id.set_psd)
    EditText setPsd;
    @Bind(R.id.iv_pw_eye1)
    ImageView ivPwEye1;
    @Bind(R.id.set_psd_comfirm)
    EditText setPsdComfirm;
    @Bind(R.id.iv_pw_eye2)
    ImageView ivPwEye2;

    /**
     * Each flag mirrors whether its field currently shows plain text; false matches the masked
     * starting state.
     */
    private boolean oldPsdIsShow = false;
    private boolean psdIsShow = false;
    private boolean psdComfirmIsShow = false;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields and the @OnClick handler through the generated binder.
        ButterKnife.bind(this);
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
        return new String[0];
    }

    @OnClick({R.id.iv_pw_eye1, R.id.iv_pw_eye2, R.id.iv_old_pw_eye, R.id.btn_set, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            // All three toggle cases follow one pattern: flip the flag, swap the icon, and switch
            // between a masking and a plain-text transformation.
            case R.id.iv_old_pw_eye:
                if (oldPsdIsShow) {
                    oldPsdIsShow = false;
                    ivOldPwEye.setImageResource(R.mipmap.login_eye_invisible);
                    etOldPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    oldPsdIsShow = true;
                    ivOldPwEye.setImageResource(R.mipmap.login_eye_visible);
                    etOldPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the transformation swap.
                etOldPsd.setSelection(etOldPsd.getText().length());
                break;
            case R.id.iv_pw_eye1:
                if (psdIsShow) {
                    psdIsShow = false;
                    ivPwEye1.setImageResource(R.mipmap.login_eye_invisible);
                    setPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    psdIsShow = true;
                    ivPwEye1.setImageResource(R.mipmap.login_eye_visible);
                    setPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                setPsd.setSelection(setPsd.getText().length());
                break;
            case R.id.iv_pw_eye2:
                if (psdComfirmIsShow) {
                    psdComfirmIsShow = false;
                    ivPwEye2.setImageResource(R.mipmap.login_eye_invisible);
                    setPsdComfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    psdComfirmIsShow = true;
                    ivPwEye2.setImageResource(R.mipmap.login_eye_visible);
                    setPsdComfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                setPsdComfirm.setSelection(setPsdComfirm.getText().length());
                break;
            case R.id.btn_set:
                forget();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: old password present, new
     * password present, length 6 to 20 after trimming, confirmation equal, then CommonUtils
     * complexity. For example, a five-character new password gets the length message even if the
     * confirmation also differs.
     */
    private void forget() {
        String oldPsd = etOldPsd.getText().toString().trim();
        String psd = setPsd.getText().toString().trim();
        String psdComfirm = setPsdComfirm.getText().toString().trim();
        if (TextUtils.isEmpty(oldPsd)) {
            ToastUtils.showToast(this, "旧的不能为空");
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            ToastUtils.showToast(this, "密码不能为空");
            return;
        } else if (psd.length() < 6 || psd.length() > 20) {
            ToastUtils.showToast(this, "密码长度为6~20位字符");
            return;
        } else {
            if (psdComfirm.equals(psd) == false) {
                ToastUtils.showToast(this, "密码不一致");
                return;
            }
            if (CommonUtils.checkPasswordComplex(psd) == false) {
                ToastUtils.showToast(this, "密码需6-20位字母数字组合");
                return;
            }
        }
        showWaitingDialog();
        // Both passwords go through the same suffix-and-MD5 step, so the call receives digests and
        // never the typed text.
        String oldPsd1 = MD5Util.getMD5Str(oldPsd + "<PASSWORD_SALT>");
        String psd1 = MD5Util.getMD5Str(psd + "<PASSWORD_SALT>");
        HttpApiService.getInstance().postModifyPassword(oldPsd1, psd1).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData data) {
                super.onSuccess(data);
                dismissWaitingDialog();
                ToastUtils.showToast("修改成功，请重新登录");
                // The session is ended and the stored user info cleared before LoginActivity
                // opens. RESULT_OK lets a caller that started this screen for a result see that
                // the change succeeded.
                AppModule.INSTANCE.userModule().logout();
                SharepreferencesUtils.getShareInstance(). setUserInfo(null);
                setResult(RESULT_OK);
                finish();
                UIHelper.openActivity(ResetPasswordActivity.this,LoginActivity.class);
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
    }


}
