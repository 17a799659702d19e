/*
 * Binds the four views of one ordered-product row to a ProductHolder. bind looks up each required
 * view by id in the source and casts it into the holder's field, and unbind sets all four back to
 * null. No click listeners are wired for the row.
 */
package cn.lorletia.module.msfn.main.ui.retailStore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;

public class OrderCreateActivity$ProductHolder$$ViewBinder<T extends OrderCreateActivity.ProductHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.product_icon, "field 'productIcon'");
        target.productIcon = finder.castView(view, R.id.product_icon, "field 'productIcon'");

        view = finder.findRequiredView(source, R.id.product_name, "field 'productName'");
        target.productName = finder.castView(view, R.id.product_name, "field 'productName'");

        view = finder.findRequiredView(source, R.id.product_desc, "field 'productDesc'");
        target.productDesc = finder.castView(view, R.id.product_desc, "field 'productDesc'");

        view = finder.findRequiredView(source, R.id.product_price, "field 'productPrice'");
        target.productPrice = finder.castView(view, R.id.product_price, "field 'productPrice'");
    }

    @Override
    public void unbind(T target) {
        target.productIcon = null;
        target.productName = null;
        target.productDesc = null;
        target.productPrice = null;
    }
}
