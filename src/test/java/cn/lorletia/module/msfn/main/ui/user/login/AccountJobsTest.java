package cn.lorletia.module.msfn.main.ui.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.home.MainFragment;
import cn.lorletia.module.msfn.main.ui.home.MyCqeFragment;
import cn.lorletia.module.msfn.main.ui.user.SettingActivity;
import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.webview.WebBrowserActivity;
import cn.lorletia.module.msfn.wxapi.WXEntryActivity;

/** Account: log in, third-party sign-in, register, forgotten password, log out. */
public class AccountJobsTest extends AppTestBase {

    static final String NEW_PHONE = "13900000001";

    /** The main screen on its 我的 page (tab 3), as the person sees it. */
    public static ActivityController<CQMainActivity> mainOnMyPage() {
        ActivityController<CQMainActivity> controller = Robolectric.buildActivity(CQMainActivity.class).setup();
        MainFragment main = (MainFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        main.rlyt_myZone.performClick();
        waitFor("my page", () -> myPage(controller.get()) != null && myPage(controller.get()).getView() != null);
        return controller;
    }

    public static MyCqeFragment myPage(CQMainActivity activity) {
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        Fragment shown = main.getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + main.viewPager.getId() + ":" + main.viewPager.getCurrentItem());
        return shown instanceof MyCqeFragment ? (MyCqeFragment) shown : null;
    }

    /**
     * The screen the activity started last, as the host starts it; the host's own requests (the
     * permission dialog the main screen asks for) are passed over.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
            intent = shadowOf(from).peekNextStartedActivity();
        }
        return AppTestBase.next(from);
    }

    /** Taps an entry of the 我的 page and starts the screen it opens (the first one it opens). */
    public static <T extends Activity> T openFromMyPage(CQMainActivity main, int id) {
        myPage(main).getView().findViewById(id).performClick();
        return next(main);
    }

    /**
     * Taps an entry of the 我的 page and starts the screen of the given class among those it opens.
     */
    public static <T extends Activity> T openFromMyPage(CQMainActivity main, int id, Class<T> cls) {
        myPage(main).getView().findViewById(id).performClick();
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return Robolectric.buildActivity(cls, i).setup().get();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not opened");
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for a new SMS code to the phone (other than the one before) and gives it. */
    public String smsCode(String phone, String before) {
        waitFor("an SMS code to " + phone, () -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before));
        return server.lastSmsCode(phone);
    }

    public static boolean loggedIn() {
        return SharepreferencesUtils.getShareInstance().userIsLogin();
    }

    public static String loggedInPhone() {
        UserInfo user = SharepreferencesUtils.getShareInstance().getUserInfo();
        return loggedIn() ? user.getPhone() : null;
    }

