/*
 * Reads this app's own package facts (version code and name, manifest meta-data values and a
 * channel value), plus the device model, maker and OS release, all through static methods. Most
 * calls look the package up through the application context from ZcodeApplication;
 * getAppVersionName and getChannelValue use the Context passed in instead. Lookup failures are
 * caught and printed, so callers get an empty string or null instead of an exception.
 */
package cn.lorletia.module.msfn.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.lorletia.module.msfn.config.ZcodeApplication;

/**
 * 版本工具类
 */

public class VersionUtil {

    /**
     * Turns the integer versionCode into decimal text, so 42 becomes "42"; it stays "" if the
     * lookup throws NameNotFoundException.
     */
    public static       String getVersionCode() {
        PackageManager packageManager = ZcodeApplication.getContext().getPackageManager();
        String         versionCode    = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(ZcodeApplication.getContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static       String getVersionName() {
        PackageManager packageManager = ZcodeApplication.getContext().getPackageManager();
        String         versionName    = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(ZcodeApplication.getContext().getPackageName(), 0);
            // The name is returned as stored, so it can be null when the manifest sets none; ""
            // comes back only when the lookup fails.
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    //读取清单文件中的 meta-data 值
    public static String getAppMetaData(final String key) {
        String val = null;
        // A null or empty key returns null before any package lookup is made.
        if (TextUtils.isEmpty(key))
            return null;
        try {
            PackageManager packMgr = ZcodeApplication.getContext().getPackageManager();
            if (null != packMgr) {
                // GET_META_DATA is required; without it ApplicationInfo.metaData is left null and
                // every key would read as null.
                ApplicationInfo appInfo = packMgr.getApplicationInfo(ZcodeApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
                if (null != appInfo) {
                    if (null != appInfo.metaData) {
                        // Bundle.getString gives null when the key is absent or its value is not a
                        // String, such as a numeric meta-data value.
                        val = appInfo.metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return val;
    }

    public static String getIMEI() {
        // The factory is built with the application context before the static getUuid call is
        // made.
        DeviceUuidFactory uuidFactory = new DeviceUuidFactory(ZcodeApplication.getContext());
        String            info        = DeviceUuidFactory.getUuid().toString();
        return info;
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm         = context.getPackageManager();
            PackageInfo    pi         = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty name becomes "" so the contains check below cannot throw.
            if (versionName == null || versionName.length() <= 0) {
                versionName = "";
            }
            // Keeps only the text before the first hyphen: "1.2.3-beta" becomes "1.2.3", and "2.0"
            // is unchanged.
            if (versionName.contains("-")) {
                versionName = versionName.substring(0, versionName.indexOf("-"));
            }
        } catch (Exception e) {
            // The exception is both printed and logged, and whatever versionName held at that
            // point is returned.
            e.printStackTrace();
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public static String getChannelValue(Context ctx) {
        try {
            String msg = "";
            try {
                ApplicationInfo appInfo = ctx.getPackageManager()
                        .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                // Reads the CHANNEL entry untyped because the manifest may store it as a number or
                // as text.
                Object o = appInfo.metaData == null ? null : appInfo.metaData.get("CHANNEL");
                if (o != null) {
                    // An Integer such as 1001 becomes "1001" and a String is used as is; any other
                    // type leaves msg as "".
                    if (o instanceof Integer) {
                        msg = ((Integer) o) + "";
                    } else if (o instanceof String) {
                        msg = (String) o;
                    }
                    if (msg != null) {
                        // Deletes every occurrence of a fixed marker word and then trims the ends;
                        // replaceAll treats that marker as a regex.
                        msg = msg.replaceAll("iflashbuyshangou", "").trim();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                //如果在清单文件中没有获取到渠道值，则返回空字符串
            }

            // Gives "" when the package, the meta-data bundle or the CHANNEL key is missing.
            return msg;
        } finally {
        }
    }

    public static String getPhoneModel() {
        /** 手机型号:M805  */
        return android.os.Build.MODEL;
    }

    public static String getPhoneCompany() {
        /** 手机生产厂商:HuaWei */
        return android.os.Build.MANUFACTURER;
    }

    /**
     * Returns the user-visible Android release text, for example "9".
     */
    public static String getSystemVersion(){
        return  android.os.Build.VERSION.RELEASE;
    }

}
