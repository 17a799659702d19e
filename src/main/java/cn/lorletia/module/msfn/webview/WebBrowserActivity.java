/*
 * Shows a page in an SGWebView whose source comes from intent extras: a non-empty URL is loaded,
 * otherwise a given HTML string is rendered. The title handler starts from the title extra, and
 * the page's own title replaces it only when that extra is empty. Back steps through the view's
 * history before leaving, and the view is destroyed with the activity.
 */
package cn.lorletia.module.msfn.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.widget.SGWebView;

/**
 * 网页：打开 KBROWSER_HOME_URL 的地址，或显示 KBROWSER_HOME_HTML 的内容（标题为 kBROWSER_TITLE）
 */
public class WebBrowserActivity extends BaseActivity {

    private SGWebView webView;
    private String title;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_web_browser;
    }

    @Override
    public void initView() {
        webView = (SGWebView) findViewById(R.id.webview);
        // Without a given title the page's own title is shown.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Tests the field read from the title extra in initTitleHandler; when a title was
                // given, page titles never replace it.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    titleHandler.setTitle(pageTitle);
                }
            }
        });

        String url = getIntent().getStringExtra("KBROWSER_HOME_URL");
        String html = getIntent().getStringExtra("KBROWSER_HOME_HTML");
        if (!TextUtils.isEmpty(url)) {
            // The URL wins when both extras are set; with neither, nothing is loaded.
            webView.loadUrl(url);
        } else if (html != null) {
            // Rendered as UTF-8 text/html with no base URL and no history URL.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        title = getIntent().getStringExtra("kBROWSER_TITLE");
        titleHandler = new AbsTitleHandler(this)
                .setTitle(title)
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // This screen asks for no runtime permissions.
        return new String[0];
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the pages opened in the view before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the WebView's resources before the activity's own teardown.
            webView.destroy();
        }
        super.onDestroy();
    }
}
