/*
 * A confirm dialog with message text, an OK button and an optional cancel button, shown at the
 * bottom of the screen. The constructor only stores the texts and the callback. The views are
 * built in init, which onCreate calls when the dialog is first shown. A tap on either button
 * reports to the callback and then closes the dialog.
 */
package cn.lorletia.module.msfn.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

public class CustomDialog extends Dialog {

    private Context context;
    private String content;
    private String btnOkString;
    private String btnCancelString;
    /**
     * Read only in init, so changing it after the dialog has been created does not show or hide
     * the cancel button.
     */
    boolean isShowCancel;
    /**
     * Becomes true only after onCreate has finished init.
     */
    boolean isOnCreate = false;

    private ClickListenerInterface clickListenerInterface;

    private TextView mContent, mDialogOk, mDialogCancel;
    private View dialogView;

    public interface ClickListenerInterface {

        /**
         * isOk is true for the OK button and false for cancel; data is always null from this
         * class.
         */
        void on(boolean isOk, String data);

    }

    public CustomDialog(Context context, String content, String btnOkString, String btnCancelString, boolean isShowCancel, ClickListenerInterface clickListenerInterface) {
        super(context, R.style.app_custom_dialog);
        this.context = context;
        this.btnOkString = btnOkString;
        this.content = content;
        this.btnCancelString = btnCancelString;
        this.isShowCancel = isShowCancel;
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside dismisses the dialog without calling the callback.
        setCanceledOnTouchOutside(true);
        init();
        isOnCreate = true;
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comfirm_view, null);
        setContentView(view);

        mContent = (TextView) view.findViewById(R.id.comfirm_text);
        mDialogOk = (TextView) view.findViewById(R.id.btn_ok);
        mDialogCancel = (TextView) view.findViewById(R.id.btn_cancel);
        mDialogCancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);

        // With null or empty content, the layout's own text stays in place.
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        }
        mDialogCancel.setText(btnCancelString);
        mDialogOk.setText(btnOkString);
        mDialogOk.setOnClickListener(new clickListener());
        mDialogCancel.setOnClickListener(new clickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Bottom gravity together with the AnimBottom style makes the dialog slide in from the
        // bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);

        dialogWindow.setWindowAnimations(R.style.AnimBottom);

        lp.width = displayMetrics.widthPixels;
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * The callback is read at click time, so replacing it here takes effect even after the dialog
     * is shown.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * One listener class serves both buttons and tells them apart by view id.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    if (clickListenerInterface != null)
                        clickListenerInterface.on(true, null);
                    break;
                case R.id.btn_cancel:
                    if (clickListenerInterface != null)
                        clickListenerInterface.on(false, null);
                    break;

            }
            // Runs after any click handled here, so OK also closes the dialog.
            CustomDialog.this.dismiss();
        }
    }

}
