/*
 * Shows a modal dialog that describes a product's service terms: authenticity, seven-day return
 * and scan-to-buy. The constructor stores a context and a ProductInfoBean. onCreate inflates the
 * layout, looks up the views, routes clicks on the close icon and confirm button to this dialog,
 * and fills every text view with fixed strings. onClick dismisses the dialog when either of those
 * two views is tapped.
 */
package cn.lorletia.module.msfn.main.ui.product.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductInfoBean;

public class ProductRuleDialog extends Dialog implements View.OnClickListener {
    private TextView tvCodeState;
    private TextView tvAuthenticState;
    private TextView tvCodePurchase;
    private TextView tvAlteration;
    private TextView tvAlterationState;
    private ImageView ivScannerClose;
    private Button btnDetrmine;
    private Context mContext;
    private ProductInfoBean productResul;

    public ProductRuleDialog(Context context, ProductInfoBean result) {
        // The theme passed to the Dialog constructor controls the window's look before any content
        // is set.
        super(context, R.style.Scanner_Dialog);
        this.mContext = context;
        productResul = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before the findViewById calls, or they return null and
        // the following setText and setOnClickListener calls throw.
        setContentView(R.layout.dialog_service_description);
        tvAuthenticState = (TextView) findViewById(R.id.tv_authentic_state);
        tvCodeState = (TextView) findViewById(R.id.tv_code_state);
        tvCodePurchase = (TextView) findViewById(R.id.tv_code_purchase);
        tvAlterationState = (TextView) findViewById(R.id.tv_alteration_state);
        tvAlteration = (TextView) findViewById(R.id.tv_alteration);
        ivScannerClose = (ImageView) findViewById(R.id.iv_scanner_close);
        btnDetrmine = (Button) findViewById(R.id.btn_detrmine);
        ivScannerClose.setOnClickListener(this);
        btnDetrmine.setOnClickListener(this);
        // All five texts are constant strings, so the dialog shows the same terms for every
        // product.
        tvAuthenticState.setText("商家承诺该商品为正品");
        tvAlteration.setText("七天退换");
        tvAlterationState.setText("消费者满足7天无理由退换货申请条件下的前提下，可提出“7天无理由退换货”的申请");
        tvCodePurchase.setText("扫码即购");
        tvCodeState.setText("该商品赋有直知码，可直接扫码购买");
    }


    /**
     * Only delegates to Dialog.setCancelable and adds no behaviour.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void onClick(View v) {
        // The close icon and the confirm button both end the dialog; clicks from any other view id
        // are ignored.
        if (v.getId() == R.id.iv_scanner_close || v.getId() == R.id.btn_detrmine) {
            dismiss();
        }
    }
}
