package cn.lorletia.module.msfn.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /**
     * True when a network is connected; otherwise, with showToast, says so in a toast.
     */
    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        boolean available = info != null && info.isConnected();
        if (!available && showToast) {
            ToastUtils.showToast(context, "网络不可用，请检查网络设置");
        }
        return available;
    }
}
