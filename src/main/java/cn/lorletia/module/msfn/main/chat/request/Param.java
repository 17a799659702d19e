/*
 * Base request parameters captured when an instance is built: a location string from LocationUtils
 * when the app context exists, and the screen size in pixels as "width*height". The fields are
 * protected for subclasses. URL_REQUEST is a mutable static path shared by every instance.
 */
package cn.lorletia.module.msfn.main.chat.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.utils.LocationUtils;

/**
 * @desc request param
 */
public class Param {

    public static String URL_REQUEST = "/iflashbuy/rest/queryform/";

    protected String location;
    protected String screen;

    public Param() {
        Context context = AppModule.INSTANCE.getContext();
        if (context != null) {
            location = LocationUtils.getLocation(context);
        }
        screen = getScreenDesc();
    }

    /**
     * The value is computed once and cached in screen; a 1080 by 1920 display gives "1080*1920".
     * Unlike the constructor, this method does not check for a null app context.
     */
    public String getScreenDesc() {
        if (TextUtils.isEmpty(screen)) {
            Context context = AppModule.INSTANCE.getContext();
            DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();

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

}
