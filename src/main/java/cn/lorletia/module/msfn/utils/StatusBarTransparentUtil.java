/*
 * Three independent helpers act on an activity's window. setTranslucentStatus lays content under a
 * transparent status bar, setRootViewFitsSystemWindows decides whether the content root is padded
 * clear of it, and setStatusBarDarkTheme picks dark or light bar icons. After
 * setTranslucentStatus, a root that must not draw behind the bar needs
 * setRootViewFitsSystemWindows with true.
 */
package cn.lorletia.module.msfn.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：透明状态栏、深色/浅色状态栏文字、根布局是否为状态栏留出位置
 */
public class StatusBarTransparentUtil {

    /**
     * 状态栏透明，内容延伸到状态栏下面
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared because, while set, it overrides the colour given by
            // setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            // The flags are OR-ed into the current visibility so bits set elsewhere, such as the
            // light status bar bit, are kept.
            int option = decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before Lollipop there is no status bar colour call, so only the translucent flag is
            // used; below KitKat nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 根布局是否为状态栏留出位置
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Only the first child of the content frame, the activity's own layout, is changed; with
        // no child the call does nothing.
        if (contentView != null && contentView.getChildCount() > 0) {
            View rootView = contentView.getChildAt(0);
            rootView.setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * 状态栏文字：dark 为 true 时深色（浅色背景用），false 时白色
     */
    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        // The light status bar flag needs Marshmallow; on older versions the icon colour is left
        // as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int option = decorView.getSystemUiVisibility();
            if (dark) {
                option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                option &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(option);
        }
    }
}
