/*
 * Reads codes from camera frames and pictures with both the ZZMJni native decoder and the ZXing
 * library, and sends any text the native decoder finds to a remote decode API. Results are JSON
 * strings: ZXing hits are wrapped locally as codeType plus code, native hits are replaced by the
 * server's reply, and when nothing is found the two decode methods return an empty string. The
 * class is used as a singleton whose static configuration and token are set by init, which must
 * run before any decode that reaches requestDecode or getLocationNum, since both read
 * configuration.
 */
package cn.teldato.zzm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.teldato.zzm.util.DeviceUtils;
import cn.teldato.zzm.util.Signer;
import cn.teldato.zzm.net.HttpUtils;
import cn.teldato.zzm.net.ZcodeImageDecodeRunable;
import cn.teldato.zzm.net.ZcodeOperator;

import com.lorletia.zzmandroid.ZZMJni;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 解码接口源码
 *
 */
public class Zcode {
    /**
     * What a picture in which no code can be read is reported as.
     */
    public static final String NO_CODE_FOUND = "{\"codeType\": \"ZZM\",\"errcode\": \"13\",\"errmsg\": \"无法识别出有效的真知码！\"}";
    /**
     * Filled once in the static block with 17 formats, UTF-8 text and a TRY_HARDER entry, and
     * shared by every caller; decode(Bitmap) passes these hints, while the camera-frame path does
     * not.
     */
    public static final Map<DecodeHintType, Object> decodeHints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

    static {
        final List<BarcodeFormat> decodeFormats = new ArrayList<BarcodeFormat>();
        decodeFormats.add(BarcodeFormat.AZTEC);
        decodeFormats.add(BarcodeFormat.CODABAR);
        decodeFormats.add(BarcodeFormat.CODE_39);
        decodeFormats.add(BarcodeFormat.CODE_93);
        decodeFormats.add(BarcodeFormat.CODE_128);
        decodeFormats.add(BarcodeFormat.DATA_MATRIX);
        decodeFormats.add(BarcodeFormat.EAN_8);
        decodeFormats.add(BarcodeFormat.EAN_13);
        decodeFormats.add(BarcodeFormat.ITF);
        decodeFormats.add(BarcodeFormat.MAXICODE);
        decodeFormats.add(BarcodeFormat.PDF_417);
        decodeFormats.add(BarcodeFormat.QR_CODE);
        decodeFormats.add(BarcodeFormat.RSS_14);
        decodeFormats.add(BarcodeFormat.RSS_EXPANDED);
        decodeFormats.add(BarcodeFormat.UPC_A);
        decodeFormats.add(BarcodeFormat.UPC_E);
        decodeFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        decodeHints.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        decodeHints.put(DecodeHintType.CHARACTER_SET, "utf-8");

    }


    /**
     * Wraps only the server request inside decode(byte[]...): start fires just before
     * requestDecode, end gets its reply or the exception message; neither fires when ZXing finds
     * the code or when nothing is found.
     */
    public interface ZCodeAnalyzeCallback {
        public void onAnalyzeStart();
        public void onAnalyzeEnd(String result);
    }



    /**
     * decodeImage reports an unreadable file through onAnalyzeFailed with NO_CODE_FOUND before any
     * decoding starts.
     */
    public interface AnalyzeCallback {
        public void onAnalyzeSuccess(String result);

        public void onAnalyzeFailed(String msg);
    }

    /**
     * Reused by every camera-frame decode and reset after each attempt, so state from one frame
     * does not carry into the next.
     */
    private MultiFormatReader reader;
    /**
     * 解码器
     */
    public final ZZMJni decoder;
    /**
     * 单例实例
     */
    private static volatile Zcode instance = null;
    /**
     * 配置文件
     */
    public static ZcodeConfiguration configuration;
    /**
     * 凭证
     */
    public static String token;
    /**
     * 地域
     */
    public static String locationNum;

