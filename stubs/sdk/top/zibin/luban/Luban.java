/*
 * A small replacement of the Luban image compressor, written from the app's callers
 * (UploadModule, ZCodeUploadFileUtils): Luban.get(context).load(file).setCompressListener(l)
 * .launch() compresses the image on a worker thread - decoded with the smallest power-of-two
 * inSampleSize that brings its longer side to at most MAX_SIDE pixels, then written as JPEG
 * (quality QUALITY) into the app's cache directory "luban_disk_cache" - and hands the new file
 * to the listener (onSuccess, or onError when the file is no readable image).
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    private static final String CACHE_DIR = "luban_disk_cache";
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final File cacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File file;
    private OnCompressListener listener;

    private Luban(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        return new Luban(new File(context.getCacheDir(), CACHE_DIR));
    }

    /** The image file to compress. */
    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts compressing; the outcome reaches the listener on the main thread. */
    public void launch() {
        if (listener != null) {
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deliverSuccess(compress(file));
                } catch (Exception e) {
                    deliverError(e);
                }
            }
        }, "Luban").start();
    }

    private File compress(File source) throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("image file not found: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("image could not be decoded: " + source);
        }
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            bitmap.recycle();
            throw new IOException("cache directory could not be made: " + cacheDir);
        }
        File target = new File(cacheDir, System.currentTimeMillis() + "_" + source.getName().hashCode() + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("image could not be written: " + target);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    private void deliverSuccess(final File result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }
        });
    }

    private void deliverError(final Throwable e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(e);
                }
            }
        });
    }
}