    /** Waits until the screen of the given class is the one started last, and starts it. */
    public static <T extends Activity> T waitForScreen(Activity from, Class<T> cls) {
        waitFor(cls.getSimpleName(), () -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName());
        });
        return AppTestBase.next(from);
    }

    /** Tries phone and password on the login screen; the toast it answers with. */
    public static String logInWith(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return logInWith(login, phone, password);
    }

    public static String logInWith(LoginActivity login, String phone, String password) {
        ShadowToast.reset();
        type(login, R.id.login_account, phone);
        type(login, R.id.login_psd, password);
        tap(login, R.id.login);
        waitFor("the login answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** 我的 -> 登录 -> phone and password -> logged in, back on the main screen. */
    @Test
    public void logInFromMyPage() {
        CQMainActivity main = mainOnMyPage().get();
        LoginActivity login = openFromMyPage(main, R.id.tv_login);

        assertEquals("登录成功", logInWith(login, PHONE, PASSWORD));

        assertTrue(login.isFinishing());
        assertEquals(PHONE, loggedInPhone());
        assertFalse(TextUtils.isEmpty(SharepreferencesUtils.getShareInstance().getUserInfo().getAccessToken()));
        assertEquals(CQMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rules: a wrong password is refused by the server, an empty phone by the screen. */
    @Test
    public void loginRefusesAWrongPasswordAndAnEmptyPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("密码错误", logInWith(login, PHONE, "654321"));
        assertEquals("手机号不能为空", logInWith(login, "", PASSWORD));
        assertFalse(loggedIn());
        assertFalse(login.isFinishing());
    }

    /**
     * WeChat (played here, the host's part) hands its auth answer to WXEntryActivity while the login screen is
     * open; the login screen swaps the code at WeChat's OAuth service (the stand-in) for the openid and profile, and
     * the server, which knows no such openid, asks to bind a phone (BindPhoneActivity); a phone without an account
     * goes on to the third-party register screen, which creates the account and logs it in. (Binding the phone of
     * an existing account logs that account in at once: ProfileJobsTest.orphanWeChatUnbinding.)
     */
    @Test
    public void thirdPartySignInRegistersANewPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "code-42";
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = extras;
        MMessageActV2.send(login, args);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        BindPhoneActivity bind = waitForScreen(login, BindPhoneActivity.class);
        assertEquals("wx-code-42", bind.getIntent().getStringExtra(BindPhoneActivity.FLAG_OPEN_ID));
        type(bind, R.id.forget_account, NEW_PHONE);
        tap(bind, R.id.forget_get_valid);
        String code = smsCode(NEW_PHONE, null);
        type(bind, R.id.forget_valid, code);
        tap(bind, R.id.btn);
        ThirdRegisterActivity register = waitForScreen(bind, ThirdRegisterActivity.class);
        type(register, R.id.forget_account, NEW_PHONE);
        tap(register, R.id.forget_get_valid);
        String code2 = smsCode(NEW_PHONE, code);
        assertEquals(View.VISIBLE, register.findViewById(R.id.psd_ll).getVisibility());
        type(register, R.id.forget_psd, "abc12345");
        type(register, R.id.forget_valid, code2);
        tap(register, R.id.btn);
        waitFor("the registration", register::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW_PHONE, loggedInPhone());
    }

    /**
     * 我的 -> 注册 -> phone + SMS code -> set a password (the agreement opens in the browser)
     * -> registered and logged in; later the new password logs the account in.
     */
    @Test
    public void registerFromMyPage() {
        CQMainActivity main = mainOnMyPage().get();
        RegisterActivity register = openFromMyPage(main, R.id.tv_register);
        type(register, R.id.register_account, NEW_PHONE);
        tap(register, R.id.register_get_valid);
        type(register, R.id.register_valid, smsCode(NEW_PHONE, null));
        tap(register, R.id.register);
        waitFor("the code check", register::isFinishing);

        SetPasswordActivity set = next(register);
        tap(set, R.id.btn_agreement);
        WebBrowserActivity agreement = waitForScreen(set, WebBrowserActivity.class);
        assertTrue(texts(agreement.getWindow().getDecorView()).contains("用户注册协议"));

        type(set, R.id.set_psd, "abc12345");
        type(set, R.id.set_psd_comfirm, "abc12345");
        tap(set, R.id.btn_set);
        waitFor("the registration", set::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW_PHONE, loggedInPhone());

        SharepreferencesUtils.getShareInstance().setUserInfo(null);
        assertEquals("登录成功", logInWith(NEW_PHONE, "abc12345"));
    }

    /** Login -> 忘记密码 -> SMS code -> new password; the old one no longer opens the account. */
    @Test
    public void resetAForgottenPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.login_forget);
        ForgetActivity forget = next(login);
        type(forget, R.id.forget_account, PHONE);
        tap(forget, R.id.forget_get_valid);
        type(forget, R.id.forget_valid, smsCode(PHONE, null));
        tap(forget, R.id.btn_next);
        waitFor("the code check", () -> forget.findViewById(R.id.ll_valid).getVisibility() == View.GONE);
        type(forget, R.id.set_psd, "new12345");
        type(forget, R.id.set_psd_comfirm, "new12345");
        tap(forget, R.id.btn_set);
        waitFor("the reset", forget::isFinishing);
        assertEquals("重置成功，请重新登录", ShadowToast.getTextOfLatestToast());

        LoginActivity again = next(forget);
        assertEquals("密码错误", logInWith(again, PHONE, PASSWORD));
        assertEquals("登录成功", logInWith(again, PHONE, "new12345"));
    }

    /** 我的 -> 设置 -> 退出登录; the 我的 page then offers login again. */
    @Test
    public void logOutFromSettings() {
        logIn();
        ActivityController<CQMainActivity> controller = mainOnMyPage();
        SettingActivity setting = openFromMyPage(controller.get(), R.id.btn_set);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.btn_out_login).getVisibility());
        tap(setting, R.id.btn_out_login);

        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
        assertFalse(loggedIn());
        controller.pause().resume();
        assertTrue(myPage(controller.get()).getView().findViewById(R.id.tv_login).isShown());
    }
}
