package cn.lorletia.module.msfn.main.ui.home.scanResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorletia.zzmandroid.ZZMJni;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import cn.lorletia.module.msfn.AppTestBase;
import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.CQMainActivity;
import cn.lorletia.module.msfn.main.ui.home.MainFragment;
import cn.lorletia.module.msfn.main.ui.home.scanResult.zxingscanner.ScannerView;
import cn.lorletia.module.msfn.main.ui.retailStore.activity.RetailStoreCommodityDetailsActivity;
import cn.teldato.zzm.Zcode;

/**
 * Scanning with the camera and from a gallery picture, from the bottom bar's scanner button.
 * Camera frames and pictures are real code images drawn with zxing's writers. Native graphics, so that pictures
 * keep their pixels through the crop screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobsTest extends AppTestBase {

    /** Z-code printed on product 101 (沃土 硫酸钾复合肥) in the stand-in's seed. */
    private static final String PRODUCT_101_ZCODE = "8600010101";

    private ZZMJni standInReader;

    /**
     * The maker's native Z-code reader of the device, which cannot be had (the stand-in in stubs/sdk finds no
     * Z-code): this one reads the given raw code off the frame, as the device's reader would off a Z-code label.
     */
    private void deviceReadsZcode(final String rawCode) throws Exception {
        Field f = Zcode.class.getField("decoder");
        f.setAccessible(true);
        if (standInReader == null) {
            standInReader = Zcode.getInstance().decoder;
        }
        f.set(Zcode.getInstance(), new ZZMJni() {
            @Override
            public String decode(byte[] data, int width, int height) {
                return rawCode;
            }
        });
    }

    @After
    public void restoreReader() throws Exception {
        if (standInReader != null) {
            Field f = Zcode.class.getField("decoder");
            f.setAccessible(true);
            f.set(Zcode.getInstance(), standInReader);
        }
    }

    /**
     * The scanner's scan line repeats its animation without end; Robolectric's free-running Choreographer would
     * draw frames for ever inside each idle. So frames are paused from the scanner on and drawn as the clock moves.
     */
    private static void frames(String what, Callable<Boolean> condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    /**
     * From the app's start: the bottom bar's centre button opens the scanner, whose surface the host then creates.
     * The host plays the scanner's beep (R.raw.scanner, a 0.3 s sound) and has a light sensor.
     */
    private static ScannerActivity openScanner() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.scanner), new ShadowMediaPlayer.MediaInfo(300, 0));
        CQMainActivity main = mainScreen();
        MainFragment bar = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        ShadowChoreographer.setPaused(true);
        bar.llyt_scanner.performClick();
        ScannerActivity scanner = next(main);
        SurfaceView surface = (SurfaceView) ((ScannerView) scanner.findViewById(R.id.scanner_view)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        frames("the scanner", () -> true);
        while (shadowOf(scanner).getNextStartedActivity() != null) {
            // the permission request BaseActivity makes at the start is not the scanner's
        }
        return scanner;
    }

    /** The host's camera the scanner opened, previewing. */
    private static Camera camera(ScannerActivity scanner) {
        Camera camera = ReflectionHelpers.getField(scanner.findViewById(R.id.scanner_view), "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        return camera;
    }

    /**
     * A preview frame (NV21, in the 640x480 the host camera previews at) of a code held upright before the phone:
     * the back camera is mounted a quarter turned, so the code lies turned a quarter anticlockwise in the frame.
     */
    private static byte[] frameOf(BitMatrix code) {
        int w = 640, h = 480;
        byte[] f = new byte[w * h * 3 / 2];
        Arrays.fill(f, 0, w * h, (byte) 0xff);
        Arrays.fill(f, w * h, f.length, (byte) 128);
        int left = (w - code.getHeight()) / 2, top = (h - code.getWidth()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    f[(top + code.getWidth() - 1 - x) * w + left + y] = 0;
                }
            }
        }
        return f;
    }

    private static BitMatrix qrCode(String text) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
    }

    private static BitMatrix blank() {
        return new BitMatrix(10, 10);
    }

    /** A square photo with the code in its middle, where the crop screen's frame starts. */
    private static Bitmap picture(BitMatrix code) {
        int side = Math.max(code.getWidth(), code.getHeight()) * 5 / 3;
        int left = (side - code.getWidth()) / 2, top = (side - code.getHeight()) / 2;
        Bitmap b = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    b.setPixel(left + x, top + y, Color.BLACK);
                }
            }
        }
        return b;
    }

    /**
     * The album button: the person picks the picture in the gallery, which covers (pauses) the scanner, then
     * confirms the crop screen.
     */
    private static void pickFromAlbum(ScannerActivity scanner, Bitmap picture) throws Exception {
        File file = new File(scanner.getExternalCacheDir(), "gallery-picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scanner.findViewById(R.id.btn_albums).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(scanner);
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(scanner);

        ShadowActivity.IntentForResult cropping = shadowOf(scanner).getNextStartedActivityForResult();
        shadowOf(scanner).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping.intent).setup().get();
        frames("the crop screen", () -> ReflectionHelpers.getField(crop, "cropView") != null);
        crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        frames("the crop", crop::isFinishing);
        shadowOf(scanner).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** The camera sees product 101's Z-code; the decoder host and v1/scanCode/scan lead to the product. */
    @Test
    public void cameraScanOfAZcodeOpensItsProduct() throws Exception {
        ScannerActivity scanner = openScanner();
        deviceReadsZcode(PRODUCT_101_ZCODE);
        shadowOf(camera(scanner)).invokePreviewCallback(frameOf(blank()));
        frames("the product", () -> shadowOf(scanner).peekNextStartedActivity() != null);

        RetailStoreCommodityDetailsActivity product = next(scanner);
        List<String> shown = texts(product.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("沃土 硫酸钾复合肥 15-15-15", "沃土肥业有限公司")));
    }

    /** A gallery picture of a bar code goes through the crop screen and is decoded: not a Z-code, says the screen. */
    @Test
    public void galleryPictureOfABarcodeIsDecoded() throws Exception {
        ScannerActivity scanner = openScanner();
        pickFromAlbum(scanner, picture(new MultiFormatWriter().encode("6901234567892", BarcodeFormat.EAN_13, 300, 120)));
        frames("the answer", () -> "请扫描商品上的Z码".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(scanner).peekNextStartedActivity());
        assertFalse(scanner.isFinishing());
    }

    /** In the dark the scanner asks for light; what is no product of ours gets the screen's own message. */
    @Test
    public void codesThatAreNoProductGetTheScreensMessages() throws Exception {
        ScannerActivity scanner = openScanner();
        SensorManager sensors = (SensorManager) scanner.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_LIGHT)).setValues(new float[]{2f}).build());
        assertEquals("光线太暗，请打开灯光", ShadowToast.getTextOfLatestToast());

        shadowOf(camera(scanner)).invokePreviewCallback(frameOf(qrCode("https://example.com/p/1")));
        frames("the QR answer", () -> "请扫描商品上的Z码".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        shadowOf(camera(scanner)).invokePreviewCallback(frameOf(qrCode("a \"quoted\" word")));
        frames("the quoted QR answer", () -> "请扫描商品上的Z码".equals(ShadowToast.getTextOfLatestToast()));

        deviceReadsZcode("8600999999");
        shadowOf(camera(scanner)).invokePreviewCallback(frameOf(blank()));
        frames("the unknown Z-code answer", () -> "无法识别该码".equals(ShadowToast.getTextOfLatestToast()));

        restoreReader();
        ShadowToast.reset();
        pickFromAlbum(scanner, picture(blank()));
        frames("the blank picture answer", () -> "无法识别该码".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        pickFromAlbum(scanner, picture(qrCode("C:\\seeds\\list")));
        frames("the picture's QR answer", () -> "请扫描商品上的Z码".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(scanner).peekNextStartedActivity());
        assertFalse(scanner.isFinishing());
    }
}
