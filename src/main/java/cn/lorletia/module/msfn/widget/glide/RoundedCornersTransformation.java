/*
 * Glide transformation that draws a bitmap through a shader into a rounded rectangle inset by
 * margin on every side, on a new or pooled bitmap of the same size. Radius and margin are pixels,
 * used as given.
 */
package cn.lorletia.module.msfn.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the image's corners with a radius in pixels, leaving margin pixels transparent around
 * it.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        super(context);
        this.radius = radius;
        this.margin = margin;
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
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The image is not scaled into the inset rectangle; the shader keeps source coordinates,
        // so the margin band is cut off the image's edges. For 100 by 80 with margin 4, the filled
        // rect runs from (4, 4) to (96, 76).
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Both settings are in the cache key, so each pair of values is cached separately.
        return getClass().getName() + "(radius=" + radius + ", margin=" + margin + ")";
    }
}
