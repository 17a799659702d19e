/*
 * Exercises the settings screens, the update flow and a few standalone pages under Robolectric.
 * openSettings reaches SettingActivity through the 我的 page helpers of AccountJobsTest, and the
 * tests then tap rows and read the results from toasts, the latest dialog, shared preferences, the
 * shadow DownloadManager, started intents and files. The update tests first have the test server
 * publish a release, then find the UpdateAppDialog through ShadowDialog and check the download
 * request its update button queues. Other tests build activities or UpdateService straight from
 * their classes, and one drives PermissionHelper by feeding a grant back through
 * onRequestPermissionsResult.
 */
package cn.lorletia.module.msfn.main.ui.user;

import static cn.lorletia.module.msfn.main.ui.user.login.AccountJobsTest.mainOnMyPage;
import static cn.lorletia.module.msfn.main.ui.user.login.AccountJobsTest.openFromMyPage;
import static cn.lorletia.module.msfn.main.ui.user.login.AccountJobsTest.tap;
import static cn.lorletia.module.msfn.main.ui.user.login.AccountJobsTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.PermissionHelper;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.setting.AboutActivity;
import cn.lorletia.module.msfn.main.ui.setting.PrivacyStatementActivity;
import cn.lorletia.module.msfn.main.ui.setting.SuggestionActivity;
import cn.lorletia.module.msfn.main.ui.setting.UserServiceAgreementActivity;
import cn.lorletia.module.msfn.main.ui.update.UpdateAppDialog;
import cn.lorletia.module.msfn.main.ui.update.UpdateService;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;

/** App update, cache, notifications switch, feedback, about, privacy and agreement pages. */
public class SettingsJobsTest extends AppTestBase {

    /** 我的 -> 设置 (the gear of the 我的 page). */
    private static SettingActivity openSettings() {
        // mainOnMyPage builds the main screen and switches it to its 我的 tab before the gear can be
        // tapped.
        CQMainActivity main = mainOnMyPage().get();
        // The class-filtered openFromMyPage skips any other screens started by the same tap and
        // builds the SettingActivity from its intent.
        return openFromMyPage(main, R.id.image_setting, SettingActivity.class);
    }

    private static UpdateAppDialog updateDialog() {
        // Both the type and the showing state are checked, because another dialog may be the
        // latest one before the update dialog appears.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (UpdateAppDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        // The id must belong to a TextView inside the dialog, or the cast fails.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** 设置 -> 检查更新 finds the release the server published; 立即更新 downloads its package from the server. */
    @Test
    public void updateFromSettingsDownloadsTheNewRelease() {
        SettingActivity setting = openSettings();
        // The release is published after the main screen's own start check has run in
        // openSettings, so only the 检查更新 tap finds it; the third argument 0 is not the forced
        // upWay 1, so the ignore button shows.
        server.publishRelease(2, "1.1.0", 0, "修复已知问题");
        tap(setting, R.id.llyt_update);

        UpdateAppDialog dialog = updateDialog();
        assertEquals("修复已知问题", text(dialog, R.id.update_content));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ingnor_button).getVisibility());
        // Tapping 立即更新 shows a toast, dismisses the dialog and queues exactly one download.
        dialog.findViewById(R.id.update_button).performClick();

        assertEquals("已开始下载升级包，请稍候", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        DownloadManager.Request request = onlyDownload();
        // For version 1.1.0 the URL is the server base plus /download/msfn-1.1.0.apk, and the
        // destination ends in Download/MSFN/msfn_v1.1.0.apk.
        assertEquals(server.baseUrl() + "/download/msfn-1.1.0.apk", shadowOf(request).getUri().toString());
        assertEquals("application/vnd.android.package-archive", shadowOf(request).getMimeType().toString());
        assertTrue(shadowOf(request).getDestination().toString().endsWith("Download/MSFN/msfn_v1.1.0.apk"));
    }

