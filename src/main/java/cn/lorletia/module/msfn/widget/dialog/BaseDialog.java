/*
 * Base for the app's own dialogs: opens them with the app_custom_dialog style and no title bar.
 */
package cn.lorletia.module.msfn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import cn.lorletia.module.msfn.R;

/**
 * 自定义对话框基类：无标题栏，子类在 onCreate 中设置布局
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.app_custom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, and so before a subclass sets its content view, while
        // the window feature can still be set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
