/*
 * Connects OrderCreateActivity's annotated fields and click handlers to its layout. bind looks up
 * each required view by id in the source and casts it into the matching field of the target. It
 * also wires the invoice row to onChoiceClick and the submit button to comfirmOrder. unbind clears
 * only the five view fields, so the click listeners stay attached to their views.
 */
package cn.lorletia.module.msfn.main.ui.retailStore.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class OrderCreateActivity$$ViewBinder<T extends OrderCreateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup. The text passed with each id names the field or method that the
        // view serves.
        View view;

        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");

        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");

        view = finder.findRequiredView(source, R.id.ll_goods, "field 'llGoods'");
        target.llGoods = finder.castView(view, R.id.ll_goods, "field 'llGoods'");

        view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
        target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");

        view = finder.findRequiredView(source, R.id.tv_invoice_info, "field 'tvInvoiceInfo'");
        target.tvInvoiceInfo = finder.castView(view, R.id.tv_invoice_info, "field 'tvInvoiceInfo'");

        view = finder.findRequiredView(source, R.id.id_invoice, "method 'onChoiceClick'");
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so rapid taps do
        // not open the dialog or submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChoiceClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_submit, "method 'comfirmOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.comfirmOrder(p0);
            }
        });
    }

    /**
     * Nulls the five view fields so the activity no longer holds references to those views.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvDesc = null;
        target.llGoods = null;
        target.tvTotalMoney = null;
        target.tvInvoiceInfo = null;
    }
}
