package cn.lorletia.module.msfn.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import cn.lorletia.module.msfn.main.module.AppModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

    /**
     * Clicks closer together than this count as a double click.
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when the previous call was less than half a second ago.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /**
     * A new, not yet existing file for a camera photo, "IMG_yyyyMMdd_HHmmss.jpg" in the app's
     * external pictures folder (its files folder when there is no external storage).
     */
    public static File getOutputMediaFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(dir, "IMG_" + timeStamp + ".jpg");
    }

    public static String getPath(Context context, Uri uri) {
        return FileHelper.getPath(context, uri);
    }

    public static String getUriFilePath(Uri uri) {
        return uri.getPath();
    }

    /**
     * The folder of the downloaded start-page images, ending with a separator.
     */
    public static String getStartPageDownLoadImgFolder() {
        Context context = AppModule.INSTANCE.getContext();
        return new File(context.getFilesDir(), "startPage").getAbsolutePath() + File.separator;
    }

    /**
     * "/a/b/c.jpg" gives "c.jpg".
     */
    public static String getFileNameWithSuffix(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static void copyFile(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
