/*
 * Settings screen showing the app version, the login state and a push-message switch, with every
 * tappable row dispatched through one onClick. initView reads the saved switch state. onResume
 * refreshes the user header each time the screen comes back, so a login or logout done elsewhere
 * shows here. Cache clearing deletes files under the app cache dir and the image loader's cache on
 * a worker thread. It then posts CLEAR_FIN_MSG to the handler, which dismisses the waiting dialog
 * and shows a toast on the main thread.
 */
package cn.lorletia.module.msfn.main.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeConfig;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.ui.UpdateBaseActivity;
import cn.lorletia.module.msfn.main.ui.home.personal.PersonalCenterActivity;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.utils.ImageLoader;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 设置界面
 */
public class SettingActivity extends UpdateBaseActivity {

    /**
     * Message code the worker thread sends when deletion is done; handleMessage is the only
     * reader.
     */
    public static final int CLEAR_FIN_MSG = 0x2;

    @Bind(R.id.btn_suggest)
    TextView btnSuggest;
    @Bind(R.id.iv_version)
    ImageView ivVersion;
    @Bind(R.id.txt_version)
    TextView tvVersion;
    @Bind(R.id.btn_about)
    TextView tvAbout;
    // 清除缓存
    @Bind(R.id.btn_clear_cache)
    TextView tvClearCache;

    @Bind(R.id.btn_out_login)
    TextView tvOutLogin;

    @Bind(R.id.imgv_head)
    ImageView imgHead;

    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.iv_post_msg)
    ImageView ivPostMsg;

    /**
     * Current switch state, mirroring the "isPostMessage" preference; it counts as on when nothing
     * has been saved yet.
     */
    boolean isPostMessage;
    @Override
    public String[] requestPermissonList() {
        // Empty array: this screen requests no runtime permissions.
        return new String[0];
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        super.initView();
        // The configured version name is shown with a "V" prefix.
        tvVersion.setText("V" + ZcodeConfig.vname);
        isPostMessage =SharepreferencesUtils.getShareInstance().getBoolean("isPostMessage",true);
        ivPostMsg.setImageResource(isPostMessage?R.mipmap.icon_switch_on:R.mipmap.icon_switch_off);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not just on creation, so returning from LoginActivity or
        // PersonalCenterActivity shows the current user. When signed out, the logout row is hidden
        // and the name slot shows a login/register prompt.
        if(!SharepreferencesUtils.getShareInstance().userIsLogin()){
            tvOutLogin.setVisibility(View.GONE);
            tvUserName.setText("登录/注册");
        }else{
            tvOutLogin.setVisibility(View.VISIBLE);
            UserInfo info =  SharepreferencesUtils.getShareInstance().getUserInfo();
            // If the head picture cannot be loaded, Glide shows the default portrait instead.
            Glide.with(this).load(info.getHeadPic())
                    .error(R.mipmap.ic_head_portrait).into(imgHead);
            tvUserName.setText(info.getNickName());
        }
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // Stored in the inherited titleHandler field as well as returned.
        titleHandler = new AbsTitleHandler(this).setTitle("系统设置").showTitleBar(true);
        return titleHandler;
    }

    @OnClick({R.id.llyt_update, R.id.iv_post_msg,
            R.id.btn_clear_cache, R.id.btn_suggest, R.id.btn_about, R.id.btn_out_login,R.id.ll_user})
    public void onClick(View v) {
        // ll_user and iv_post_msg return early; the other cases break. Ids not listed fall into
        // default and do nothing.
        switch (v.getId()) {
            case R.id.ll_user:
                // The user row leads to login when signed out, otherwise to the personal center.
                if(!SharepreferencesUtils.getShareInstance().userIsLogin()){
                    UIHelper.openActivity(SettingActivity.this, LoginActivity.class);
                    return;
                }
                UIHelper.openActivity(SettingActivity.this, PersonalCenterActivity.class);
                return;

            case R.id.iv_post_msg:
              // Flip, persist, then redraw so the preference and the icon stay in step. For
              // example, on → false → false saved → icon_switch_off.
              isPostMessage = !isPostMessage ;
                SharepreferencesUtils.getShareInstance().putBoolean("isPostMessage",isPostMessage);
                ivPostMsg.setImageResource(isPostMessage?R.mipmap.icon_switch_on:R.mipmap.icon_switch_off);
                return;
            case R.id.btn_clear_cache: //清除缓存
                // The app's internal cache directory; the directory itself is kept and only its
                // files are removed.
                final File cacheDir = this.getCacheDir();
                toClearCache(cacheDir);
                break;

            case R.id.llyt_update: //检查新版本
                update(true);
                break;

            case R.id.btn_suggest:
                NavigationUtil.toSuggestionActivity(this);
                break;
            case R.id.btn_about:
                NavigationUtil.toAboutUsActivity(this);
                break;

            case R.id.btn_out_login:
                // Clears both the module's session and the stored user info, then closes this
                // screen.
                AppModule.INSTANCE.userModule().logout();
                SharepreferencesUtils.getShareInstance().setUserInfo(null);
                ToastUtils.showToast("退出成功");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is shown on the calling thread and stays up until the handler receives
     * CLEAR_FIN_MSG.
     */
    public void toClearCache(final File file) {
        showWaitingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                clearCache(file);
                ImageLoader.clearCache(getApplicationContext());
                // File work runs off the main thread. The message carries completion back to the
                // handler, where the dialog and toast can be touched.
                handler.sendEmptyMessage(CLEAR_FIN_MSG);
            }
        }).start();
    }

    /**
     * Depth-first walk that deletes every plain file under the given path. Directories, including
     * the one passed in, are not deleted, and the results of delete are ignored.
     */
    public void clearCache(File file) {

        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] fileArray = file.listFiles();
            for (int i = 0; i < fileArray.length; i++) {
                clearCache(fileArray[i]);
            }
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so messages are
     * handled on that thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLEAR_FIN_MSG:
                    dismissWaitingDialog();
                    Toast.makeText(getApplicationContext(), getString(R.string.clear_cache_ok), Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through SettingActivity$$ViewBinder; the views must already be in
        // the activity's content when this runs.
        ButterKnife.bind(this);
    }


}
