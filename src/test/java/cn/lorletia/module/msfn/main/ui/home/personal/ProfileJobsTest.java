/*
 * Exercises the profile screen and the screens it opens, plus several activities built directly by
 * class, against the test server. openProfile logs in, opens the profile from 我的 and waits for the
 * server's data to show. The other helpers wait for SMS codes the server recorded and for dialog
 * fragments by tag. Changes are confirmed through toasts, the user info saved in
 * SharepreferencesUtils, the logged-in state, and by logging in again with the changed password or
 * phone.
 */
package cn.lorletia.module.msfn.main.ui.home.personal;

import static cn.lorletia.module.msfn.main.ui.user.login.AccountJobsTest.logInWith;
import static cn.lorletia.module.msfn.main.ui.user.login.AccountJobsTest.loggedIn;
import static cn.lorletia.module.msfn.main.ui.user.login.AccountJobsTest.loggedInPhone;
import static cn.lorletia.module.msfn.main.ui.user.login.AccountJobsTest.mainOnMyPage;
import static cn.lorletia.module.msfn.main.ui.user.login.AccountJobsTest.myPage;
import static cn.lorletia.module.msfn.main.ui.user.login.AccountJobsTest.tap;
import static cn.lorletia.module.msfn.main.ui.user.login.AccountJobsTest.type;
import static cn.lorletia.module.msfn.main.ui.user.login.AccountJobsTest.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.user.login.AccountJobsTest;
import cn.lorletia.module.msfn.main.ui.user.login.BindPhoneActivity;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.main.ui.user.login.ResetPasswordActivity;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;

/** The profile: view and edit, avatar, nickname, password, phone, and the orphan screens. */
public class ProfileJobsTest extends AppTestBase {

    /**
     * The number the bound phone moves to in the phone-change tests; logging in with it afterwards
     * proves the change.
     */
    static final String NEW_PHONE = "13900000002";