    private static DownloadManager.Request onlyDownload() {
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        // Exactly one request must have been queued; the loop then looks for it because its id is
        // not known here.
        assertEquals(1, shadow.getRequestCount());
        // Only ids 0 to 9 are scanned and the first non-null request wins; if none is found, the
        // AssertionError below fails the test.
        for (long id = 0; id < 10; id++) {
            if (shadow.getRequest(id) != null) {
                return shadow.getRequest(id);
            }
        }
        throw new AssertionError("no download request");
    }

    /**
     * Rules: the check at start says "已是最新版本" when the server has nothing newer; a forced
     * update (upWay 1) can't be ignored or dismissed and stays up while downloading.
     */
    @Test
    public void startCheckAndForcedUpdate() {
        // With no release published yet, the start check of this first main screen answers with
        // the 已是最新版本 toast.
        Robolectric.buildActivity(CQMainActivity.class).setup();
        waitFor("the start check", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // upWay 1 makes the release forced; a second main screen then runs the start check again
        // and finds it.
        server.publishRelease(3, "2.0.0", 1, "重要安全更新");
        Robolectric.buildActivity(CQMainActivity.class).setup();
        UpdateAppDialog dialog = updateDialog();
        // A forced update's content is the fixed warning prefix followed by the release notes.
        assertTrue(text(dialog, R.id.update_content).startsWith("有新版本，必须更新后才能继续使用"));
        assertTrue(text(dialog, R.id.update_content).endsWith("重要安全更新"));
        assertEquals(View.GONE, dialog.findViewById(R.id.ingnor_button).getVisibility());
        // Pressing back must not dismiss a forced update, and after the update tap the dialog
        // stays up with its button disabled.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.update_button).performClick();
        assertTrue(dialog.isShowing());
        assertFalse(dialog.findViewById(R.id.update_button).isEnabled());
        // onlyDownload also asserts that this is the only request, so the first, non-forced check
        // queued none.
        assertEquals(server.baseUrl() + "/download/msfn-2.0.0.apk", shadowOf(onlyDownload()).getUri().toString());
    }

    /** UpdateService (from its manifest entry, as the forced-update message starts it) fetches the package from the server and asks to install it. */
    @Test
    public void updateServiceDownloadsAndInstalls() {
        // The service writes the package under the external storage directory, which it needs to
        // be reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.publishRelease(2, "1.1.0", 1, "");
        // appName becomes the file name: msfn-1.1.0 is saved as iflashbuy/msfn-1.1.0.apk, as
        // checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class)
                .putExtra("notificationId", 1)
                .putExtra("UpdateUrl", server.baseUrl() + "/download/msfn-1.1.0.apk")
                .putExtra("appName", "msfn-1.1.0");
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1, as a real start
        // would.
        UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();

        // The install activity is started from the application context, so the application's
        // shadow is watched; peek waits without consuming the intent.
        waitFor("the install request", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "iflashbuy/msfn-1.1.0.apk");
        // A non-empty file shows that bytes were downloaded, and isStoppedBySelf shows the service
        // stopped itself afterwards.
        assertTrue(apk.length() > 0);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** A task that needs a permission not yet granted waits for the permission dialog and runs once it grants it. */
    @Test
    public void aTaskWaitingForAPermissionRunsWhenTheDialogGrantsIt() {
        SettingActivity setting = openSettings();
        // A one-element array lets the lambda record the run while the local stays effectively
        // final.
        boolean[] ran = {false};
        // CAMERA has not been granted, so the helper requests it instead of running the task.
        PermissionHelper.getInstance(setting).doSomethingRequestPermissions(() -> ran[0] = true, Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest asked = shadowOf(setting).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        assertFalse(ran[0]);
        // The permission is granted first so that any later permission check agrees with the
        // result delivered with the same request code.
        shadowOf(setting.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        setting.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ran[0]);
    }

    /** 设置 -> 清除缓存 empties the app's cache directory. */
    @Test
    public void clearCache() throws Exception {
        SettingActivity setting = openSettings();
        // A 2048-byte file in a subdirectory checks that clearing also reaches nested files.
        File cached = new File(setting.getCacheDir(), "images/old.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        tap(setting, R.id.btn_clear_cache);
        waitFor("the cleared cache", () -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
    }

    /** The message switch turns notifications off, is kept, and turns them on again. */
    @Test
    public void messageNotificationsSwitch() {
        SettingActivity setting = openSettings();
        assertEquals(R.mipmap.icon_switch_on, shadowOf(((android.widget.ImageView) setting.findViewById(R.id.iv_post_msg)).getDrawable()).getCreatedFromResId());
        tap(setting, R.id.iv_post_msg);
        // The read defaults to true, so a false result proves that false was actually stored.
        assertFalse(SharepreferencesUtils.getShareInstance().getBoolean("isPostMessage", true));

        // A fresh SettingActivity must read the stored value, so its icon starts off.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        android.widget.ImageView icon = (android.widget.ImageView) again.findViewById(R.id.iv_post_msg);
        assertEquals(R.mipmap.icon_switch_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(again, R.id.iv_post_msg);
        // Here the default is false, so true proves the switch stored true again.
        assertTrue(SharepreferencesUtils.getShareInstance().getBoolean("isPostMessage", false));
        assertEquals(R.mipmap.icon_switch_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** 设置 -> 意见反馈 -> a description is sent, thanked for, and the page closes. */
    @Test
    public void feedbackIsSent() {
        // Logging in first lets the feedback screen show the account's phone in forget_account.
        logIn();
        SettingActivity setting = openSettings();
        tap(setting, R.id.btn_suggest);
        SuggestionActivity suggestion = next(setting);
        assertEquals(PHONE, ((TextView) suggestion.findViewById(R.id.forget_account)).getText().toString());
        type(suggestion, R.id.et_problem_desc, "化肥到货包装破损");
        tap(suggestion, R.id.btn_suggestion_submit);
        waitFor("the sent feedback", suggestion::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    /** Rule: an empty description is refused on the page. */
    @Test
    public void emptyFeedbackIsRefused() {
        // Built directly with nothing typed, so the description is empty when submit is tapped.
        SuggestionActivity suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        tap(suggestion, R.id.btn_suggestion_submit);
        assertEquals("请描述您遇到的问题", ShadowToast.getTextOfLatestToast());
        assertFalse(suggestion.isFinishing());
    }

    /** 设置 -> 关于我们 shows the app's name and version. */
    @Test
    public void aboutUs() {
        SettingActivity setting = openSettings();
        tap(setting, R.id.btn_about);
        AboutActivity about = next(setting);
        List<String> shown = texts(about.getWindow().getDecorView());
        // The version line is the app_name string followed by " V1.0.0".
        assertTrue(shown.toString(), shown.contains("关于我们") && shown.contains(about.getString(R.string.app_name) + " V1.0.0"));
    }

    /** The privacy statement and the user service agreement (from their manifest entries) show their text. */
    @Test
    public void privacyStatementAndAgreementPages() {
        PrivacyStatementActivity privacy = Robolectric.buildActivity(PrivacyStatementActivity.class).setup().get();
        // The texts are joined with newlines, so startsWith checks that the first text is exactly
        // the title.
        String shown = String.join("\n", texts(privacy.getWindow().getDecorView()));
        assertTrue(shown.startsWith("隐私声明\n"));
        assertTrue(shown.contains("个人信息"));

        UserServiceAgreementActivity agreement = Robolectric.buildActivity(UserServiceAgreementActivity.class).setup().get();
        shown = String.join("\n", texts(agreement.getWindow().getDecorView()));
        assertTrue(shown.startsWith("用户服务协议\n"));
        assertTrue(shown.contains("注册并使用本应用即表示同意本协议"));
    }
}
