/*
 * Shows the camera preview in a full-size SurfaceView and decodes its frames one at a time.
 * onResume opens the camera and a decode thread, and the preview starts once both the camera and
 * the surface exist, whichever comes second. Each frame is requested with a one-shot callback and
 * decoded on the decode thread. If nothing is found, the next frame is requested through the main
 * thread. A result goes to the listener on the main thread and stops the loop until
 * restartPreviewAfterDelay. onResume and onPause should come in pairs, since each onResume starts
 * a new decode thread that onPause quits.
 */
package cn.lorletia.module.msfn.main.ui.home.scanResult.zxingscanner;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import cn.teldato.zzm.Zcode;

import java.util.List;

/**
 * 扫码界面的相机预览：取预览帧交给Zcode解码（真知码，否则zxing），解出结果后停止取帧并回调
 * OnScannerCompletionListener，调用方处理完后用restartPreviewAfterDelay继续扫。
 */
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "ScannerView";
    /**
     * Largest preview taken, so frames stay quick to decode.
     */
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    private final SurfaceView surfaceView;
    /**
     * The decode thread posts frame requests and listener calls here, so both run on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private boolean hasSurface = false;
    /**
     * True between a successful startPreview and a stop; startPreview and requestPreviewFrame both
     * check it.
     */
    private boolean previewing = false;
    /**
     * Holds the size the camera actually uses, and every frame is decoded with these dimensions.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Created in onResume and quit in onPause; a null decodeHandler means frames are dropped.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private OnScannerCompletionListener scannerCompletionListener;

    /**
     * Kept as one instance so that removeCallbacks can cancel it. It is posted after an empty
     * decode and by restartPreviewAfterDelay.
     */
    private final Runnable requestFrameRunnable = new Runnable() {
        @Override
        public void run() {
            requestPreviewFrame();
        }
    };

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.scannerCompletionListener = listener;
    }

    /**
     * Opens the camera and starts scanning; the preview starts once the surface exists.
     */
    public void onResume() {
        decodeThread = new HandlerThread("ScannerDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // No camera, or it is in use or not permitted yet: nothing to preview.
            Log.e(TAG, "open camera failed", e);
            camera = null;
        }
        // If the surface already exists, the preview starts now; otherwise surfaceCreated starts
        // it.
        if (hasSurface) {
            startPreview();
        }
    }

    /**
     * Stops scanning and releases the camera for other apps.
     */
    public void onPause() {
        // Drops any pending frame request or restart before the camera goes away.
        mainHandler.removeCallbacks(requestFrameRunnable);
        if (camera != null) {
            // Clears a one-shot callback that may still be waiting, so no frame arrives after
            // release.
            camera.setPreviewCallback(null);
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
        if (decodeThread != null) {
            // quit drops decode jobs that are still queued. A job already running may still post:
            // a result it finds reaches the listener, and a frame request finds camera null and
            // does nothing.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    /**
     * Scans again after a result was handled; 0 ms restarts at once.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        // Removing first leaves at most one pending request, so two quick calls restart only once
        // and the later delay wins.
        mainHandler.removeCallbacks(requestFrameRunnable);
        mainHandler.postDelayed(requestFrameRunnable, delayMS);
    }

    private void startPreview() {
        // Both onResume and surfaceCreated call this; the guard makes the second call a no-op and
        // skips a missing camera.
        if (camera == null || previewing) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // A null size (no list, or nothing within the limit) leaves the camera's default
            // preview size.
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            // Prefers continuous focus, then single auto focus; with neither, the camera keeps its
            // default mode.
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            // The size is read back from the camera, so the stored dimensions match the frames it
            // sends, including when choosePreviewSize returned null.
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
            // The back camera is mounted landscape; a portrait screen turns the picture a quarter.
            camera.setDisplayOrientation(isPortrait() ? 90 : 0);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            previewing = true;
            // Single auto focus needs an explicit call once the preview runs, while continuous
            // mode focuses by itself.
            if (Camera.Parameters.FOCUS_MODE_AUTO.equals(parameters.getFocusMode())) {
                camera.autoFocus(null);
            }
            // Starts the frame loop.
            requestPreviewFrame();
        } catch (Exception e) {
            Log.e(TAG, "start preview failed", e);
        }
    }

    /**
     * Picks the largest size whose pixel count is within MAX_PREVIEW_PIXELS. For example, from
     * 1280x720, 1920x1080 and 3840x2160 it takes 1920x1080 (2,073,600 pixels, exactly the limit).
     * Among equal counts the first listed wins, and null comes back when none fit.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int pixels = size.width * size.height;
                if (pixels <= MAX_PREVIEW_PIXELS && (best == null || pixels > best.width * best.height)) {
                    best = size;
                }
            }
        }
        return best;
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Asks for one frame; each frame is decoded before the next is taken.
     */
    private void requestPreviewFrame() {
        // Does nothing when stopped or closed, which makes late posts of requestFrameRunnable
        // harmless.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames arriving after onPause has dropped the decode thread are ignored, and no new
        // frame is requested, so the loop ends there.
        if (decodeHandler == null || data == null) {
            return;
        }
        // Size and orientation are captured with the frame on the main thread, so the decode job
        // uses the values that matched it.
        final int width = previewWidth;
        final int height = previewHeight;
        final boolean portrait = isPortrait();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height, portrait);
            }
        });
    }

    /**
     * Runs on the decode thread. In portrait the frame is turned upright first, so a bar code
     * held level on screen is level in the data too.
     */
    private void decode(byte[] data, int width, int height, boolean portrait) {
        byte[] frame = data;
        int frameWidth = width;
        int frameHeight = height;
        // setDisplayOrientation turns only the on-screen picture, not the frame bytes, so portrait
        // frames are turned here and width and height swap; e.g. 1920x1080 becomes 1080x1920.
        if (portrait) {
            frame = rotateLuminance(data, width, height);
            frameWidth = height;
            frameHeight = width;
        }
        String result;
        try {
            result = Zcode.getInstance().decode(frame, frameWidth, frameHeight, 0, 0, frameWidth, frameHeight, null);
        } catch (Exception e) {
            // A decode error counts as no result, so the loop goes on with the next frame.
            Log.e(TAG, "decode failed", e);
            result = "";
        }
        if (!TextUtils.isEmpty(result)) {
            final String scanResult = result;
            // Scanning stays stopped until restartPreviewAfterDelay.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (scannerCompletionListener != null) {
                        scannerCompletionListener.OnScannerCompletion(scanResult);
                    }
                }
            });
        } else {
            // Nothing was found, so the next frame is requested from the main thread, keeping one
            // frame in flight at a time.
            mainHandler.post(requestFrameRunnable);
        }
    }

    /**
     * Turns the luminance plane (the first width * height bytes of an NV21 frame) a quarter
     * clockwise.
     */
    private static byte[] rotateLuminance(byte[] data, int width, int height) {
        // Only width * height bytes are written, so the chroma data after them is left out and the
        // decoder gets luminance only.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Source pixel (x, y) lands at row x, column height - 1 - y of a picture that is
                // height wide. With width 4 and height 2, (0,0) goes to index 1 and (0,1) to index
                // 0, so the left column, read bottom to top, becomes the top row.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        return rotated;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // Starts the preview if onResume has already opened the camera.
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        // The camera stays open, and surfaceCreated restarts the preview on the same camera.
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }
}
