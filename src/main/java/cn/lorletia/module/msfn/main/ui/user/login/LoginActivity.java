/*
 * Drives the login screen: phone-and-password login, WeChat login from an authorization code, and
 * QQ login through the Tencent SDK, each ending in an app server call. initView must run first,
 * since it creates the WeChat API object, the Tencent instance and the static mHandler that worker
 * threads and SDK callbacks post to. The WeChat path hops from mHandler to a worker thread, makes
 * two blocking HTTP calls through run, then calls thirdLogin. The QQ path goes through SDK login,
 * initOpenidAndToken and a user-info fetch before reaching thirdLogin, whose stepNum decides
 * between storing the user and finishing, phone binding, or third-party registration.
 */
package cn.lorletia.module.msfn.main.ui.user.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeConfig;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.common.Constant;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.models.ThirdAuth;
import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.network.YYHttpCreator;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.DeviceUuidFactory;
import cn.lorletia.module.msfn.utils.MD5Util;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.login_account)
    EditText etAccount;
    @Bind(R.id.login_psd)
    EditText etPsd;
    @Bind(R.id.login_eye)
    ImageView ivEye;
    /**
     * Created lazily in initView; the QQ login, the token setup and the user-info fetch all go
     * through this instance.
     */
    public Tencent mTencent;
    /**
     * URL template; getCodeRequest swaps its APPID, SECRET and CODE tokens for URL-encoded values
     * to exchange a WeChat authorization code for an access token and openid.
     */
    private String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    /**
     * URL template filled by getUserInfo with the access token and openid taken from the first
     * WeChat response.
     */
    private String GetUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
    /**
     * Static, so it is created and registered once per process; initView skips the setup when it
     * is already set.
     */
    public static IWXAPI mWeixinAPI;
    /**
     * Shared client used by run for the blocking WeChat HTTP calls.
     */
    OkHttpClient client = YYHttpCreator.getClient();

    /**
     * Message codes for mHandler: FLAG_WX_INFO carries the WeChat authorization code in obj and
     * FLAG_TOAST carries the toast text in obj, while the other two only toggle the waiting
     * dialog.
     */
    public static final int FLAG_WX_INFO = 0x0001;
    public static final int FLAG_SHOW_WAIT = 0x0002;
    public static final int FLAG_HIDE_WAIT = 0x0003;
    public static final int FLAG_TOAST = 0x0004;
    /**
     * Static and reassigned by each initHandler call, so posters reach the handler of the most
     * recently initialized LoginActivity.
     */
    public static Handler mHandler;

    /**
     * Tracks whether the password is currently shown as plain text; the eye icon flips it.
     */
    private boolean psdIsShow = false;

    /**
     * Reads ret, nickname and gender from a QQ response without keeping them; a missing key or a
     * response that is not a JSONObject throws, and the exception is only printed.
     */
    IUiListener listener = new IUiListener() {
        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onComplete(Object response) {
            if (response != null) {
                try {
                    JSONObject jo = (JSONObject) response;
                    jo.getInt("ret");
                    System.out.println("json=" + jo);
                    jo.getString("nickname");
                    jo.getString("gender");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        if (mWeixinAPI == null) {
            // registerApp follows creation so the app id is registered with the WeChat client
            // before any request is made.
            mWeixinAPI = WXAPIFactory.createWXAPI(this, ZcodeConfig.Wxapp_ID, true);
            mWeixinAPI.registerApp(ZcodeConfig.Wxapp_ID);
        }
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        initHandler();

    }
    @Override
    public void setStatusBarColorResource(int resId) {
        // Ignores resId and always passes the login status bar drawable to the base
        // implementation.
        super.setStatusBarColorResource(R.drawable.statusbar_color_login);
    }
    private void initHandler() {
        // Created with no Looper argument, so it binds to the thread running initView, and its
        // dialog and toast work runs on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case FLAG_WX_INFO:
                        final String code = (String) msg.obj;
                        // The token exchange does blocking network I/O through run, so it moves
                        // off the handler's thread; the worker posts FLAG_SHOW_WAIT back instead
                        // of touching the dialog itself.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                sendEmptyMessage(FLAG_SHOW_WAIT);
                                getWechatInfo(code);
                            }
                        }).start();
                        break;
                    case FLAG_SHOW_WAIT:
                        showWaitingDialog();
                        break;
                    case FLAG_HIDE_WAIT:
                        dismissWaitingDialog();
                        break;
                    case FLAG_TOAST:
                        ToastUtils.showToast(LoginActivity.this, (String) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful registration result is passed on to this screen's caller, and the login
        // screen closes.
        if (requestCode == Constant.REQUEST_CODE_REG && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back opens the main screen instead of returning to the previous one; returning true
        // consumes the key so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NavigationUtil.startActivity(mContext,CQMainActivity.class);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @OnClick({R.id.iv_close, R.id.login_eye, R.id.login_forget, R.id.login,R.id.to_register})
    public void onClick(View view) {
        // Every bound click arrives here and branches on the view id.
        switch (view.getId()) {
            case R.id.iv_close:
                NavigationUtil.startActivity(mContext,CQMainActivity.class);
                finish();
                break;
            case R.id.login_eye:
                // Toggles the password between masked and plain text and switches the icon to
                // match.
                if (psdIsShow) {
                    psdIsShow = false;
                    ivEye.setImageResource(R.mipmap.login_eye_invisible);
                    etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    psdIsShow = true;
                    ivEye.setImageResource(R.mipmap.login_eye_visible);
                    etPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Moves the caret to the end after the transformation change; a 6-character
                // password, for example, leaves the caret at index 6.
                etPsd.setSelection(etPsd.getText().length());
                break;
            case R.id.login_forget:
                startActivityForResult(new Intent(this, ForgetActivity.class), 11);
                break;
            case R.id.login:
                login();
                break;
            case R.id.to_register:
                //跳转到注册界面
                startActivityForResult(new Intent(this, RegisterActivity.class), Constant.REQUEST_CODE_REG);
                finish();
                break;
        }
    }

    private void login() {
        // Only the account is trimmed; the password is used exactly as typed, spaces included.
        String account = etAccount.getText().toString().trim();
        String psd = etPsd.getText().toString();
        // A DeviceUuidFactory is constructed before the static getUuid call, and that id is sent
        // as imei.
        new DeviceUuidFactory(this);
        String imei = DeviceUuidFactory.getUuid().toString();
        // Checks run in order and stop at the first failure with a toast: empty phone, phone
        // rejected by CommonUtils.checkMobile, then empty password; the request is sent only when
        // all three pass.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, "手机号不能为空");
        } else if (!CommonUtils.checkMobile(account)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(psd)) {
            ToastUtils.showToast(this, "密码不能为空");
        } else {
            showWaitingDialog();
            String Encryptionrule = "YOUR_PASSWORD_SALT";
            // The server receives the MD5 string of the password followed by Encryptionrule, never
            // the typed password itself.
            String EncryptionPsd= MD5Util.getMD5Str(psd+Encryptionrule);
            HttpApiService.getInstance().login(account,EncryptionPsd,imei).subscribe(new RxSubscriber<YYResponseData<UserInfo>>(){
                @Override
                public void onFail(YYResponseData<UserInfo> responseData) {
                    super.onFail(responseData);
                    // Both outcomes dismiss the dialog shown before the request.
                    dismissWaitingDialog();
                    ToastUtils.showToast(responseData.getMessage());
                }

                @Override
                public void onSuccess(YYResponseData<UserInfo> responseData) {
                    super.onSuccess(responseData);
                    dismissWaitingDialog();
                    ToastUtils.showToast("登录成功");
                    // Stores the returned UserInfo under kUSER_INFO_KEY, then opens the main
                    // screen and reports RESULT_OK before closing.
                    SharepreferencesUtils.getShareInstance().putObject("kUSER_INFO_KEY", responseData.getData());
                    NavigationUtil.startActivity(mContext,CQMainActivity.class);
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * Runs on the worker thread started for FLAG_WX_INFO, so UI updates go through mHandler
     * messages. optString yields an empty string for a missing key, so the isEmpty checks reject a
     * response lacking access_token or openid. Any exception from run or from the JSON parse hides
     * the dialog and shows a toast with the exception message.
     */
    private void getWechatInfo(String code) {
        try {
            String url = getCodeRequest(code);
            String response = run(url);
            JSONObject jsonObject = new JSONObject(response);
            if (!TextUtils.isEmpty(jsonObject.optString("access_token"))
                    && !TextUtils.isEmpty(jsonObject.optString("openid"))) {
                String access_token = jsonObject.optString("access_token");//得到access_token
                String openid = jsonObject.optString("openid");//得到openid
                // optInt gives 0 if expires_in is missing.
                int expires_in = jsonObject.optInt("expires_in");//access_token有效期
                // 获取用户信息
                String get_user_info_url = getUserInfo(access_token, openid);
                getWechatUserInfo(get_user_info_url, access_token, expires_in);
            } else {
                mHandler.sendEmptyMessage(FLAG_HIDE_WAIT);
                mHandler.obtainMessage(FLAG_TOAST, "获取用户数据失败").sendToTarget();
            }
        }catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(FLAG_HIDE_WAIT);
            mHandler.obtainMessage(FLAG_TOAST, "获取用户数据失败" + e.getLocalizedMessage()).sendToTarget();
        }
    }

    /**
     * Second blocking call; when the response has an openid, it passes the openid, nickname,
     * avatar URL and earlier token to thirdLogin, with expires_in turned into text, so 7200
     * becomes "7200".
     */
    private void getWechatUserInfo(String url, String access_token, int expires_in) {
        try {
            String response = run(url);
            JSONObject jsonObject = new JSONObject(response);

            if (!TextUtils.isEmpty(jsonObject.optString("openid"))) {
                String openid = jsonObject.optString("openid");//用户的唯一标识
                String nickname = jsonObject.optString("nickname");//第三方平台昵称
                String headimgurl = jsonObject.optString("headimgurl");//第三方平台头像
                thirdLogin("WX", openid, access_token, expires_in + "", nickname, headimgurl);
            } else {
                mHandler.sendEmptyMessage(FLAG_HIDE_WAIT);
                mHandler.obtainMessage(FLAG_TOAST, "获取用户数据失败").sendToTarget();
            }
        }catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(FLAG_HIDE_WAIT);
            mHandler.obtainMessage(FLAG_TOAST, "获取用户数据失败" + e.getLocalizedMessage()).sendToTarget();
        }
    }

    /**
     * String.replace substitutes every occurrence of each token, and each value is URL-encoded
     * first so characters such as & or = in the code cannot split the query.
     */
    private String getCodeRequest(String code) {
        String request = GetCodeRequest.replace("APPID",
                urlEnodeUTF8(ZcodeConfig.Wxapp_ID));
        request = request.replace("SECRET",
                urlEnodeUTF8("YOUR_WX_APP_SECRET"));
        request = request.replace("CODE", urlEnodeUTF8(code));
        return request;
    }

    /**
     * Falls back to the input unchanged if encoding throws.
     */
    private String urlEnodeUTF8(String str) {
        String result = str;
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getUserInfo(String access_token, String openid) {
        String request = GetUserInfo.replace("ACCESS_TOKEN",
                urlEnodeUTF8(access_token));
        request = request.replace("OPENID", urlEnodeUTF8(openid));
        return request;
    }

    /**
     * Uses OkHttp's blocking execute, so callers must be off the main thread. A successful
     * response returns the whole body as text; otherwise the body is closed to free the connection
     * and an IOException carrying the response goes to the caller's catch.
     */
    private String run(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            return response.body().string();
        } else {
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }
    }

    /**
     * QQ login callback: once BaseUiListener has passed the response through, it logs a timestamp
     * and extracts the openid and token.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:"
                    + SystemClock.elapsedRealtime());
            initOpenidAndToken(values);
        }
    };

    private void loginWithQQ() {
        // Starts the SDK login only when there is no valid session.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "get_simple_userinfo", loginListener);
        }
    }

    /**
     * Shared QQ callback base: onComplete filters null and empty JSON results, showing a failure
     * toast and hiding the dialog, and calls the doComplete hook only after that; error and cancel
     * also hide the dialog.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                ToastUtils.showToast(getApplicationContext(), "qq第三方授权失败");
                mHandler.sendEmptyMessage(FLAG_HIDE_WAIT);
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                ToastUtils.showToast(getApplicationContext(), "qq第三方授权失败");
                mHandler.sendEmptyMessage(FLAG_HIDE_WAIT);
                return;
            }
            ToastUtils.showToast(getApplicationContext(), "qq第三方授权成功");
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showToast(getApplicationContext(), "qq第三方授权失败");
            mHandler.sendEmptyMessage(FLAG_HIDE_WAIT);
        }

        @Override
        public void onCancel() {
            mHandler.sendEmptyMessage(FLAG_HIDE_WAIT);
        }

    }

    /**
     * getString throws when a key is absent, and the empty catch then ends the flow silently. With
     * all three values present, the token and openid are set on mTencent, whose getQQToken feeds
     * the UserInfo request. figureurl_qq_2 from that response becomes the avatar passed to
     * thirdLogin.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            final String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                // Final copies so the anonymous listener can capture them.
                final String accessToken = token;
                final String expiresIn = expires;
                com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(this, mTencent.getQQToken());
                info.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {

                        if (response != null) {
                            JSONObject jo;
                            try {
                                jo = (JSONObject) response;
                                jo.getInt("ret");
                                System.out.println("json=" + jo);

                                String nickName = jo.getString("nickname");
                                jo.getString("gender");
                                //figureurl_qq_2为QQ头像地址
                                String headimgurl = jo.getString("figureurl_qq_2");
                                //这里的headimgurl为头像地址用于三方登录
                                thirdLogin("QQ", openId, accessToken, expiresIn, nickName, headimgurl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(UiError e) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

        } catch (Exception e) {
        }
    }

    /**
     * Server-side login for a third-party identity; the callers here pass authType "WX" or "QQ".
     */
    private void thirdLogin(final String authType, final String openid, String accessToken, String expiresIn,
                            String nickname, String headimgurl) {
        HttpApiService.getInstance().thirdLogin(authType, openid, accessToken, expiresIn,
                nickname, headimgurl).subscribe(new RxSubscriber<YYResponseData<ThirdAuth>>() {
            @Override
            public void onFail(YYResponseData<ThirdAuth> responseData) {
                super.onFail(responseData);
                dismissWaitingDialog();
                ToastUtils.showToast(responseData.getMessage());
            }

            @Override
            public void onSuccess(YYResponseData<ThirdAuth> responseData) {
                super.onSuccess(responseData);
                dismissWaitingDialog();

                ThirdAuth thirdAuth = responseData.getData();
                // stepNum 3 stores the returned data under kUSER_INFO_KEY and finishes with
                // RESULT_OK; 1 routes to phone binding and 2 to third-party registration, both
                // with the openid and authType; any other value only dismisses the dialog.
                int stepNum = thirdAuth.getStepNum();
                if (stepNum == 3) {
                    SharepreferencesUtils.getShareInstance()
                            .putObject("kUSER_INFO_KEY", thirdAuth.getData());
                    setResult(RESULT_OK);
                    finish();
                } else if (stepNum == 1) {
                    //绑定手机号
                    NavigationUtil.toBindPhoneActivity(LoginActivity.this,openid,authType);
                } else if (stepNum == 2) {
                    NavigationUtil.toThirdRegisterActivity(LoginActivity.this,openid,authType);
                }
            }
        });
    }
}
