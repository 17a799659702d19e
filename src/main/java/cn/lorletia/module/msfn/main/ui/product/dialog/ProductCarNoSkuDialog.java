/*
 * Dialog for a product with no SKU choices. It inflates dialog_no_sku_car, binds its image, price,
 * stock, quantity and confirm views, and shows a numeric quantity field that starts at num. The
 * plus and minus images are tagged "+" and "-", and the confirm button gets a click listener whose
 * body is empty, as is the dialog's own onClick.
 */
package cn.lorletia.module.msfn.main.ui.product.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.product.adapter.sku.SkuResultListener;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductSkuVOsBean;

public class ProductCarNoSkuDialog extends Dialog implements View.OnClickListener {

    private ImageView commodityImageView;
    private TextView priceMaxTextView;
    private TextView priceView;
    private TextView inventoryView;
    private TextView skuStockView;//库存数
    private TextView divisionImageView;//分割线
    private Button ensureBtnView;
    private ImageView subtractImageView;//数量相关
    private ImageView plusImageView;//数量相关
    private EditText numberEditView;//数量相关
    private ProductSkuVOsBean newProducts;
    private SkuResultListener skuResultListener;
    /**
     * The quantity shown in the number field starts at 1.
     */
    private int num = 1;

    public ProductCarNoSkuDialog(@NonNull Context context) {
        // Only the context is stored; views are bound later, in onCreate.
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set first, because the findViewById calls below search it and
        // return null before it exists.
        setContentView(R.layout.dialog_no_sku_car);
        commodityImageView = findViewById(R.id.image_commodity);
        priceMaxTextView = findViewById(R.id.tv_price_max);
        priceView = findViewById(R.id.tv_price);
        inventoryView = findViewById(R.id.tv_inventory);
        skuStockView = findViewById(R.id.tv_sku_stock);
        divisionImageView = findViewById(R.id.tv_division);
        ensureBtnView = findViewById(R.id.btn_ensure);
        subtractImageView = findViewById(R.id.image_subtract);
        plusImageView = findViewById(R.id.image_plus);
        numberEditView = findViewById(R.id.tv_numble);

        // Calling getTag() on either step image returns its "+" or "-" string.
        plusImageView.setTag("+");
        subtractImageView.setTag("-");
        // Restricts the quantity field to numeric input.
        numberEditView.setInputType(InputType.TYPE_CLASS_NUMBER);//限制数字
        // The field's initial text is num as a string, so it shows "1".
        numberEditView.setText(String.valueOf(num));
        ensureBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
