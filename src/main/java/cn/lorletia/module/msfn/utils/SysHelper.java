/*
 * Caches device and app details as strings in a single-instance enum, INS. Each getter fills its
 * field on the first call and then returns the cached value for the life of the process. An empty
 * result is looked up again on the next call.
 */
package cn.lorletia.module.msfn.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * Android系统帮助类
 */

public enum SysHelper {
    INS;

    private String imei;
    private String version;
    private String screen;
    private String channel;

    /**
     * mContext is not used here.
     */
    public String getImei(Context mContext){
        if(TextUtils.isEmpty(imei)){
            imei = VersionUtil.getIMEI();
        }
        return imei;
    }

    public String getVersion(Context mContext){
        if(TextUtils.isEmpty(version)){
            version = VersionUtil.getAppVersionName(mContext);
        }
        return version;
    }

    public String getScreen(Context mContext){

        // The screen size is read once, as width then height, e.g. "1080*1920".
        if(TextUtils.isEmpty(screen)){
            DisplayMetrics mDisplayMetrics = mContext.getResources().getDisplayMetrics();
            int w = mDisplayMetrics.widthPixels;
            int h = mDisplayMetrics.heightPixels;
            StringBuffer sb = new StringBuffer();
            sb.append(w);
            sb.append("*");
            sb.append(h);
            screen = sb.toString();
        }

        return screen;
    }

    public String getChannel(Context mContext){
        if(TextUtils.isEmpty(channel)){
            channel = VersionUtil.getChannelValue(mContext);
        }
        return channel;
    }
}
