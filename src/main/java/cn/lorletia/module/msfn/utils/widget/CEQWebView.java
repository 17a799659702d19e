/*
 * A WebView subclass that applies one fixed set of settings in each constructor and tears itself
 * down in a set order in destroy. The settings turn on JavaScript, file access, automatic image
 * loading, DOM storage and an 8 MB application cache kept in the app's cache directory. destroy
 * frees memory, detaches both clients, stops loading, clears history and leaves its parent before
 * calling the platform destroy.
 */
package cn.lorletia.module.msfn.utils.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 自定义WebView
 */

@SuppressLint("SetJavaScriptEnabled")
public class CEQWebView extends WebView {

    public CEQWebView(Context context) {
        super(context);
        init(context);
    }

    public CEQWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CEQWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs last in each constructor, so the superclass is fully set up before getSettings is used.
     */
    private void init(Context aIpContext) {
        requestFocusFromTouch();
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setAllowFileAccess(true);
        getSettings().setLoadsImagesAutomatically(true);

        // 实现H5数据缓存功能的：
        getSettings().setAppCacheEnabled(true);
        getSettings().setDomStorageEnabled(true);

        // 设置缓存大小为8M
        getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        // Uses the application context's cache directory, so the path does not depend on which
        // Activity created the view.
        String cacheDirPath = aIpContext.getApplicationContext().getCacheDir().getAbsolutePath();
        getSettings().setAppCachePath(cacheDirPath);
    }

    @Override
    public void destroy() {
        // Any exception during teardown is logged and swallowed, so callers never see one from
        // destroy.
        try {
            freeMemory();
            super.setWebViewClient(null);
            super.setWebChromeClient(null);
            stopLoading();
            clearHistory();
            // The view is taken out of its parent before super.destroy because a WebView is meant
            // to be detached from the view tree before it is destroyed.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            removeAllViews();
            super.destroy();
        } catch (Exception e) {
            Log.e("SGWebView", e.getMessage());
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }


}
