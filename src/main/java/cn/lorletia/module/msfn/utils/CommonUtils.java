package cn.lorletia.module.msfn.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.util.Locale;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * 11 digits starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 6 to 20 characters of letters and digits, with at least one of each.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");

    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean checkPasswordComplex(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * Keeps the first three and last four digits: "13812345678" gives "138****5678". Anything
     * shorter than 11 characters is returned as it is.
     */
    public static String hideMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void copy(String content, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
        }
    }

    /**
     * Shows the price with two decimals, the yuan part in bigSize sp and the decimal part in
     * smallSize sp, e.g. "¥12.50"; the "¥" is put in front (in smallSize) when showSymbol is set.
     */
    public static void setPriceText(TextView textView, double price, int bigSize, int smallSize, boolean showSymbol) {
        String value = String.format(Locale.US, "%.2f", price);
        String symbol = showSymbol ? "¥" : "";
        SpannableString text = new SpannableString(symbol + value);
        int point = symbol.length() + value.indexOf('.');
        if (!TextUtils.isEmpty(symbol)) {
            text.setSpan(new AbsoluteSizeSpan(smallSize, true), 0, symbol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setSpan(new AbsoluteSizeSpan(bigSize, true), symbol.length(), point, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(smallSize, true), point, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
