/*
 * Shows a bottom-anchored, full-width dialog for choosing between two invoice type codes, "S0_PER"
 * and "S0_ENT". Tapping either option stores its code and highlights it. OK hands the current code
 * to the listener and closes the dialog, while Cancel closes it without a callback.
 */
package cn.lorletia.module.msfn.main.ui.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

public class InvoiceTypeDialog extends Dialog implements View.OnClickListener {

    private TextView  invoiceTypeSingle;
    private TextView  invoiceTypeCompany ;
    /**
     * The constructor always overwrites this default with the caller's value.
     */
    private String       invoiceType = "S0_PER";
    private InvoiceTypeOnClickListener invoiceTypeOnClickListener;

    /**
     * The listener may be null; OK then only dismisses the dialog.
     */
    public InvoiceTypeDialog(@NonNull Context context,String invoiceType, InvoiceTypeOnClickListener invoiceTypeOnClickListener) {
        super(context, R.style.app_custom_dialog);
        this.invoiceType = invoiceType;
        this.invoiceTypeOnClickListener = invoiceTypeOnClickListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invoice_type);
        setCanceledOnTouchOutside(true);

        invoiceTypeSingle  = (TextView)  findViewById(R.id.dialog_txt_invoice_single);
        invoiceTypeCompany = (TextView)  findViewById(R.id.dialog_txt_invoice_company);

        invoiceTypeSingle.setOnClickListener(this);
        invoiceTypeCompany.setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_ok).setOnClickListener(this);

        // Preselection calls performClick, which runs onClick to set the colours, so it must come
        // after the listeners are attached above. A null or empty type falls back to "S0_PER". Any
        // other unknown value highlights nothing but is kept, and OK returns it unchanged unless
        // the user taps an option.
        if(!TextUtils.isEmpty(invoiceType)){
            if("S0_PER".equals(invoiceType)){
                invoiceType = "S0_PER";
                invoiceTypeSingle.performClick();
            }else if("S0_ENT".equals(invoiceType)){
                invoiceType = "S0_ENT";
                invoiceTypeCompany.performClick();
            }
        }else{
            invoiceType = "S0_PER";
            invoiceTypeSingle.performClick();
        }
        // The window is pinned to the bottom at full width with its own animation, so it behaves
        // like a bottom sheet.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v)
    {
        // The selected option turns blue and the other turns grey, so exactly one looks chosen
        // after either tap.
        switch (v.getId()){
            case  R.id.dialog_txt_invoice_single:
                invoiceType = "S0_PER";
                invoiceTypeSingle.setTextColor(Color.parseColor("#0076FF"));
                invoiceTypeCompany.setTextColor(Color.parseColor("#333333"));
                break;
            case  R.id.dialog_txt_invoice_company:
                invoiceType = "S0_ENT";
                invoiceTypeCompany.setTextColor(Color.parseColor("#0076FF"));
                invoiceTypeSingle.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.dialog_cancel:
                this.dismiss();
                break;
            case R.id.dialog_ok:
                if(invoiceTypeOnClickListener != null){
                    invoiceTypeOnClickListener.invoiceOnClick(invoiceType);
                }
                this.dismiss();
                break;
        }
    }

    /**
     * Receives the chosen code, "S0_PER" or "S0_ENT", or the unrecognized initial value when
     * nothing was tapped.
     */
    public interface InvoiceTypeOnClickListener{
        void invoiceOnClick(String invoiceType);
    }

}
