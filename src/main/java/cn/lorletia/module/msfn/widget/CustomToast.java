package cn.lorletia.module.msfn.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A toast shown in the middle of the screen. A new text replaces the one still showing.
 */
public class CustomToast {

    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
