/*
 * Downloads an APK on a background thread into a fixed file at the root of external storage and
 * then hands it to the system installer. Results reach the caller's Handler as resource-id message
 * codes: down_file_fail, sdcard_is_full and no_sdcard, plus update_pBar_hide just before
 * installing. After the bytes are written, update runs on the Handler's thread. It backs up a
 * certification preferences file, resets two preference values, launches the install intent and
 * then kills the process.
 */
package cn.lorletia.module.msfn.main.ui.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.fileprovider.FileProvider7;
import cn.lorletia.module.msfn.utils.FileUtil;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UpdateDownUtil {
    private Handler handler = null;
    private final String TAG = "UpdateDownUtil";

    private Context context = null;

    public UpdateDownUtil(Context mContext, Handler handler) {
        this.context = mContext;
        this.handler = handler;
    }

    public void downFile(final String updateUrl) {
        new Thread() {
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                // The name is fixed, so each download overwrites the previous APK at the storage
                // root.
                String filename = "iFlashbuy.apk";
                File tempApkFilePath = null;
                try {
                    is = HttpUtils.getInstance().doGet2(updateUrl);
                    // A null stream means the server answered with a non-2xx status, since doGet2
                    // closes the response and returns null in that case.
                    if (is == null) {
                        Message msg = handler.obtainMessage(R.id.down_file_fail);
                        msg.sendToTarget();
                        return;
                    } else {
                        // Storage must be mounted and have at least 5 MB free. Otherwise the
                        // matching message is sent and tempApkFilePath stays null, which ends the
                        // thread at the check below.
                        if (Environment.getExternalStorageDirectory() != null && "mounted".equals(Environment.getExternalStorageState())) {
                            if (isMemoryAvailable(Environment.getExternalStorageDirectory())) {
                                tempApkFilePath = new File(Environment.getExternalStorageDirectory(), filename);
                            } else {
                                Message msg = handler.obtainMessage(R.id.sdcard_is_full);
                                msg.sendToTarget();
                            }
                        } else {
                            Message msg = handler.obtainMessage(R.id.no_sdcard);
                            msg.sendToTarget();
                        }
                        if (tempApkFilePath != null) {
                            // An existing file is deleted, and the FileOutputStream below creates
                            // it again empty, so both branches end with a fresh file to write.
                            if (tempApkFilePath.exists()) {
                                tempApkFilePath.delete();
                            } else {
                                tempApkFilePath.createNewFile();
                            }
                        }
                        if (tempApkFilePath == null) {
                            return;
                        }
                        fos = new FileOutputStream(tempApkFilePath);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        // The body is copied in 1 KB chunks until read returns -1, and no progress
                        // is reported along the way.
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        update(tempApkFilePath);
                    }
                } catch (Exception ex) {
                    // Any failure, including network, file or storage errors, is reported as
                    // down_file_fail.
                    Message msg = handler.obtainMessage(R.id.down_file_fail);
                    msg.sendToTarget();
                }
                finally {
                    try {
                        if (fos != null)
                            fos.close();
                        if (is != null)
                            is.close();
                    } catch (IOException ex) {
                        Log.e(TAG, ex.toString());
                    }
                }

            }
        }.start();
    }

    private void update(final File tempApkFilePath) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // The shared-preferences file is copied into the app's files directory under a
                    // name that has the package name prepended; for example, package "a.b" gives
                    // "a.bcertification.xml". Errors in this block are only printed, so the
                    // install still goes ahead.
                    File certificationFile = new File("data/data/" + context.getPackageName() + "/shared_prefs/" +
                            "certification.xml");
                    File outCertificationFile = new File(context.getFilesDir(),
                            context.getPackageName() + "certification.xml");
                    FileUtil.copyFile(certificationFile, outCertificationFile);
                    SharepreferencesUtils sharepreferencesUtils = SharepreferencesUtils.getShareInstance();
                    // These values are written before the process exits below: the count goes back
                    // to 0 and isGuide is set to true.
                    sharepreferencesUtils.putInt("count", 0);
                    sharepreferencesUtils.putBoolean("isGuide", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The progress bar is hidden before the installer takes the screen.
                Message msg = handler.obtainMessage(R.id.update_pBar_hide);
                msg.sendToTarget();
                Intent intent = new Intent("android.intent.action.VIEW");
                // A FileProvider content URI with a read grant lets the installer open the APK.
                Uri uri = FileProvider7.getUriForFile(context, tempApkFilePath);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The process is killed right after the install screen is requested, and the
                // installer runs in its own process.
                context.startActivity(intent);
                // 杀死该应用进程
                System.exit(0);

            }
        });
    }

    // 检查SD卡的剩余空绝对不能小于5M
    private boolean isMemoryAvailable(File path) {
        // Free space is blockSize times availableBlocks, computed as long so large volumes do not
        // overflow. For example, 4096-byte blocks times 1280 blocks gives 5,242,880 bytes, exactly
        // 5 MB, which passes the >= check.
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        if (blockSize * availableBlocks >= 5 * 1024 * 1024)

            return true;
        return false;
    }
}
