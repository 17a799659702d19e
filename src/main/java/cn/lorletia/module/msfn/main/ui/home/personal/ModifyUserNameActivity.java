/*
 * Lets the user edit their nickname. initView reads the profile passed in the intent and fills the
 * name field with its nickname, or closes at once if the extra is missing; a delete icon clears
 * the field. The title bar's right-hand text action calls modifyUser. It sends the new nickname
 * with the profile's other fields unchanged, then toasts and closes on success or shows an error
 * toast on failure.
 */
package cn.lorletia.module.msfn.main.ui.home.personal;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.user.UserInfoDetail;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.user.ModifyUserCallback;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.CustomToast;

public class ModifyUserNameActivity extends BaseActivity {
    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_modify_user_name;
    }

    private EditText editText;
    private ImageView deleteView;
    private UserInfoDetail userInfoDetail;
    private static final int MSG_TOAST = 11;
    private static final int MSG_FINISH = 12;

    @Override
    public void initView() {
        editText = (EditText) findViewById(R.id.et_name);
        deleteView = (ImageView) findViewById(R.id.iv_delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        // The extra must be a serialized UserInfoDetail under the user_info_detail key. modifyUser
        // reads it, so it must be set before the save action runs.
        userInfoDetail = (UserInfoDetail) getIntent().getSerializableExtra("user_info_detail");
        if (userInfoDetail != null) {
            editText.setText(userInfoDetail.getNickName());
        } else {
            finish();
        }
    }

    private void modifyUser() {
        String nickName = editText.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            CustomToast.showToast(getApplicationContext(), getString(R.string.name_no_empty));
            return;
        }
        // The other profile values come from the passed profile, so the request alters only the
        // nickname.
        String signature = userInfoDetail.getSignature();
        String headImageUrl = userInfoDetail.getHeadPic();
        int gender = userInfoDetail.getGender();
        String birthdayStr = userInfoDetail.getBirthday();
        AppModule.INSTANCE.userModule().modifyUserReq(headImageUrl, nickName, gender, signature, birthdayStr, new ModifyUserCallback() {
            @Override
            public void onModifyUserSuc(UserInfoDetail userInfo) {
                // Keeps the returned profile, then closes without calling setResult.
                userInfoDetail = userInfo;
                ToastUtils.showToast(getString(R.string.modify_user_suc));
                finish();
            }

            @Override
            public void onModifyUserFail(String msg) {
                // Shows the callback's message, or the generic failure text when it is null or
                // empty.
                ToastUtils.showToast(TextUtils.isEmpty(msg) ? getString(R.string.modify_user_fail) : msg);
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // MSG_TOAST only shows msg.obj as a toast, while MSG_FINISH also sets RESULT_OK and
            // closes. msg.obj is cast to String, so a sender must pass a String or null.
            int what = msg.what;
            String msgText = (String) msg.obj;
            switch (what) {
                case MSG_TOAST:
                    CustomToast.showToast(getApplicationContext(), msgText);
                    break;
                case MSG_FINISH:
                    CustomToast.showToast(getApplicationContext(), msgText);
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    };

    @Override
    public AbsTitleHandler initTitleHandler() {
        // Literal strings set the title and right-hand text, and tapping that text runs
        // modifyUser.
        return titleHandler = new AbsTitleHandler(this).showTitleBar(true).setTitle("用户名")
                .setRText("保存").hideLImage(false).setRightBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        modifyUser();
                    }
                });
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }
}
