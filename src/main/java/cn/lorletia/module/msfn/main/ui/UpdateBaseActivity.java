/*
 * Base activity that checks the server for a newer app version and drives the update dialogs and
 * the download. update() compares the server's version number with the local code and opens a
 * forced or optional dialog. The same dialogs also open when a broadcast carrying an update item
 * arrives. The dialogs receive baseHandler, and handleMessage reacts to its messages by showing
 * errors, starting the download service or exiting. initView must run first, since it creates the
 * handler and progress dialog and registers the receiver that onDestroy unregisters.
 */
package cn.lorletia.module.msfn.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeConfig;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.update.UpdateInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.common.Constant;
import cn.lorletia.module.msfn.main.ui.dialog.CustomDialog;
import cn.lorletia.module.msfn.main.ui.dialog.UserProgressDialog;
import cn.lorletia.module.msfn.main.ui.update.UpdateAppDialog;
import cn.lorletia.module.msfn.main.ui.update.UpdateDialog;
import cn.lorletia.module.msfn.main.ui.update.UpdateService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.NetWorkUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

public class UpdateBaseActivity extends BaseActivity implements Handler.Callback {

    /**
     * Created in initView with this activity as callback, so messages sent to it reach
     * handleMessage on the thread that ran initView.
     */
    public Handler baseHandler;// for update

    private UserProgressDialog progressDlg;// 下载进度

    /**
     * Last item shown in an update dialog; its version fields name the downloaded APK.
     */
    private UpdateInfo updateItem;// 版本更新

    /**
     * Tells the error dialogs for a full card or failed download whether the update being handled
     * is forced.
     */
    private boolean isForce = false;

    /**
     * Built in the start-download case from the stored item's version and number.
     */
    private String apkFileName = "";

    /**
     * Set just before registering, so onDestroy only unregisters a receiver that initView
     * registered.
     */
    private boolean isReister = false;

