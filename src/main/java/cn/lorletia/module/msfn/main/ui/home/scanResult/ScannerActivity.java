/*
 * Camera scanning screen that reads codes from two sources and handles both the same way. Live
 * frames go through ScannerView to OnScannerCompletion. A photo chosen from the album goes through
 * Crop into a cache file, is rotated upright and is decoded on ZcodeOperator's executor, which
 * reports to analyzeCallback. Both routes end in initResult, which parses the JSON result into
 * ScannerInfo, shows a message or starts a commodity lookup, and restarts the camera preview. The
 * isResume flag, shared between onActivityResult and onResume, keeps the preview stopped while the
 * pick-and-crop flow is under way.
 */
package cn.lorletia.module.msfn.main.ui.home.scanResult;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.activity.IOnRequestPermissionsResultListener;
import cn.lorletia.module.msfn.main.entity.ScannerInfo;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.ui.home.scanResult.zxingscanner.OnScannerCompletionListener;
import cn.lorletia.module.msfn.main.ui.home.scanResult.zxingscanner.ScannerView;
import cn.lorletia.module.msfn.utils.DeviceUuidFactory;
import cn.lorletia.module.msfn.utils.StatusBarTransparentUtil;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.utils.VersionUtil;
import cn.lorletia.module.msfn.utils.web.ImageUtil;
import cn.teldato.zzm.Zcode;
import cn.teldato.zzm.ZcodeConfiguration;
import cn.teldato.zzm.net.ZcodeImageDecodeRunable;
import cn.teldato.zzm.net.ZcodeOperator;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.Arrays;

public class ScannerActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, OnScannerCompletionListener {

    /**
     * Filled by initScreeInfo and read by beginCrop; both stay 0 until initView has run, and in
     * that case beginCrop falls back to a 400-pixel crop.
     */
    public static int screenWidth = 0, screenHeight = 0;
    private ProgressDialog progressDialog;
    @Bind(R.id.iv_scanner_line1)
    ImageView ivScannerLine;
    @Bind(R.id.iv_scanner_top)
    ImageView ivScannerTop;
    @Bind(R.id.iv_scanner_bottom)
    ImageView ivScannerBottom;
    @Bind(R.id.seekbar)
    SeekBar seekbar;
    Sensor sensor;
    private SensorManager sensorManager;
    @Bind(R.id.btn_albums)
    ImageView btnAlbums;
    private String codeUrl = "";
    /**
     * True between onPause and onResume, so the low-light listener only shows its toast while the
     * screen is in front.
     */
    boolean isPause = false;
    /**
     * Cleared once an album image has been picked, so returning from the picker doesn't restart
     * the camera preview; every other activity result sets it back to true.
     */
    boolean isResume = true;

    @Bind(R.id.scanner_view)
    ScannerView mScannerView;

