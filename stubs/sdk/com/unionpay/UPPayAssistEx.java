/*
 * Stand-in for the UnionPay UPPay plugin's UPPayAssistEx: billing is not rebuilt here; it answers
 * unpaid. startPay hands the calling activity the plugin's result, "pay_result" = "fail", through
 * its onActivityResult, which the app reads as not paid.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UPPayAssistEx {

    private static final String TAG = "UPPayAssistEx";
    /** The request code the plugin's pay screen is started with. */
    private static final int REQUEST_PAY = 10;

    /**
     * Starts paying the order with transaction number tn. There is no UnionPay plugin here, so
     * nothing is paid: once startPay has returned, the activity gets the plugin's answer
     * "pay_result" = "fail" through onActivityResult, as if the plugin's screen had closed.
     * Returns 0 (started).
     */
    public static int startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        final Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // onActivityResult is protected; no plugin screen exists to return through.
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_PAY, Activity.RESULT_CANCELED, data);
                } catch (InvocationTargetException e) {
                    // an exception of the app's own onActivityResult goes on as it is
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (NoSuchMethodException | IllegalAccessException e) {
                    Log.e(TAG, "pay result not delivered", e);
                }
            }
        });
        return 0;
    }
}
