/*
 * Translucent, full-screen dialog for entering a minimum price, a maximum price and a discount
 * flag. Starting values come from the arguments "minPrice", "maxPrice" and "hasDiscount". On
 * confirm, isInputError parses the fields into the shared fields and rejects a minimum above the
 * maximum. getResultIntent then packs those fields into an Intent for the FilterResultCallback,
 * and the dialog clears its inputs and dismisses. Tapping the background or the top strip
 * dismisses without reporting.
 */
package cn.lorletia.module.msfn.main.ui.product.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.product.callback.FilterResultCallback;
import cn.lorletia.module.msfn.utils.ToastUtils;

public class NewFilterProductDialog extends DialogFragment implements View.OnClickListener {

    private EditText minPriceView;
    private EditText maxPriceView;
    private CheckBox discountCheckView;
    private TextView okTextView;
    private TextView resetTextView;
    private FilterResultCallback filterResultCallback;
    private float minValue;
    private float maxValue;
    private boolean isDiscount = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);

        Bundle bundle = getArguments();
        if (bundle != null) {
            isDiscount = bundle.getBoolean("hasDiscount", false);
            // -1 marks a missing value. Only positive values are written back into the fields, so
            // 0 also shows as blank.
            minValue = bundle.getFloat("minPrice", -1);
            maxValue = bundle.getFloat("maxPrice", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_product_filter, container, false);
        rootView.findViewById(R.id.ll_bg).setOnClickListener(this);
        // The content panel has a listener that onClick ignores, so taps inside it are consumed
        // and do not reach ll_bg, which would dismiss.
        rootView.findViewById(R.id.ll_content).setOnClickListener(this);
        rootView.findViewById(R.id.ll_top).setOnClickListener(this);
        minPriceView = rootView.findViewById(R.id.ext_minPrice);
        maxPriceView = rootView.findViewById(R.id.ext_maxPrice);
        discountCheckView = rootView.findViewById(R.id.chk_discount);
        okTextView = rootView.findViewById(R.id.tv_ok);
        resetTextView = rootView.findViewById(R.id.tv_reset);
        okTextView.setOnClickListener(this);
        resetTextView.setOnClickListener(this);

        if (minValue > 0) {
            minPriceView.setText(String.valueOf(minValue));
        }
        if (maxValue > 0) {
            maxPriceView.setText(String.valueOf(maxValue));
        }

        discountCheckView.setChecked(isDiscount);
        return rootView;
    }

    public void setFilterResultCallback(FilterResultCallback resultCallback) {
        this.filterResultCallback = resultCallback;
    }

    /**
     * Writes minValue, maxValue and isDiscount as a side effect, and getResultIntent reads them,
     * so this must run first. A blank or unparsable field becomes -1 and is treated as absent. The
     * range is checked only when both fields parse. For example, "50" and "20" is an error, while
     * "abc" and "20" passes with a minimum of -1.
     */
    private boolean isInputError(){
        String minStr = minPriceView.getText().toString();
        String maxStr = maxPriceView.getText().toString();
        boolean isMinNull = false;
        boolean isMaxNull = false;

        if (TextUtils.isEmpty(minStr)) {
            isMinNull = true;
            minValue = -1;
        } else {
            try {
                minValue = Float.parseFloat(minStr);
            } catch (NumberFormatException e) {
                isMinNull = true;
                minValue = -1;
            }
        }

        if (TextUtils.isEmpty(maxStr)) {
            isMaxNull = true;
            maxValue = -1;
        } else {
            try {
                maxValue = Float.parseFloat(maxStr);
            } catch (NumberFormatException e) {
                isMaxNull = true;
                maxValue = -1;
            }
        }

        if (!isMinNull && !isMaxNull) {
            if (minValue > maxValue) {
                ToastUtils.showToast(getContext(),"最大值必须大于最小值");
                return true;//输入错误
            }
        }

        // The discount flag is read only when the input passes.
        isDiscount = discountCheckView.isChecked();
        return false;

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_ok) {
            if (!isInputError()){
                // Without a callback, confirming does nothing and the dialog stays open.
                if (filterResultCallback != null){
                    Intent intent = getResultIntent();
                    filterResultCallback.onFilterResult(intent);
                    doDismiss();
                }
            }

        } else if (viewId == R.id.tv_reset) {
            reset();
        } else if (viewId == R.id.ll_bg) {
            doDismiss();
        } else if (viewId == R.id.ll_top) {
            doDismiss();
        }
    }

    private void reset() {
        minPriceView.setText("");
        maxPriceView.setText("");
        discountCheckView.setChecked(false);
    }

    private void doDismiss(){
        // The fields are cleared before dismissing; the values already sent in the Intent are kept
        // in the fields minValue and maxValue.
        reset();
        // This variant does not throw if the host's state has already been saved.
        dismissAllowingStateLoss();
    }

    @NonNull
    private Intent getResultIntent() {
        Intent intent = new Intent();
        // "allClear" is sent when neither price is positive and discount is off, for example a
        // minimum of 0 with a blank maximum. Otherwise all three extras are sent, with -1 for any
        // blank price.
        if (minValue <= 0 && maxValue <= 0 && !isDiscount) {

            intent.putExtra("allClear", true);
        } else {
            intent.putExtra("minPrice", minValue);
            intent.putExtra("maxPrice", maxValue);
            intent.putExtra("hasDiscount", isDiscount);
        }
        return intent;
    }
}
