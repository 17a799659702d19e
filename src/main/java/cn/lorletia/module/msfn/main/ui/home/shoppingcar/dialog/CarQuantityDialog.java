/*
 * Lets the user change a cart quantity within the range 1 to QUANTITY_MAX. The starting value
 * comes from the "car_quantity" argument. The plus and minus buttons step a stored field and write
 * it into the edit box. OK reads the edit box instead and reports a valid number to the listener.
 * Arguments must be set before the dialog is created, because onCreateDialog reads them without a
 * null check.
 */
package cn.lorletia.module.msfn.main.ui.home.shoppingcar.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

public class CarQuantityDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Upper limit used both by the plus button and by the check on the typed value when OK is
     * pressed.
     */
    private int QUANTITY_MAX = 1000;

    /**
     * Value shown by the stepper buttons; onCreateDialog overwrites it from the arguments, and a
     * valid OK press overwrites it again.
     */
    private int quantity = 1;
    private EditText valueView;
    private View addView, subView;
    private TextView cancelView, okView;
    private CarQuantityListener quantityListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.no_bg_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_car_quantity);

        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // The enter and exit animation is set on the window attributes, and these are written back
        // by setAttributes below.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_anim;

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        window.setAttributes(lp);

        // addView holds the tv_subtraction view and subView holds tv_add; onClick decides by view
        // id, so these field names do not affect the behaviour.
        addView = dialog.findViewById(R.id.tv_subtraction);
        subView = dialog.findViewById(R.id.tv_add);
        valueView = (EditText) dialog.findViewById(R.id.et_value);
        cancelView = (TextView) dialog.findViewById(R.id.tv_cancel);
        okView = (TextView) dialog.findViewById(R.id.tv_ok);

        addView.setOnClickListener(this);
        subView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
        // If the "car_quantity" key is missing, Bundle.getInt returns 0, and the dialog opens
        // showing 0 until a button is pressed.
        quantity = getArguments().getInt("car_quantity");
        valueView.setText(String.valueOf(quantity));
        return dialog;
    }

    public void setQuantityListener(CarQuantityListener quantityListener) {
        this.quantityListener = quantityListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_subtraction) {//减
            // Minus steps from the stored field, not from any typed text, and stops at 1: for
            // example, 1 becomes 0 and is clamped back to 1.
            quantity--;
            if (quantity < 1) {
                quantity = 1;
            }
            valueView.setText(String.valueOf(quantity));
        } else if (id == R.id.tv_add) {
            // Plus stops at the maximum: for example, 1000 becomes 1001 and is clamped back to
            // 1000.
            quantity++;
            if (quantity > QUANTITY_MAX) {
                quantity = QUANTITY_MAX;
            }
            valueView.setText(String.valueOf(quantity));

        } else if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();

        } else if (id == R.id.tv_ok) {
            // OK trusts only the edit box. Empty text, non-numbers, values too large for an int
            // (such as "99999999999") and values outside 1 to 1000 (such as "0" or "1001") all
            // return early, so the dialog stays open.
            String value = valueView.getText().toString();
            if(TextUtils.isEmpty(value)){
                return;
            }
            int newQuantity;
            try {
                newQuantity = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return;
            }
            if (newQuantity < 1 || newQuantity > QUANTITY_MAX) {
                return;
            }
            quantity = newQuantity;
            if (quantityListener != null) {
                // The listener is notified before the dismiss, and only for a value that passed
                // every check above.
                quantityListener.onCarQuantityChange(quantity);
            }
            dismissAllowingStateLoss();

        }
    }

    public interface CarQuantityListener {
        void onCarQuantityChange(int quantity);
    }

}
