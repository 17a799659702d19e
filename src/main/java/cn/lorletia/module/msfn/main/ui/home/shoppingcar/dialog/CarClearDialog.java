/*
 * Shows a centered confirmation dialog with cancel and OK buttons: both buttons close it, and only
 * OK then calls the listener registered through setClearClickListener. If no listener has been
 * set, OK only closes the dialog.
 */
package cn.lorletia.module.msfn.main.ui.home.shoppingcar.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.lorletia.module.msfn.R;

public class CarClearDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Optional callback for the OK button; it stays null until setClearClickListener is called,
     * and onClick checks for that.
     */
    private ClearClickListener clearClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.no_bg_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_car_clear);

        // Touching outside does not close the dialog, so the user has to choose one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        window.setAttributes(lp);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(this);
        return dialog;
    }

    public void setClearClickListener(ClearClickListener clearClickListener) {
        this.clearClickListener = clearClickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // dismissAllowingStateLoss does not throw if the host has already saved its state, so
            // a late tap cannot crash the dialog.
            dismissAllowingStateLoss();

        } else if (id == R.id.tv_ok) {
            // The dismiss is requested before the listener runs, so the listener is called while
            // the dialog is already closing.
            dismissAllowingStateLoss();
            if (clearClickListener != null) {
                clearClickListener.onClearClick();
            }
        }
    }

    public interface ClearClickListener {
        void onClearClick();
    }
}
