/*
 * Static helpers that show CustomDialog prompts for the update flow and report the choice through
 * the caller's Handler. openForceUpdateDialog either starts an UpdateDownUtil download or exits
 * the process on cancel. showUpdateDialogMsg shows a one-button message and then sends not_update,
 * but exits first when the update is forced.
 */
package cn.lorletia.module.msfn.main.ui.update;

import android.content.Context;
import android.os.Handler;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.dialog.CustomDialog;

public class UpdateDialog {

    public static void openForceUpdateDialog(final Context context, final Handler handler,
                                             final String updateUrl, String updateMsg) {
        new CustomDialog(context, context.getResources().getString(R.string.msg_update_alert_title), "确定",
                "取消", true, new CustomDialog.ClickListenerInterface() {

            @Override
            public void on(boolean isSure, String name) {
                if (isSure) {
                    // The message is queued before the download thread starts, so the owner's
                    // Handler sees it before any result message from UpdateDownUtil.
                    handler.sendEmptyMessage(R.id.creat_update_pBar);
                    new UpdateDownUtil(context, handler).downFile(updateUrl);
                } else System.exit(0);
            }
        }).show();

    }

    public static void showUpdateDialogMsg(final Context context, final Handler handler,
                                           int msg, final boolean isForce) {
        new CustomDialog(context, context.getResources().getString(msg),
                "确定",
                "", false, new CustomDialog.ClickListenerInterface() {

            @Override
            public void on(boolean isSure, String name) {
                // System.exit does not return, so in forced mode not_update is never sent.
                if (isForce) System.exit(0);
                handler.sendEmptyMessage(R.id.not_update);
            }
        }).show();
    }
}
