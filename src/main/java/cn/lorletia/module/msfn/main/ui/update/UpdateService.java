/*
 * A started service that downloads an APK with OkHttp on a worker thread, shows progress in a
 * notification, broadcasts percent text for UpdateAppDialog and opens the installer when done.
 * onStartCommand reads the notification id, URL and file name from the extras and builds a
 * NotificationProgress. downNewFile then starts updateRunnable unless the static download map
 * already holds that id. The worker sends START, COMPLETE or FAIL messages to updateHandler, which
 * calls the listener, installs on success, removes the map entry and stops the service. totalSize,
 * fileTotalSize and downloadCount are written by the worker and read by the runnables it posts to
 * updateHandler.
 */
package cn.lorletia.module.msfn.main.ui.update;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.fileprovider.FileProvider7;
import cn.lorletia.module.msfn.network.YYHttpCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateService extends Service {
    private static final int DOWNLOAD_COMPLETE = 0;
    private static final int DOWNLOAD_FAIL = 1;
    private static final int DOWNLOAD_START = 2;
    private String UpdateUrl;
    private String fileName;
    private int notificationId = 0;
    /**
     * The keys act as a set of downloads in progress across all service instances, and the values
     * stay 0.
     */
    public static Map<Integer, Integer> download = new HashMap<>();
    private File updateDir = null;
    private File updateFile = null;
    /**
     * The leading slash still resolves under the parent passed with it, which gives a subfolder of
     * the external storage root.
     */
    public static final String savePath = "/iflashbuy/";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which a system restart can deliver, starts nothing, and the service does
        // not ask to be restarted again.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        Bundle bundle = intent.getExtras();
        // Without extras the fields keep their values from an earlier start, or null and 0 the
        // first time.
        if (bundle != null) {
            notificationId = intent.getIntExtra("notificationId", 0);
            UpdateUrl = intent.getStringExtra("UpdateUrl");
            fileName = intent.getStringExtra("appName");
        }
        // The listener is replaced on every start command, even one that downNewFile ignores as a
        // duplicate.
        onProgressListener = new NotificationProgress(getApplicationContext(), notificationId);
        downNewFile();
        return super.onStartCommand(intent, flags, startId);
    }


    public void downNewFile() {
        if (!download.containsKey(notificationId)) {
            // If storage is not mounted, updateDir stays null on a first start, so updateRunnable
            // throws on it and reports DOWNLOAD_FAIL.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                updateDir = new File(Environment.getExternalStorageDirectory(), savePath);
                updateFile = new File(updateDir.getPath(), fileName + ".apk");
            }
            // The id is marked before the thread starts, so a quick second start with the same id
            // is ignored.
            download.put(notificationId, 0);
            new Thread(new updateRunnable()).start();//这个是下载的重点，是下载的过程
        }
    }

    OnProgressListener onProgressListener;


    public interface OnProgressListener {
        void onStart();

        void onProgress(int progress);

        void onFinish();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Until onStart builds the notification builder, onProgress does nothing. The first
     * notification goes out at maximum priority, and later updates drop to default priority.
     */
    public static class NotificationProgress implements OnProgressListener {
        private NotificationCompat.Builder mBuilder;
        private Context mContext;
        private int mNotifyId;

        public NotificationProgress(Context context, int notifyId) {
            mContext = context;
            mNotifyId = notifyId;
        }

        @Override
        public void onStart() {
            // 初始化
            if (mBuilder == null) {
                String title = "下载中 - " + mContext.getString(mContext.getApplicationInfo().labelRes);
                mBuilder = new NotificationCompat.Builder(mContext);
                mBuilder.setOngoing(true).setAutoCancel(false)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker(title)
                        .setContentTitle(title);
            }
            onProgress(0);
        }

        @Override
        public void onProgress(int progress) {
            if (mBuilder != null) {
                if (progress > 0) {
                    // 当进度大于0时，弹出时不再发出声音和震动。
                    mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    mBuilder.setDefaults(0);
                }
                // The bar is determinate with a maximum of 100, so progress is a percentage.
                mBuilder.setProgress(100, progress, false);
                NotificationManager nm = (NotificationManager) mContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                nm.notify(mNotifyId, mBuilder.build());
            }
        }

        @Override
        public void onFinish() {
            NotificationManager nm = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Both completion and failure remove the notification through this call.
            nm.cancel(mNotifyId);
        }
    }

    long totalSize = 0;
    long fileTotalSize = 0;
    int downloadCount = 0;

    /**
     * Returns the number of bytes written, or 0 for a non-2xx status. Exceptions reach
     * updateRunnable, which reports them as DOWNLOAD_FAIL.
     */
    public long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {
        InputStream is = null;
        FileOutputStream fos = null;
        totalSize = 0;
        downloadCount = 0;
        try {
            Request request = new Request.Builder().url(downloadUrl).tag(downloadUrl).build();
            Response response = new YYHttpCreator().getClient().newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                is = responseBody.byteStream();
                // contentLength is -1 when the server sends no length, and that keeps the progress
                // branch below switched off.
                fileTotalSize = responseBody.contentLength();
            } else {
                response.close();
                return 0;
            }
            fos = new FileOutputStream(saveFile);
            byte[] buffer = new byte[1024 * 1024]; // 缓冲区
            int readsize = 0;
            while (((readsize = is.read(buffer)) > 0)) {
                fos.write(buffer, 0, readsize);
                totalSize += readsize;
                // downloadCount counts posted updates, not percent. The first chunk always posts,
                // and later chunks post only when the percent minus 1 exceeds that count. For
                // example, with fileTotalSize 1000 and count 1, 30 bytes gives 3 - 1 = 2 > 1,
                // which posts and raises the count to 2. Each post also sleeps the worker for one
                // second.
                if (fileTotalSize > 0 && (downloadCount == 0 || (int) (totalSize * 100 / fileTotalSize) - 1 > downloadCount)) {
                    downloadCount += 1;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    updateHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The percent is recomputed when the runnable runs, from the shared
                            // totalSize, so it can be higher than at the moment it was posted.
                            int percent = (int) (totalSize * 100 / fileTotalSize);
                            onProgressListener.onProgress(percent);
                            Intent updateIntent = new Intent(UpdateAppDialog.UPDATE_PROCENT);
                            // The text, such as "42%", goes into the "procent" extra that
                            // UpdateAppDialog's receiver shows on its button.
                            updateIntent.putExtra("procent", percent + "%");
                            sendBroadcast(updateIntent);
                        }
                    });
                }
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return totalSize;
    }


    class updateRunnable implements Runnable {
        Message message;

        public void run() {
            try {
                if (!updateDir.exists()) {
                    updateDir.mkdirs();
                }
                // If the file already exists, this returns false with no harm done, because the
                // FileOutputStream truncates it anyway.
                updateFile.createNewFile();
                message = updateHandler.obtainMessage();
                message.what = DOWNLOAD_START;
                updateHandler.sendMessage(message);
                // The download runs synchronously on this worker, and a result of 0 bytes counts
                // as failure.
                long downloadSize = downloadUpdateFile(UpdateUrl, updateFile);
                if (downloadSize > 0) {
                    message = updateHandler.obtainMessage();
                    message.what = DOWNLOAD_COMPLETE;
                    updateHandler.sendMessage(message);
                } else {
                    message = updateHandler.obtainMessage();
                    message.what = DOWNLOAD_FAIL;
                    updateHandler.sendMessage(message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                message = updateHandler.obtainMessage();
                message.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(message);
            }
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the service, the main
     * thread, so notifications and the install run there.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    //下载完成，安装
                    if (onProgressListener != null) {
                        onProgressListener.onFinish();
                    }
                    Uri uri = FileProvider7.getUriForFile(getApplicationContext(), updateFile);
                    installAPK(uri);
                    download.remove(notificationId);
                    stopSelf();
                    break;
                case DOWNLOAD_FAIL:
                    //下载失败
                    onProgressListener.onFinish();
                    download.remove(notificationId);
                    stopSelf();
                    break;
                case DOWNLOAD_START:
                    if (onProgressListener != null)
                        onProgressListener.onStart();
                    break;
                default:
                    stopSelf();
                    break;
            }
        }
    };

    /**
     * 安装应用
     */
    private void installAPK(Uri apk) {
        Intent intent = new Intent();
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(apk, type);//设置intent的数据和数据类型
        startActivity(intent);//执行意图进行安装


    }
}