    /**
     * Screen width divided by a 720-pixel base, so a 1080-pixel-wide screen gives 1.5.
     */
    double proportion;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_scan;
    }


    private MediaPlayer mediaPlayer;

    private boolean hasSurface;

    /**
     * The light listener is registered only if the device has a light sensor, and onDestroy
     * unregisters it under the same check.
     */
    private void init() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (sensor != null) {
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        mScannerView.setOnScannerCompletionListener(this);

        // The device UUID string serves as the imei value in the Zcode configuration, and the
        // singleton is set up here before any picked image is decoded.
        DeviceUuidFactory uuidFactory = new DeviceUuidFactory(this);
        String imei = uuidFactory.getUuid().toString();
        ZcodeConfiguration zconfgi = new ZcodeConfiguration.Builder(getApplicationContext())
                .appId("YOUR_ZCODE_APP_ID")
                .imei(imei)
                .locationNum("12.344|56.67777")
                .appKey("YOUR_ZCODE_APP_KEY")
                .builder();
        Zcode.getInstance().init(zconfgi);

        seekbar.setOnSeekBarChangeListener(this);

        // This sound plays when a picked image decodes successfully; onDestroy releases the
        // player.
        mediaPlayer = MediaPlayer.create(this, R.raw.scanner);
    }

    public void initScreeInfo() {
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        screenWidth = mDisplayMetrics.widthPixels;
        screenHeight = mDisplayMetrics.heightPixels;
    }

    @Override
    public void setStatusBarColorResource(int color) {
        StatusBarTransparentUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarTransparentUtil.setTranslucentStatus(this);
    }




    @Override
    public void onPause() {
        // The flag is set before the scanner view pauses, so light readings that arrive during
        // pausing no longer raise toasts.
        isPause = true;
        mScannerView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        isPause = false;
        // Skips restarting the preview when coming back from the album picker; onActivityResult
        // sets isResume true again for any later result, including a canceled pick.
        if (isResume) {
            mScannerView.onResume();
        }
        super.onResume();
    }

    @Override
    public void initView() {
        init();


        hasSurface = false;

        initScreeInfo();

        // Fixes the requested orientation to whichever orientation the screen had on entry, so a
        // later rotation does not switch layouts.
        if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The margins scale with the screen; on a 1080x1920 screen they are 108 left, 135 right,
        // 960 top and 154 bottom (the bottom margin comes from the width).
        ivScannerLine.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) ivScannerLine.getLayoutParams()).leftMargin = (getResources().getDisplayMetrics().widthPixels / 10);
        ((RelativeLayout.LayoutParams) ivScannerLine.getLayoutParams()).rightMargin = (getResources().getDisplayMetrics().widthPixels / 8);
        ((RelativeLayout.LayoutParams) ivScannerLine.getLayoutParams()).topMargin = (getResources().getDisplayMetrics().heightPixels / 2);
        ((RelativeLayout.LayoutParams) ivScannerLine.getLayoutParams()).bottomMargin = (getResources().getDisplayMetrics().widthPixels / 7);
        // Moves the line vertically from 10% to 65% of its parent's height over 2 seconds. Reverse
        // mode with a near-endless repeat count makes it sweep back and forth for as long as the
        // screen is shown.
        TranslateAnimation ta2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, 0.1f,
                Animation.RELATIVE_TO_PARENT, 0.65f);
        ta2.setDuration(2000);
        ta2.setStartTime(0);
        ta2.setRepeatCount(Integer.MAX_VALUE);
        ta2.setRepeatMode(Animation.REVERSE);
        ivScannerLine.startAnimation(ta2);
        ivScannerLine.setVisibility(View.VISIBLE);

        proportion = getResources().getDisplayMetrics().widthPixels / 720.0;

        // Derived sizes scale by proportion; at 1.5 they give width and height 888, width1 235 and
        // height1 417.
        width = (int) (592 * proportion);
        width1 = (int) (157 * proportion);
        height1 = (int) (278 * proportion);
        height = width;

        RelativeLayout.LayoutParams scanerTopParams = (RelativeLayout.LayoutParams) ivScannerTop.getLayoutParams();
        // Keeps a 1395:1080 height-to-width ratio, rounded to the nearest pixel; a 720-pixel-wide
        // screen gives 720 × 1395 / 1080 = 930.
        scanerTopParams.height = (int) (getResources().getDisplayMetrics().widthPixels * 1395.0 / 1080.0 + 0.5);
        ivScannerTop.setLayoutParams(scanerTopParams);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scanner_bg2);
        // The strip height is 15 pixels per 1080 of screen width, so the bitmap is stretched to
        // the full width and squashed to a thin band (15 pixels on a 1080-wide screen).
        float nearToZero = getResources().getDisplayMetrics().widthPixels * 15 / 1080F;
        bitmap = big(bitmap, getResources().getDisplayMetrics().widthPixels, nearToZero);
        BitmapDrawable bd = null;
        bd = new BitmapDrawable(getApplicationContext().getResources(), bitmap);
        // REPEAT on both axes makes the drawable tile the band instead of stretching it further.
        bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        bd.setDither(true);
        bd.setAntiAlias(true);// 抗锯齿.
        bd.setDither(true);
        bd.setFilterBitmap(true);
        // When any requested permission is still missing, the activity finishes only if the camera
        // permission itself was denied; a denied storage permission alone leaves the scanner open.
        setOnRequestPermissionsResultListener(new IOnRequestPermissionsResultListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                if (!permissionHelper.isAllPermissionValid(Arrays.asList(permissions))) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED && permissions[i].equals(Manifest.permission.CAMERA)) {
                            finish();
                        }
                    }
                }
            }
        });
        mIvReturn = (ImageView) findViewById(R.id.iv_return);
        mIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Scales the bitmap to exactly x by y pixels with separate factors per axis; for example, a
     * 100x40 source sent to 1080 by 15 gets factors 10.8 and 0.375. Filtering is on, so the result
     * is smoothed.
     */
    public static Bitmap big(Bitmap b, float x, float y) {
        int w = b.getWidth();
        int h = b.getHeight();
        float sx = x / w;
        float sy = y / h;
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy); // 长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);
        return resizeBmp;
    }

    @Override
    public void initData() {
    }

    private Runnable animalRunale = new Runnable() {
        public void run() {

        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Crop.pickImage opens the system picker, and the chosen image comes back through
     * onActivityResult with Crop.REQUEST_PICK.
     */
    @OnClick({R.id.btn_albums})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_albums://图片
                Crop.pickImage(this);
                break;
        }
    }

    private SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // For a light sensor, values[0] is the ambient light in lux. Every reading below 5
            // while the screen is in front shows the toast again, so it can repeat while the room
            // stays dark.
            float value = event.values[0];
            if (value < 5 && !isPause) {
                ToastUtils.showToast(ScannerActivity.this, "光线太暗，请打开灯光");
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


    /**
     * A successful pick starts the crop, and a crop result of any kind goes to handleCrop. Every
     * other outcome, including a canceled pick, only re-enables the preview restart for the next
     * onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            isResume = false;
            beginCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            isResume = true;
            handleCrop(resultCode, result);
        } else {
            isResume = true;
        }
    }

    /**
     * Limits the crop to a square of the shorter screen side; a 1080x1920 screen gives 1080 by
     * 1080. The output overwrites the same "cropped" cache file each time, and handleCrop reads
     * back from that path.
     */
    private void beginCrop(Uri source) {
        int width = 400;
        if (screenWidth > 0 && screenHeight > 0) {
            if (screenHeight > screenWidth)
                width = screenWidth;
            else
                width = screenHeight;
        }
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).withMaxSize(width, width)
                .start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try {
                File file = new File(getCacheDir(), "cropped");

                // The image is rotated by its stored orientation so the code is upright before
                // decoding; inSampleSize 1 keeps full resolution.
                int degree = ImageUtil.readPictureDegree(file.getAbsolutePath());

                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 1;// 默认是1
                Bitmap cbitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                Bitmap captureBmp = ImageUtil.rotateImageView(degree, cbitmap);
                if (captureBmp != null) {
                    // The waiting dialog is shown before the asynchronous decode and is dismissed
                    // in analyzeCallback whether decoding succeeds or fails. Any exception here is
                    // caught and only its stack trace is printed.
                    showWaitingDialog();
                    decode(captureBmp, captureBmp.getWidth(), captureBmp.getHeight());
                } else {
                    Toast.makeText(this, "图片解码失败！", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A crop that was simply canceled reaches neither branch, so nothing is shown.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Width and height are only logged. The bitmap is handed to ZcodeOperator's executor, and the
     * outcome arrives in analyzeCallback.
     */
    private void decode(Bitmap bitmap, int width, int height) throws Exception {
        Log.i("cropmsg", "width:" + width + "  ,height:" + height);
        ZcodeOperator.getExecutor().execute(new ZcodeImageDecodeRunable(bitmap, analyzeCallback));
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        return null;
    }

    private ImageView mIvReturn;
    int height;
    int height1;
    int width;
    int width1;

    @Override
    public String[] requestPermissonList() {
        // Camera is the one permission whose denial closes the screen, through the listener set in
        // initView.
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    //扫码结果的回调
    Zcode.AnalyzeCallback analyzeCallback = new Zcode.AnalyzeCallback() {

        // On success the sound plays before the result is parsed.
        @Override
        public void onAnalyzeSuccess(String result) {
            Log.e("scannermsg", "success result：" + result);
            dismissWaitingDialog();
            mediaPlayer.start();
            initResult(result);
            Log.e("扫码成", "扫码成");
        }

        @Override
        public void onAnalyzeFailed(String errmsg) {
            dismissWaitingDialog();
            initResult(errmsg);
            Log.e("扫码bai", "扫码bao");
        }

    };


    @Override
    public void onDestroy() {
        // The player is stopped only if it is still sounding, then released; the sensor listener
        // is removed under the same condition used when it was registered.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        super.onDestroy();
        // 取消注册传感器监听
        if (sensorManager != null && sensor != null) {
            sensorManager.unregisterListener(listener);
        }


    }


    /**
     * 显示解析的结果信息
     *
     * @param info
     */
    private void initResult(String info) {
        Log.e("scannermsg", info);
        try {
            // A non-empty code means a code was read, and codeType picks the action. A code type
            // other than the three checked gets neither a message nor a preview restart. An empty
            // code falls to the errcode branch, where every case shows a message and restarts the
            // preview.
            ScannerInfo scannerInfo = new Gson().fromJson(info, ScannerInfo.class);
            if (!TextUtils.isEmpty(scannerInfo.getCode())) {//扫码成功

                scannerInfo.getCodeType();
                if ("ZZM".equals(scannerInfo.getCodeType())) {//万码
                    // Any message delivered to this handler restarts the preview, so for this code
                    // type the restart depends on getScanCommodity sending one.
                    Handler handler = new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            restartPreviewAfterDelay(0L);
                        }
                    };
                    AppModule.INSTANCE.scanModule().getScanCommodity(this, scannerInfo.getCode(), VersionUtil.getIMEI(),handler);
                } else if("BarCode".equals(scannerInfo.getCodeType())){
                    //条形码
                    ToastUtils.showToast(this,R.string.pls_scan_z_code);
                    // Barcodes and QR codes get the same prompt to scan the other code type, and
                    // scanning resumes at once.
                    restartPreviewAfterDelay(0L);
                }else if("qrCode".equals(scannerInfo.getCodeType())){
                    //类型为二维码
                    ToastUtils.showToast(this,R.string.pls_scan_z_code);
                    restartPreviewAfterDelay(0L);
                }
            } else {//扫码失败
                String errorCode = scannerInfo.errcode;
                // Error codes "14" and "15" show the same no-network message; any other error code
                // shows the code-error message.
                if ("14".equals(errorCode)) {
                    ToastUtils.showToast(this, R.string.msg_no_network);
                    restartPreviewAfterDelay(0L);
                } else if ("15".equals(errorCode)) {
                    ToastUtils.showToast(this, R.string.msg_no_network);
                    restartPreviewAfterDelay(0L);
                } else {
                    ToastUtils.showToast(this, R.string.msg_code_error);
                    restartPreviewAfterDelay(0L);
                }
            }
        } catch (JsonSyntaxException je) {
            restartPreviewAfterDelay(0L);
        }
    }

    private void restartPreviewAfterDelay(long delayMS) {
        mScannerView.restartPreviewAfterDelay(delayMS);
    }


    /**
     * Live camera results go through the same initResult path as picked images. The dialog
     * dismissal also runs when no dialog was shown for a camera scan.
     */
    @Override
    public void OnScannerCompletion(String result) {
        dismissWaitingDialog();
        initResult(result);
        Log.e("ScannerActivitu", result);
    }


    // 显示缩放动画
    public void showScaleAnimation(View view, long durationMillis, final Animation.AnimationListener l) {
        // Grows the view from zero to full size around its center, accelerating, and makes it
        // visible as the animation starts.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(durationMillis);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(l);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    // 压缩动画(以中间位置为基点)
    public void hideScaleAnimation(View view, long durationMillis, final Animation.AnimationListener l) {
        // Shrinks the view to nothing around its center; the view is set to GONE right after the
        // animation starts, not when it ends.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(durationMillis);
        animation.setAnimationListener(l);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    Animation transAnim;

}
