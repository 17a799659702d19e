/*
 * Decodes a code from a bitmap by retrying at smaller sizes: it tries scale 1.0, then 0.5, then
 * 0.25. It reports the first non-empty message through onAnalyzeSuccess, or NO_CODE_FOUND through
 * onAnalyzeFailed.
 */
package cn.teldato.zzm.net;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import cn.teldato.zzm.Zcode;

public class ZcodeImageDecodeRunable implements Runnable {

    private float scale = 1.0f;
    public Bitmap finalBitmap;
    public Zcode.AnalyzeCallback callback;

    public ZcodeImageDecodeRunable(Bitmap finalBitmap, Zcode.AnalyzeCallback callback) {
        this.finalBitmap = finalBitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        Bitmap scaleBitmap = Bitmap.createBitmap(finalBitmap, 0, 0,
                finalBitmap.getWidth(), finalBitmap.getHeight(), matrix, true);

        String message=  Zcode.getInstance().decode(scaleBitmap);

        if(message!=null&&!TextUtils.isEmpty(message)){
            callback.onAnalyzeSuccess(message);
        }else {
            // scale is a field that is never reset, so an instance tries three scales and stops
            // when it halves to 0.125. Running the same instance again starts from the leftover
            // scale.
            scale /= 2;
            if(scale<0.250F){
                callback.onAnalyzeFailed(Zcode.NO_CODE_FOUND);
            }else{
                run();
            }
        }
    }
}