    @Override
    public AbsTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateBroadcastReceiver != null && isReister) {
            getApplicationContext().unregisterReceiver(updateBroadcastReceiver);
        }
    }

    @Override
    public int getLayoutViewResID() {
        return 0;
    }

    @Override
    public void initView() {

        baseHandler = new Handler(this);
        progressDlg = new UserProgressDialog(this);

        isReister = true;
        final IntentFilter filter = new IntentFilter(Constant.UPDATE_RECEIVE);
        // From Android 13 the receiver is registered as not exported, so only broadcasts from this
        // app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplicationContext().registerReceiver(updateBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(updateBroadcastReceiver, filter);
        }

    }

    /**
     * 版本更新广播
     */
    protected BroadcastReceiver updateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // upWay 1 means forced and any other value optional. The extra is used without a null
            // check, so the sender must put an UpdateInfo under item.key.
            if (TextUtils.equals(Constant.UPDATE_RECEIVE, intent.getAction())) {
                dismissProgress();
                UpdateInfo item = (UpdateInfo) intent.getSerializableExtra("item.key");
                if (1 == item.getUpWay()) {
                    onUpdateForce(item);
                } else {// 非强制更新
                    onUpdateNoForce(item);
                }
            }
        }
    };

    public void update(final boolean isToast) {
        // With no network the method returns without any dialog or toast.
        boolean isConnect = NetWorkUtils.isNetworkAvailable(getApplicationContext(), true);
        if (isConnect) {
            // isToast also controls the waiting dialog, so a silent check shows nothing unless an
            // update is offered.
            if (isToast) {
                showWaitingDialog();
            }
            HttpApiService.getInstance().getUpdateInfo().subscribe(new RxSubscriber<YYResponseData<UpdateInfo>>() {

                @Override
                public void onSuccess(YYResponseData<UpdateInfo> responseData) {
                    super.onSuccess(responseData);
                    dismissWaitingDialog();

                    if (responseData != null && responseData.getData() != null) {
                        UpdateInfo updateInfo = responseData.getData();
                        int versionCode = updateInfo.getVersionSq();
                        // vcode must be a numeric string. An update is offered only when the
                        // server number is strictly larger: local 12 with server 13 opens a
                        // dialog, while 13 with 13 only toasts that the app is current.
                        if (Integer.parseInt(ZcodeConfig.vcode) < versionCode) {// 需要更新
                            if (1 == updateInfo.getUpWay()) {
                                onUpdateForce(updateInfo);
                            } else {// 非强制更新
                                onUpdateNoForce(updateInfo);
                            }
                        } else {
                            if (isToast) {
                                ToastUtils.showToast(UpdateBaseActivity.this, "已是最新版本");
                            }
                        }
                    } else {
                        // A missing body or data is reported as a network error, and only when
                        // toasts are on.
                        if (isToast) {
                            ToastUtils.showToast(UpdateBaseActivity.this, "网络异常，请稍后再试");
                        }
                    }
                }

                @Override
                public void onFail(YYResponseData<UpdateInfo> responseData) {
                    super.onFail(responseData);
                    dismissWaitingDialog();
                    if (isToast) {
                        ToastUtils.showToast(UpdateBaseActivity.this, responseData.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Ids come from resources, plus two raw codes: 12288 starts the download and 4096 quits.
        // Each case first dismisses the progress dialog.
        switch (msg.what) {
            case R.id.no_sdcard:
                dismissProgress();
                // Information-only dialog; its click callback does nothing.
                final CustomDialog dialog = new CustomDialog(this, getResources().getString(
                        R.string.msg_update_insertcard), "确定", "", false,
                        new CustomDialog.ClickListenerInterface() {
                            @Override
                            public void on(boolean isSure, String arg) {
                            }
                        });
                dialog.show();
                break;
            case R.id.not_update:
            case R.id.update_no_version:// 没有最新版本，不用升级
                dismissProgress();
                break;

            case R.id.sdcard_is_full:
                dismissProgress();
                UpdateDialog.showUpdateDialogMsg(this, baseHandler, R.string.msg_update_sdcard_full, isForce);
                break;

            case R.id.down_file_fail:
                dismissProgress();
                UpdateDialog.showUpdateDialogMsg(this, baseHandler, R.string.msg_update_faildown, isForce);
                break;

            case R.id.update_pBar_hide:
                dismissProgress();
                break;
            case R.id.creat_update_pBar:
                dismissProgress();
                break;
            case 12288:// 启动下载服务
                dismissProgress();
                int versionId = 0;
                String version = "";
                // With no stored item the name becomes "shangou0.apk"; with version "2.1" and
                // number 21 it is "shangou2.121.apk".
                if (updateItem != null) {
                    versionId = updateItem.getVersionSq();
                    version = updateItem.getVersion();
                }
                apkFileName = "shangou" + version + versionId + ".apk";
                final Intent in = new Intent(this, UpdateService.class);
                in.putExtra("notificationId", 1);
                // msg.obj must hold the download URL; a null obj throws here.
                in.putExtra("UpdateUrl", msg.obj.toString());
                in.putExtra("appName", apkFileName);
                startService(in);
                break;
            case 4096:// 退出应用
                dismissProgress();
                finish();
                System.exit(0);
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which a plain Handler
        // leaves empty.
        return false;
    }

    public void dismissProgress() {
        if (progressDlg != null && progressDlg.isShowing()) {
            progressDlg.dismiss();
        }
    }

    public void showProgress() {
        if (progressDlg != null) {
            progressDlg.show();
        }
    }

    public void onUpdateNoVersion() {
        // notUpdate is empty here, so nothing happens unless a subclass overrides it.
        notUpdate("");
    }

    public void onUpdateForce(UpdateInfo item) {
        dismissProgress();
        // A null item goes to notUpdate and leaves isForce and updateItem as they were.
        if (item != null) {
            isForce = true;
            updateItem = item;
            final String updateUrl = item.getUpUrl();// 安装包路径
            final String updateMsg = item.getUpCopy();
            final UpdateAppDialog updateAppDialog = new UpdateAppDialog(this, updateMsg, true, updateUrl,
                    item.getVersion(), baseHandler);
            updateAppDialog.show();
        } else {
            notUpdate("");
        }
    }

    public void onUpdateNoForce(UpdateInfo itemNotForce) {
        dismissProgress();
        // Cleared even when the item is null, unlike the forced path.
        isForce = false;
        if (itemNotForce != null) {
            updateItem = itemNotForce;
            final String updateUrl = itemNotForce.getUpUrl();// 安装包路径
            final String updateMsg = itemNotForce.getUpCopy();
            final UpdateAppDialog updateAppDialog = new UpdateAppDialog(this, updateMsg, false, updateUrl,
                    itemNotForce.getVersion(), baseHandler);
            updateAppDialog.show();
        } else {
            notUpdate("");
        }
    }

    /**
     * 不需要更新
     *
     * @param msg 消息提示
     */
    protected void notUpdate(String msg) {


    }
}