    /**
     * Both feed the token signature in init, which signs id + separator + key with signKey.
     */
    public final String separator = "";
    public final String signKey = "";

    /**
     * The reader is never given hints in this file, so decodeWithState runs with ZXing's default
     * set of readers.
     */
    public Zcode(){
        decoder = new ZZMJni();
        EnumMap<DecodeHintType, String> hints= new EnumMap<DecodeHintType, String>(
                DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "CHARACTER_SET");

        reader = new MultiFormatReader();
    }
    /**
     * 单例模式
     */
    public static Zcode getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (Zcode.class) {
                if (instance == null) {
                    instance = new Zcode();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化配置文件
     */
    public void init(ZcodeConfiguration configuration) {
        // Stored before the credential checks, so it is kept even when no token is made; calling
        // init again replaces it, while token keeps its old value if the new credentials are
        // empty.
        Zcode.configuration = configuration;
        if (configuration.debug) {
            if (!TextUtils.isEmpty(configuration.testAppId) && !TextUtils.isEmpty(configuration.testAppKey)) {
                // debug selects the test pair, otherwise the production pair is signed.
                // Base64.DEFAULT wraps long output and ends it with a newline, and that text is
                // what requestDecode sends as the token field.
                byte[] h = Signer.sign(configuration.testAppId + separator + configuration.testAppKey, signKey);
                token = Base64.encodeToString(h, Base64.DEFAULT);
            }
        } else {
            if (!TextUtils.isEmpty(configuration.appId) && !TextUtils.isEmpty(configuration.appKey)) {
                byte[] h = Signer.sign(configuration.appId + separator + configuration.appKey, signKey);
                token = Base64.encodeToString(h, Base64.DEFAULT);
            }
        }
    }

    public String getLocationNum() {
        // A non-empty configured value wins; with an empty configured value and
        // setLocationNum("023"), this returns "023".
        if (TextUtils.isEmpty(configuration.locationNum)) {
            return locationNum;
        } else {
            return configuration.locationNum;
        }
    }

    public void setLocationNum(String location) {
        locationNum = location;
    }


    /**
     * 扫码解码
     *
     * @param data          图像的字节输出
     * @param dataWidth     图像宽度
     * @param dataHeight    图像高度
     * @param Framerectleft 裁剪区域左边距 默认传0
     * @param Frametop      裁剪区域上变距 默认传0
     * @param width         裁剪区域宽度
     * @param height        裁剪区域高度
     * @return 二维码结果
     */
    public String decode(byte[] data, int dataWidth, int dataHeight, int Framerectleft, int Frametop, int width, int height, ZCodeAnalyzeCallback callback) {
        String result = "";
        Result resultHuawei = null;
        PlanarYUVLuminanceSource source = null;
        // The native decoder reads the whole frame and ignores the crop; any non-empty text it
        // returns goes to the server and ZXing is not tried.
        result = decoder.decode(data, dataWidth, dataHeight);
        if (!TextUtils.isEmpty(result)) {
            try {
                if (callback != null) {
                    callback.onAnalyzeStart();
                }
                result = requestDecode(result);
                if (callback != null) {
                    callback.onAnalyzeEnd(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On a failed request the callback receives the exception message rather than
                // JSON, and the method itself returns an empty string.
                if (callback != null) {
                    callback.onAnalyzeEnd(e.getLocalizedMessage());
                }
                result = "";
            }
        } else {
            // ZXing sees only the crop rectangle, which must lie inside the frame (left + width ≤
            // dataWidth, top + height ≤ dataHeight), or PlanarYUVLuminanceSource throws
            // IllegalArgumentException, which the catch below does not cover.
            source = new PlanarYUVLuminanceSource(data, dataWidth, dataHeight, Framerectleft, Frametop,
                    width, height, false);
            if (source != null) {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                try {
                    // ReaderException means no code, a bad checksum or a bad format; it is
                    // swallowed so the method falls through to an empty result.
                    resultHuawei = reader.decodeWithState(bitmap);
                } catch (ReaderException iae) {
                    // ignore this exception;
                } finally {
                    // Runs after success and failure alike, clearing the shared reader before the
                    // next frame.
                    reader.reset();
                }
            }
            if (resultHuawei != null) {
                // A QR code reading ABC gives {"codeType":"qrCode","code":"ABC"}; any other
                // format, such as EAN_13, is labelled BarCode. JSONObject.quote escapes quotes and
                // backslashes in the decoded text.
                result = "{\"codeType\":\"" + (resultHuawei.getBarcodeFormat() == BarcodeFormat.QR_CODE ? "qrCode" : "BarCode") + "\",\"code\":" + JSONObject.quote(resultHuawei.getText()) + "}";
            } else {
                result = "";
            }
        }
        return result;
    }

    private String formatCurrentTime() {
        String currenttime = "";
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
        Date date = calendar.getTime();
        currenttime = simpleDateFormat.format(date);
        return currenttime;
    }

    /**
     * 图片解码
     *
     * @param bitmap 待识别图片
     * @return 解码结果
     */
    public String decode(Bitmap bitmap) {
        String result = "";
        RGBLuminanceSource source = null;
        Result resultHuawei = null;
        /**
         * zxing解码
         */
        try {
            // Reads every ARGB pixel into one array; a 1000 × 800 picture needs 800,000 ints.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            // A fresh reader with the shared hints, so picture decoding never touches the camera
            // reader's state.
            resultHuawei = new MultiFormatReader().decode(binaryBitmap, decodeHints);
        } catch (Exception e) {
            e.printStackTrace();
            // When HybridBinarizer finds nothing, the same luminance source is retried with
            // GlobalHistogramBinarizer; failures here are only printed.
            try {
                if (source != null) {
                    GlobalHistogramBinarizer hybridBinarizer = new GlobalHistogramBinarizer(source);
                    BinaryBitmap binaryBitmap = new BinaryBitmap(hybridBinarizer);
                    resultHuawei = new MultiFormatReader().decode(binaryBitmap, decodeHints);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }
        if (resultHuawei != null) {
            result = "{\"codeType\":\"" + (resultHuawei.getBarcodeFormat() == BarcodeFormat.QR_CODE ? "qrCode" : "BarCode") + "\",\"code\":" + JSONObject.quote(resultHuawei.getText()) + "}";
        } else {

            /**
             * 本地库解码
             */
            byte[] matrix = source.getMatrix();
            // Only when both ZXing passes fail does the native decoder get the grayscale matrix,
            // one byte per pixel; its non-empty text goes to the server, and a failed request
            // gives an empty string.
            result = decoder.decode(matrix, source.getWidth(), source.getHeight());
            Log.i("Zcodemsg", "code:" + result);
            if (result == null || TextUtils.isEmpty(result)) {
                result = "";
            } else {
                try {
                    result = requestDecode(result);
                } catch (Exception e) {
                    Log.e("Zcodemsg", "", e);
                    result = "";
                }
            }
        }
        return result;
    }

    /**
     * 图片解码
     *
     * @param bitmappath 待识别图片
     */
    public void decodeImage(String bitmappath, AnalyzeCallback callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decodeFile call only fills outWidth and outHeight, so the full picture is not
        // loaded yet.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(bitmappath, options);
        options.inJustDecodeBounds = false;
        // Targets a height near 400: 1600 pixels gives 4, under 400 gives 0, which becomes 1.
        // BitmapFactory rounds inSampleSize down to a power of two, so 1200 pixels gives 3 but
        // decodes at 2.
        int be = (int) (options.outHeight / (float) 400);
        if (be <= 0) be = 1;
        options.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(bitmappath, options);
        // callback must be non-null, as it is called directly here.
        if (bitmap == null) {
            // Not a readable picture: reported like a picture with no code in it.
            callback.onAnalyzeFailed(NO_CODE_FOUND);
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        byte[] yuv = new byte[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, bitmap.getWidth(), h);
        for (int i1 = 0, length = pixels.length; i1 < length; i1++) {
            yuv[i1] = (byte) (pixels[i1]);
        }
        // Decoding runs later on ZcodeOperator's executor, so this method returns before any
        // result and the callback is the only way to get one.
        ZcodeOperator.getExecutor().execute(new ZcodeImageDecodeRunable(bitmap, callback));
    }

    /**
     * 请求解码
     *
     * @param code 待请求的单号
     * @return 请求API返回的结果
     */
    private String requestDecode(String code) throws Exception {
        String result = "";
        // Checks run in a fixed order and the first failure returns its JSON: appId (errcode 11),
        // appKey (12), code (4), version (5). With debug on and an empty testAppKey the reply is
        // the errcode 12 JSON.
        if (configuration.debug) {
            if (configuration.testAppId == null || TextUtils.isEmpty(configuration.testAppId)) {
                result = "{\"codeType\": \"ZZM\",\"errcode\": \"11\",\"errmsg\": \"appId不能为空\"}";
                return result;
            }
            if (configuration.testAppKey == null || TextUtils.isEmpty(configuration.testAppKey)) {
                result = "{\"codeType\": \"ZZM\",\"errcode\": \"12\",\"errmsg\": \"appKey不能为空\"}";
                return result;
            }
        } else {
            if (configuration.appId == null || TextUtils.isEmpty(configuration.appId)) {
                result = "{\"codeType\": \"ZZM\",\"errcode\": \"11\",\"errmsg\": \"appId不能为空\"}";
                return result;
            }
            if (configuration.appKey == null || TextUtils.isEmpty(configuration.appKey)) {
                result = "{\"codeType\": \"ZZM\",\"errcode\": \"12\",\"errmsg\": \"appKey不能为空\"}";
                return result;
            }
        }
        if (code == null || TextUtils.isEmpty(code)) {
            result = "{\"codeType\": \"ZZM\",\"errcode\": \"4\",\"errmsg\": \"参数code不能为空\"}";
            return result;
        }
        if (configuration.version == null || TextUtils.isEmpty(configuration.version)) {
            result = "{\"codeType\": \"ZZM\",\"errcode\": \"5\",\"errmsg\": \"参数version不能为空\"}";
            return result;
        }
        // With no network this returns an empty string and sends nothing.
        if (!DeviceUtils.isNetworkAvailable(configuration.context)) {
            return result;
        }
        Log.e("decodemsg1", "http token:" + (TextUtils.isEmpty(token) ? "empty" : "set"));
        HashMap<String, String> map = new HashMap<String, String>();
        // token is still null here when init never found a full credential pair.
        map.put("token", token);
        map.put("code", code);
        map.put("version", configuration.version);
        // Sends the configured region, or the runtime one when the configured value is empty.
        map.put("locationNum", getLocationNum());
        map.put("imei", configuration.imei);
        map.put("phoneType", configuration.phoneType);
        map.put("appPlatform", configuration.appPlatform);
        map.put("netType", configuration.netType);
        map.put("channel", configuration.channel);
        map.put("lang", configuration.lang);
        map.put("country", configuration.country);
        String url = "https://api.decoder.example/zcode/decodej";
        // debug switches the request to the test server.
        if (configuration.debug) {
            url = "https://ttapi.decoder.example:9292/code-api/zcode/decodej";
        }
        // Both URLs set above begin with https, so the HTTPS post is the branch taken; the plain
        // post serves only an http URL.
        if (url.startsWith("http://")) {
            result = HttpUtils.requestPost(url, map);
        } else {
            result = HttpUtils.requestHttpsPost(url, map);
        }
        return result;
    }
}
