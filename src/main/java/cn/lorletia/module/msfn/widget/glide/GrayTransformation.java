/*
 * Glide transformation that copies a bitmap at its own size onto an ARGB_8888 bitmap through a
 * colour filter with saturation 0, leaving only grey tones while alpha is kept.
 */
package cn.lorletia.module.msfn.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Draws the image in grey tones.
 */
public class GrayTransformation extends BitmapTransformation {

    public GrayTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        ColorMatrix saturation = new ColorMatrix();
        // Saturation 0 makes each pixel's red, green and blue the same weighted mix of the three,
        // so hue is dropped but brightness stays.
        saturation.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(saturation));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public String getId() {
        // One id for all instances, since none carries settings.
        return getClass().getName();
    }
}