    /** Logged in, 我的 -> 信息管理: the profile with the server's data shown. */
    private static ActivityController<PersonalCenterActivity> openProfile() {
        logIn();
        CQMainActivity main = mainOnMyPage().get();
        myPage(main).getView().findViewById(R.id.rlyt_mycqe1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Started intents with no component are skipped until the explicit one for the profile
        // turns up.
        while (intent.getComponent() == null) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(PersonalCenterActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the profile is built here from the captured
        // intent.
        ActivityController<PersonalCenterActivity> profile = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup();
        // The birthday is empty until the server's profile arrives, so its text serves as the load
        // signal.
        waitFor("the profile", () -> text(profile.get(), R.id.tv_birthday).length() > 0);
        return profile;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String smsCode(String phone, String before) {
        // Passing a code seen earlier makes the wait skip a code already sent to that phone; with
        // null, any recorded code will do.
        waitFor("an SMS code to " + phone, () -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before));
        return server.lastSmsCode(phone);
    }

    private static DialogFragment dialog(PersonalCenterActivity p, String tag) {
        // Dialog fragments are added asynchronously, so the wait holds until the fragment manager
        // knows the tag.
        waitFor(tag, () -> p.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) p.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The profile shows the account; gender and birthday are changed through their pickers. */
    @Test
    public void profileShowsAndEditsGenderAndBirthday() {
        PersonalCenterActivity p = openProfile().get();
        assertEquals("种田老王", text(p, R.id.tv_user_name));
        assertEquals("男", text(p, R.id.tv_gender));
        assertEquals("1985-04-12", text(p, R.id.tv_birthday));
        assertEquals(PHONE, text(p, R.id.tv_bind));

        tap(p, R.id.rl_gender);
        // The second item of the gender dialog is 女.
        dialog(p, "PersonalSelectDialog1").getDialog().findViewById(R.id.tv_item_2).performClick();
        waitFor("the saved gender", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("女", text(p, R.id.tv_gender));

        // Clearing the toasts keeps the gender's 修改成功 from satisfying the birthday's wait.
        ShadowToast.reset();
        tap(p, R.id.rl_birthday);
        DatePickerDialog picker = (DatePickerDialog) dialog(p, "DatePickerDialog").getDialog();
        assertEquals(1985, picker.getDatePicker().getYear());
        // DatePicker months count from zero, so month 5 is June and the label reads 1990-06-20.
        picker.updateDate(1990, 5, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the saved birthday", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1990-06-20", text(p, R.id.tv_birthday));
        // After 女 was picked, the saved user info holds gender 0.
        assertEquals(0, SharepreferencesUtils.getShareInstance().getUserInfo().getGender());
    }

    /** Avatar -> 从相册选择 -> the picked image is cropped, uploaded and saved as the head picture. */
    @Test
    public void avatarFromTheAlbumIsCroppedUploadedAndSaved() throws Exception {
        PersonalCenterActivity p = openProfile().get();
        tap(p, R.id.iv_head);
        dialog(p, "PersonalSelectDialog").getDialog().findViewById(R.id.tv_item_2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // The picked image lives in the app's files directory.
        File picked = new File(p.getFilesDir(), "field.png");
        writeImage(picked);
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The crop screen (android-crop's CropImageActivity, outside code) is played by the test:
        // it writes the cropped image where it is asked to and answers RESULT_OK.
        ShadowActivity.IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
        // The crop request must go to CropImageActivity, and its EXTRA_OUTPUT names where the
        // cropped image is expected.
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(new File(output.getPath()));
        shadowOf(p).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        // The avatar counts as saved once the stored head picture URL contains /files/.
        waitFor("the saved avatar", () -> SharepreferencesUtils.getShareInstance().getUserInfo().getHeadPic().contains("/files/"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    private static void writeImage(File file) throws Exception {
        // The parent folder is created first because the crop output's folder may not exist yet.
        file.getParentFile().mkdirs();
        // A small solid-colour 64 by 48 PNG is enough for the pick, crop and upload path.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3a8a3a);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** 用户名 -> a new nickname -> 保存; the profile shows it on return. */
    @Test
    public void nicknameIsChanged() {
        ActivityController<PersonalCenterActivity> profile = openProfile();
        tap(profile.get(), R.id.rl_user_name);
        ModifyUserNameActivity name = AccountJobsTest.next(profile.get());
        assertEquals("种田老王", text(name, R.id.et_name));
        type(name, R.id.et_name, "老王种地");
        tap(name, R.id.toolbar_right_btn);
        // The nickname screen finishes once the save succeeds, so finishing is the signal that the
        // answer came back.
        waitFor("the saved name", name::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming gives the profile its chance to reload, and the wait then sees the
        // new name.
        profile.pause().resume();
        waitFor("the refreshed profile", () -> "老王种地".equals(text(profile.get(), R.id.tv_user_name)));
    }

    /** 修改密码 -> old and new password -> logged out; the new password logs in, the old one not. */
    @Test
    public void passwordIsChangedWhileLoggedIn() {
        PersonalCenterActivity p = openProfile().get();
        tap(p, R.id.tv_modify_pwd);
        ResetPasswordActivity reset = AccountJobsTest.next(p);
        type(reset, R.id.et_old_psd, PASSWORD);
        type(reset, R.id.set_psd, "new12345");
        type(reset, R.id.set_psd_comfirm, "new12345");
        tap(reset, R.id.btn_set);
        // On success the reset screen finishes, the user is logged out and the login screen is
        // started.
        waitFor("the change", reset::isFinishing);
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());

        LoginActivity login = AccountJobsTest.next(reset);
        // The old password now fails and the new one succeeds.
        assertEquals("密码错误", logInWith(login, PHONE, PASSWORD));
        assertEquals("登录成功", logInWith(login, PHONE, "new12345"));
    }

    /** Rule: a wrong old password is refused and the user stays logged in. */
    @Test
    public void passwordChangeRefusesAWrongOldPassword() {
        PersonalCenterActivity p = openProfile().get();
        tap(p, R.id.tv_modify_pwd);
        ResetPasswordActivity reset = AccountJobsTest.next(p);
        type(reset, R.id.et_old_psd, "999999");
        type(reset, R.id.set_psd, "new12345");
        type(reset, R.id.set_psd_comfirm, "new12345");
        tap(reset, R.id.btn_set);
        // showedToast looks through every toast shown, not only the latest.
        waitFor("the refusal", () -> ShadowToast.showedToast("原密码错误"));
        assertFalse(reset.isFinishing());
        assertTrue(loggedIn());
    }

    /** 绑定手机 -> code to the old phone -> new phone and its code -> logged out; the new phone logs in. */
    @Test
    public void boundPhoneIsChanged() {
        PersonalCenterActivity p = openProfile().get();
        tap(p, R.id.rl_bind);
        VerifyOldPhoneActivity verify = AccountJobsTest.next(p);
        assertEquals(PHONE, text(verify, R.id.et_phone));
        tap(verify, R.id.tv_send_verify);
        // The code sent to the old phone unlocks the next step, BindNewPhoneActivity, which
        // waitForScreen waits for.
        type(verify, R.id.et_verify, smsCode(PHONE, null));
        tap(verify, R.id.btn_set);
        BindNewPhoneActivity bind = waitForScreen(verify, BindNewPhoneActivity.class);
        type(bind, R.id.et_phone, NEW_PHONE);
        tap(bind, R.id.tv_send_verify);
        type(bind, R.id.et_verify, smsCode(NEW_PHONE, null));
        tap(bind, R.id.btn_set);
        waitFor("the change", bind::isFinishing);
        assertFalse(loggedIn());

        LoginActivity login = AccountJobsTest.next(bind);
        // After the change the old number is unregistered, while the password stays the same.
        assertEquals("该手机号未注册", logInWith(login, PHONE, PASSWORD));
        assertEquals("登录成功", logInWith(login, NEW_PHONE, PASSWORD));
    }

    /** The orphan SMS password reset (ModifyPasswordActivity, from its manifest entry). */
    @Test
    public void orphanPasswordResetBySms() {
        // Built without an intent or a login, as its manifest entry allows.
        ModifyPasswordActivity reset = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(reset, R.id.et_phone_num, PHONE);
        tap(reset, R.id.tv_get_code);
        type(reset, R.id.et_code, smsCode(PHONE, null));
        type(reset, R.id.rt_reset_pwd, "new12345");
        tap(reset, R.id.btn_submit);
        waitFor("the reset", reset::isFinishing);

        // The new password is checked through the login helper without a login screen.
        assertEquals("登录成功", AccountJobsTest.logInWith(PHONE, "new12345"));
    }

    /** The orphan two-code phone change (ModifyPhoneActivity, from its manifest entry, after the profile loaded). */
    @Test
    public void orphanPhoneChangeWithTwoCodes() {
        // The profile is opened first so the account is logged in and loaded; the phone screen
        // then shows the bound number masked as 138****0000.
        openProfile();
        ModifyPhoneActivity change = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        assertTrue(text(change, R.id.tv_old_phone_desc).contains("138****0000"));
        tap(change, R.id.tv_get_old_code);
        type(change, R.id.et_old_code, smsCode(PHONE, null));
        // Both code buttons share one 60 s countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        type(change, R.id.et_phone_num, NEW_PHONE);
        tap(change, R.id.tv_get_code);
        type(change, R.id.et_code, smsCode(NEW_PHONE, null));
        tap(change, R.id.btn_submit);
        // Success swaps in a view holding iv_do_suc, and tapping it finishes the screen.
        waitFor("the success view", () -> change.findViewById(R.id.iv_do_suc) != null);
        change.findViewById(R.id.iv_do_suc).performClick();
        assertTrue(change.isFinishing());

        // Clears the stored user info before logging in again with the new phone.
        SharepreferencesUtils.getShareInstance().setUserInfo(null);
        assertEquals("登录成功", AccountJobsTest.logInWith(NEW_PHONE, PASSWORD));
    }

    /** The orphan WeChat unbinding (UnbindWeXinActivity, from its manifest entry) of an account bound by a WeChat sign-in. */
    @Test
    public void orphanWeChatUnbinding() {
        // BindPhoneActivity started with a WeChat open id and auth type WX binds that sign-in to
        // PHONE and logs the account in.
        Intent bindIntent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra(BindPhoneActivity.FLAG_OPEN_ID, "wx-openid-9").putExtra(BindPhoneActivity.FLAG_AUTH_TYPE, "WX");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, bindIntent).setup().get();
        type(bind, R.id.forget_account, PHONE);
        tap(bind, R.id.forget_get_valid);
        String code = smsCode(PHONE, null);
        type(bind, R.id.forget_valid, code);
        tap(bind, R.id.btn);
        waitFor("the WeChat binding", bind::isFinishing);
        assertEquals(PHONE, loggedInPhone());

        UnbindWeXinActivity unbind = Robolectric.buildActivity(UnbindWeXinActivity.class).setup().get();
        type(unbind, R.id.et_phone_num, PHONE);
        tap(unbind, R.id.tv_get_code);
        // Passing the binding's code makes the wait hold for the unbinding's own code.
        type(unbind, R.id.et_code, smsCode(PHONE, code));
        tap(unbind, R.id.btn_submit);
        waitFor("the success view", () -> unbind.findViewById(R.id.iv_do_suc) != null);
        unbind.findViewById(R.id.iv_do_suc).performClick();
        // The unbinding screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(unbind).getResultCode());
        assertTrue(unbind.isFinishing());
    }
}
