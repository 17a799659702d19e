/*
 * Main screen built on the update-checking base activity. When its data is initialised it
 * schedules a deferred offline-message post, then runs an update check with its waiting dialog and
 * toasts on. On Lollipop and later the post is a JobScheduler job with a fixed id, and onDestroy
 * cancels all of this app's jobs. Earlier versions post it through a Handler after 30 seconds
 * instead. A static flag lets initView end the process at once, and the back key must be pressed
 * twice within two seconds to exit.
 */
package cn.lorletia.module.msfn.main.ui;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.chat.ChatJobServer;
import cn.lorletia.module.msfn.main.chat.ChatUtil;
import cn.lorletia.module.msfn.utils.StatusBarTransparentUtil;

public class CQMainActivity extends UpdateBaseActivity {

    /**
     * Read and cleared in initView; when it is set, the activity finishes and the process exits
     * right after the base view setup.
     */
    public static boolean isFinish;

    /**
     * Time of the last back press that showed the exit toast; it starts at zero, so the first
     * press always shows the toast.
     */
    private long firstPressedTime;

    private JobScheduler jobScheduler;
    /**
     * Fixed job id; scheduling again with the same id replaces the pending job rather than adding
     * a second one.
     */
    private final int CHAT_JOB_ID = 1011;

    @Override
    public void initData() {
        // The post is scheduled before the update check; passing true makes the check show its
        // waiting dialog and result toasts.
        delayChatPost();
        update(true);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public String[] requestPermissonList() {
        final String[] permarray = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE};
        return permarray;
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_cq_main;
    }

    @Override
    public void initView() {
        super.initView();
        if (isFinish) {
            // Cleared before exiting so the flag triggers only one exit.
            isFinish = false;
            finish();
            System.exit(0);
        }
    }

    @Override
    public void setStatusBarColorResource(int color) {
        // The requested colour is ignored: the root view stops fitting system windows and the
        // status bar becomes translucent, so content draws beneath it.
        StatusBarTransparentUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarTransparentUtil.setTranslucentStatus(this);
    }

    /**
     * 延时调用离线消息请求
     */
    private void delayChatPost() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);

            ComponentName mainJobServer = new ComponentName(getApplicationContext(), ChatJobServer.class);
            // Runs no sooner than 15 s after scheduling and waits for an unmetered network, but
            // the 60 s deadline forces it to run even if that condition is unmet.
            JobInfo jobInfo = new JobInfo.Builder(CHAT_JOB_ID, mainJobServer).setMinimumLatency(15000).setOverrideDeadline(60000)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)// 需要不计费的网络
                    .setRequiresCharging(false)// 在设备充电的时候执行，参数Boolean类型，true：必须在充电状态
                    .setRequiresDeviceIdle(false)// 让设备在空闲的时候执行，参数Boolean类型，true 手机必须处于空闲状态
                    .build();
            jobScheduler.schedule(jobInfo);
        } else {

            // Pre-Lollipop path: the Handler uses the looper of the calling thread and runs the
            // post after 30 000 ms, with no network condition.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatUtil.postDbMessage(getApplicationContext());
                }
            }, 30 * 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the first event of a held key counts, so key repeats cannot exit. Example: a press
        // at t=5000 shows the toast and stores 5000; a press at 6500 is 1500 ms later, under 2000,
        // and exits; a press at 7500 would instead show the toast again and restart the window.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - firstPressedTime) < 2000) {

                finish();
                exitApp();
            } else {
                Toast.makeText(getApplicationContext(), "再按一次退出",
                        Toast.LENGTH_SHORT).show();
                firstPressedTime = System.currentTimeMillis();

            }
            handled = true;
        } else {
            // Every other key gets the default handling.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public void exitApp() {
        System.exit(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // jobScheduler is only assigned on the Lollipop branch, so the null check covers a
            // destroy before delayChatPost ran.
            if (jobScheduler != null) jobScheduler.cancelAll();
        }
    }
}
