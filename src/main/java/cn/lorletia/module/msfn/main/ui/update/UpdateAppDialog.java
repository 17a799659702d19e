/*
 * A modal dialog that shows update notes and lets the user either enqueue the APK with the system
 * DownloadManager or dismiss the prompt. Dismissals are reported to the owner's Handler as
 * INGNOR_UPDATE, or as INGNOR_FORCER_UPDATE in forced mode. In forced mode the ignore button is
 * hidden and the dialog stays open after the download starts. While it is shown in that mode, a
 * receiver writes the percent text from UPDATE_PROCENT broadcasts into the update button, and
 * dismiss unregisters that receiver. UpdateService in this package is the sender of those
 * broadcasts.
 */
package cn.lorletia.module.msfn.main.ui.update;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.utils.ToastUtils;

public class UpdateAppDialog extends Dialog implements View.OnClickListener {

    public static final String SERVICE_NAME = "com.lorletia.iflashbuy.service.UpdateService";

    private TextView updateButton = null;
    private TextView ingnorButton = null;
    /**
     * These codes are sent to the owner's Handler; which one this class sends depends on isForce
     * when the user ignores the prompt.
     */
    public static final int INGNOR_UPDATE = 8192;
    public static final int INGNOR_FORCER_UPDATE = 4096;
    public static final int FORCER_UPDATE = 12288;
    private TextView updateContent = null;
    private Context mContext = null;
    private String content = "";
    private boolean isForce = false;
    private Handler mHandler;
    private String updateUrl;
    private String verson;

    /**
     * UpdateService sends this action with a preformatted text extra named "procent", such as
     * "42%".
     */
    public static String UPDATE_PROCENT = "iflash_update_procent.action";

    /**
     * This constructor leaves mHandler, updateUrl and verson null, and isForce false, but onClick
     * and the download rely on them.
     */
    public UpdateAppDialog(Context context) {
        super(context);
        mContext = context;
    }

    public UpdateAppDialog(Context context, String content, boolean isForce, String updateUrl, String verson,
                           Handler mDialgoHandler) {
        super(context, R.style.Scanner_Dialog);
        mContext = context;
        this.mHandler = mDialgoHandler;
        this.verson = verson;
        this.updateUrl = updateUrl;
        Log.e("updateMsg", "content:" + content);
        this.isForce = isForce;
        // Forced mode puts a fixed notice line ahead of the server's notes.
        if (isForce) this.content = "有新版本，必须更新后才能继续使用，是否立即更新？" + "\n" + content;
        else this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_update_dialog);
        updateContent = (TextView) this.findViewById(R.id.update_content);
        updateButton = (TextView) this.findViewById(R.id.update_button);
        updateButton.setOnClickListener(this);
        ingnorButton = (TextView) this.findViewById(R.id.ingnor_button);
        ingnorButton.setOnClickListener(this);
        if (isForce) ingnorButton.setVisibility(View.GONE);
        updateContent.setText(content);
        updateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Back presses and outside touches cannot close the dialog, so the buttons are the only
        // way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (isForce) {
            IntentFilter mfilter = new IntentFilter(UPDATE_PROCENT);
            // From Android 13 the flagged overload is used, and RECEIVER_NOT_EXPORTED limits the
            // receiver to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(receiver, mfilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(receiver, mfilter);
            }
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering happens only in forced mode, which matches the only case where onCreate
        // registered the receiver.
        if (receiver != null && isForce)
            mContext.unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (UPDATE_PROCENT.equals(intent.getAction())) {
                if (updateButton != null) {
                    // The percent label replaces the button's text in place of any progress bar.
                    String percent = intent.getStringExtra("procent");
                    updateButton.setText(percent);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Disabling the button keeps a second tap from enqueuing another download. Only a
        // non-forced dialog closes here, so a forced update keeps the user on the prompt.
        if (v.getId() == R.id.update_button) {
            downLoadFileByDownloadManager();
            ToastUtils.showToast("已开始下载升级包，请稍候");
            updateButton.setEnabled(false);
            if (!isForce) dismiss();
        }
        if (v.getId() == R.id.ingnor_button) {
            if (isForce) {
                mHandler.sendEmptyMessage(INGNOR_FORCER_UPDATE);
                dismiss();
            } else {
                mHandler.sendEmptyMessage(INGNOR_UPDATE);
                dismiss();
            }
            dismiss();
        }
    }

    /**
     * The file is saved under a fixed folder of the public Downloads directory with a name built
     * from verson; for example, verson "2.1" gives a name ending in "_v2.1.apk". The id that
     * enqueue returns is discarded, so nothing here tracks completion or starts the install.
     */
    private void downLoadFileByDownloadManager() {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateUrl));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "MSFN/msfn_v" + verson + ".apk");
        request.setTitle("正在升级码上服农 v" + verson);
        request.setDescription("正在下载码上服农应用更新包");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
        }
        request.setVisibleInDownloadsUi(true);
        request.setMimeType("application/vnd.android.package-archive");
        downloadManager.enqueue(request);
    }
}
