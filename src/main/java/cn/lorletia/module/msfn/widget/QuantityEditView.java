/*
 * Lays out a minus cell, a number cell and a plus cell in one row and keeps the shown number in
 * step with the quantity field. Minus and plus step the quantity by one within 1 to 1000, redraw
 * it through init and then tell the listener. Tapping the number changes nothing and only asks the
 * listener to open an editor. Rows being bound call init, which sets the number without a
 * callback.
 */
package cn.lorletia.module.msfn.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 购物车商品数量编辑：减号、数量、加号。加减改变数量并回调，点数量回调编辑（弹出数量输入框）
 */
public class QuantityEditView extends LinearLayout implements View.OnClickListener {

    /**
     * Same bounds as the quantity dialog of the cart: 1 to 1000.
     */
    private static final int QUANTITY_MIN = 1;
    private static final int QUANTITY_MAX = 1000;

    private TextView subView;
    private TextView valueView;
    private TextView addView;
    /**
     * Starts at the lower bound, so a view never given init shows 1.
     */
    private int quantity = QUANTITY_MIN;
    private QuantityChangeListener quantityChangeListener;

    public QuantityEditView(Context context) {
        super(context);
        initView(context);
    }

    public QuantityEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Cell widths are dp turned into pixels: at density 2 the cells are 60, 88 and 60 px wide, and
     * each cell fills the row's height.
     */
    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        subView = createCell(context, "-", (int) (30 * density));
        valueView = createCell(context, String.valueOf(quantity), (int) (44 * density));
        addView = createCell(context, "+", (int) (30 * density));
        addView(subView);
        addView(valueView);
        addView(addView);
        subView.setOnClickListener(this);
        valueView.setOnClickListener(this);
        addView.setOnClickListener(this);
    }

    private TextView createCell(Context context, String text, int width) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.parseColor("#333333"));
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cell.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
        return cell;
    }

    /**
     * Shows a quantity without calling the listener, as when a row is bound.
     */
    public void init(int quantity) {
        // Takes the value as given; the 1 to 1000 bounds are applied only to the minus and plus
        // steps in onClick.
        this.quantity = quantity;
        valueView.setText(String.valueOf(quantity));
    }

    public void setQuantityChangeListener(QuantityChangeListener quantityChangeListener) {
        this.quantityChangeListener = quantityChangeListener;
    }

    @Override
    public void onClick(View v) {
        // The number cell reports the tap and returns before the step logic, so the quantity stays
        // as it was.
        if (v == valueView) {
            if (quantityChangeListener != null) {
                quantityChangeListener.onQuantityEditClick();
            }
            return;
        }
        // Minus at 1 and plus at 1000 change nothing and report nothing.
        int newQuantity = v == subView ? quantity - 1 : quantity + 1;
        if (newQuantity < QUANTITY_MIN || newQuantity > QUANTITY_MAX) {
            return;
        }
        // The field and text are updated before the listener runs, so it sees the new number on
        // screen; e.g. plus at 5 shows 6, then calls onQuantityChange(6).
        init(newQuantity);
        if (quantityChangeListener != null) {
            quantityChangeListener.onQuantityChange(newQuantity);
        }
    }

    public interface QuantityChangeListener {
        /**
         * 数量通过加减改变
         */
        void onQuantityChange(int num);

        /**
         * 点击了数量，需要输入数量
         */
        void onQuantityEditClick();
    }
}
