/*
 * Base for the app's screens. onCreate builds a vertical LinearLayout holding the subclass's title
 * bar, a hidden one-pixel divider and the inflated page layout. It then sets the status bar color,
 * binds views with ButterKnife, and calls initView() and then initData() before asking for the
 * permissions the subclass lists. It forwards activity results and permission results to one
 * listener each. It also owns a lazily created LoadingDialog, which is dismissed in onDestroy.
 */
package cn.lorletia.module.msfn.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.PermissionHelper;
import cn.lorletia.module.msfn.widget.dialog.LoadingDialog;

import java.util.Arrays;

/**
 * Activity基类: the toolbar from initTitleHandler() sits above the layout of
 * getLayoutViewResID(), then the views are bound and initView(), initData() run, and the
 * permissions of requestPermissonList() are asked for.
 */
public abstract class BaseActivity extends AppCompatActivity implements IActivity {

    /**
     * Request code for the startup permission request; its results reach the registered
     * permissions listener together with this code.
     */
    private static final int CODE_REQUEST_PERMISSON = 12330;

    protected AbsTitleHandler titleHandler;
    protected PermissionHelper permissionHelper;
    /**
     * The activity itself, set first in onCreate so that it is already available when the subclass
     * hooks run.
     */
    protected Activity mContext;

    private LoadingDialog waitingDialog;
    private View titleDivide;
    /**
     * Only one listener of each kind is held; a later setter call replaces the earlier one.
     */
    private IOnActivityResultListener onActivityResultListener;
    private IOnRequestPermissionsResultListener onRequestPermissionsResultListener;

    public abstract AbsTitleHandler initTitleHandler();

    public abstract String[] requestPermissonList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        permissionHelper = PermissionHelper.getInstance(this);
        initContentView();
        setStatusBarColorResource(R.color.colorPrimary);
        // Binding needs the content view set by initContentView, so it must stay after that call
        // and before initView.
        ButterKnife.bind(this);
        initView();
        initData();
        String[] permissions = requestPermissonList();
        // A null or empty list skips the request entirely.
        if (permissions != null && permissions.length > 0) {
            permissionHelper.requestPermissions(CODE_REQUEST_PERMISSON, Arrays.asList(permissions));
        }
    }

    /**
     * 标题栏在上，页面布局在下；没有标题栏或页面布局时只放另一个
     */
    private void initContentView() {
        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);

        // A null handler gives a page with no title bar and no divider, and showTitleDivide then
        // does nothing.
        titleHandler = initTitleHandler();
        if (titleHandler != null) {
            titleHandler.onCreate();
            View titleView = titleHandler.getView();
            rootView.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleHandler.setupNavigationListener();
            // showTitleBar() before onCreate() only stored the flag.
            titleHandler.showTitleBar(titleHandler.isShow());

            titleDivide = new View(this);
            titleDivide.setBackgroundColor(ContextCompat.getColor(this, R.color.color_dddddd));
            titleDivide.setVisibility(View.GONE);
            rootView.addView(titleDivide, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        int layoutResID = getLayoutViewResID();
        // Zero or less means there is no page layout, so only the title bar is shown.
        if (layoutResID > 0) {
            // Inflated against rootView but not attached, then added with zero height and weight 1
            // so it fills the height left under the title bar.
            View contentView = LayoutInflater.from(this).inflate(layoutResID, rootView, false);
            rootView.addView(contentView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(rootView);
    }

    /**
     * 标题栏下的分隔线
     */
    public void showTitleDivide(boolean show) {
        if (titleDivide != null) {
            titleDivide.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 状态栏颜色，resId 可以是颜色，也可以是图片（如渐变）
     */
    public void setStatusBarColorResource(int resId) {
        // Below Lollipop the status bar is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag must be cleared and the bar-background flag set, or
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable drawable = ContextCompat.getDrawable(this, resId);
            if (drawable instanceof ColorDrawable) {
                window.setStatusBarColor(((ColorDrawable) drawable).getColor());
            } else {
                // The bar is transparent and shows the window background drawn with the picture.
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setBackgroundDrawable(drawable);
            }
        }
    }

    @Override
    public Bundle getParamsBundle() {
        // Returns null when the activity was started without the bundle extra.
        return getIntent().getBundleExtra(kBundleParamsKey);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setOnActivityResultListener(IOnActivityResultListener listener) {
        this.onActivityResultListener = listener;
    }

    @Override
    public void setOnRequestPermissionsResultListener(IOnRequestPermissionsResultListener listener) {
        this.onRequestPermissionsResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (onActivityResultListener != null) {
            onActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (onRequestPermissionsResultListener != null) {
            onRequestPermissionsResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void showWaitingDialog() {
        showWaitingDialog(null);
    }

    @Override
    public void showWaitingDialog(String message) {
        // One dialog is reused for the activity's lifetime, so a tip set earlier stays when a
        // later call passes null or an empty message.
        if (waitingDialog == null) {
            waitingDialog = new LoadingDialog(this);
        }
        if (!TextUtils.isEmpty(message)) {
            waitingDialog.setTips(message);
        }
        // Skips show() when the dialog is already visible, or when the activity is finishing and
        // its window is going away.
        if (!waitingDialog.isShowing() && !isFinishing()) {
            waitingDialog.show();
        }
    }

    @Override
    public void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so that the dialog window does not outlive the
        // activity.
        dismissWaitingDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
