/*
 * Configures a WebView subclass with one fixed set of settings, applied by all three constructors
 * through init, and tears it down in a set order in destroy. Callers use it like a plain WebView.
 * JavaScript, DOM storage, file access and an application cache under the app's cache directory
 * are switched on at construction, and links open inside the view.
 */
package cn.lorletia.module.msfn.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class SGWebView extends WebView{

	public SGWebView(Context context) {
		super(context);
		init(context);
	}
	
	public SGWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SGWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		/** 获取触摸焦点 */
		requestFocusFromTouch();
		/** 滚动条覆盖在内容区域之外 */
		setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
		/** 支持JavaScript */
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDefaultTextEncodingName("UTF-8");
		// 设置渲染优先级为高
		getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		/** 设置可以访问本地文件 */
		getSettings().setAllowFileAccess(true);
		/** 自动加载图片 */
		getSettings().setLoadsImagesAutomatically(true);
		/** 开启应用缓存 */
		getSettings().setAppCacheEnabled(true);
		/** 开启 DOM storage API 功能 */
		getSettings().setDomStorageEnabled(true);
		// The app cache limit is 1024*1024*8 = 8,388,608 bytes (8 MB), and its path is the cache
		// directory taken from the application context.
		getSettings().setAppCacheMaxSize(1024*1024*8);
		String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
		getSettings().setAppCachePath(appCachePath);
		
		/** 允许JavaScript打开新窗口 */
		getSettings().setJavaScriptEnabled(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		getSettings().setSupportMultipleWindows(false);
		
		//在webview中打开链接
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient());
	}

	@Override
	public void destroy() {
		// Clients are cleared and loading is stopped before the view is detached from its parent
		// and super.destroy() runs. Any exception on the way is only logged, so destroy never
		// throws to its caller.
		try {
			/** free memory */
			freeMemory();
			
			/** clean up WebView instance */
			super.setWebViewClient(null);
			super.setWebChromeClient(null);
			stopLoading();
			clearHistory();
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
