/*
 * Every overload leads into showToast(Context, String), which ignores a null context or empty
 * text. It then shows the toast at once on the main thread, or posts it to mainHandler from any
 * other thread.
 */
package cn.lorletia.module.msfn.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.lorletia.module.msfn.config.ZcodeApplication;

/**
 * Short toasts, shown on the main thread whichever thread asks. Empty texts show nothing.
 */
public class ToastUtils {

    /**
     * This handler is bound to the main looper when the class loads, so its posts run on the UI
     * thread whichever thread calls.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        showToast(ZcodeApplication.getContext(), msg);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps a posted toast from holding an activity that may finish
        // before the toast runs.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
