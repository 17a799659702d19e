/*
 * Connects an ApplyReturnDetailActivity instance to the views of its layout. bind looks up each
 * resource id in source through the finder, casts the view to the type of the matching activity
 * field and stores it there. It also attaches click forwarding to the four views that trigger the
 * activity's onClick. unbind sets the same fields back to null, so bind must run before the
 * activity touches any of these fields, and unbind only after it stops using them.
 */
package cn.lorletia.module.msfn.main.ui.aftersale;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

/**
 * Typed on T so the same binder serves ApplyReturnDetailActivity and any subclass, writing
 * directly into its package-visible fields.
 */
public class ApplyReturnDetailActivity$$ViewBinder<T extends ApplyReturnDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The lookups run in field declaration order. The first missing or mistyped view throws and
     * stops the rest, leaving later fields unassigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field quoted here when the layout has no
        // view with this id, rather than returning null.
        view = finder.findRequiredView(source, R.id.tv_point_step1, "field 'tvPointStep1'");
        // castView converts the found View to the declared field type, here ImageView; a view of
        // another class under this id makes it throw with the same description.
        target.tvPointStep1 = finder.castView(view, R.id.tv_point_step1, "field 'tvPointStep1'");
        view = finder.findRequiredView(source, R.id.tv_content_step1, "field 'tvContentStep1'");
        target.tvContentStep1 = finder.castView(view, R.id.tv_content_step1, "field 'tvContentStep1'");
        view = finder.findRequiredView(source, R.id.tv_point_step2, "field 'tvPointStep2'");
        target.tvPointStep2 = finder.castView(view, R.id.tv_point_step2, "field 'tvPointStep2'");
        view = finder.findRequiredView(source, R.id.tv_content_step2, "field 'tvContentStep2'");
        target.tvContentStep2 = finder.castView(view, R.id.tv_content_step2, "field 'tvContentStep2'");
        view = finder.findRequiredView(source, R.id.tv_point_step3, "field 'tvPointStep3'");
        target.tvPointStep3 = finder.castView(view, R.id.tv_point_step3, "field 'tvPointStep3'");
        view = finder.findRequiredView(source, R.id.tv_content_step3, "field 'tvContentStep3'");
        target.tvContentStep3 = finder.castView(view, R.id.tv_content_step3, "field 'tvContentStep3'");
        view = finder.findRequiredView(source, R.id.tv_point_step4, "field 'tvPointStep4'");
        target.tvPointStep4 = finder.castView(view, R.id.tv_point_step4, "field 'tvPointStep4'");
        view = finder.findRequiredView(source, R.id.tv_content_step4, "field 'tvContentStep4'");
        target.tvContentStep4 = finder.castView(view, R.id.tv_content_step4, "field 'tvContentStep4'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        // The description names both the field and onClick because this one view feeds both, so a
        // missing view breaks the field and the click handler together.
        view = finder.findRequiredView(source, R.id.order_left, "field 'orderLeft' and method 'onClick'");
        target.orderLeft = finder.castView(view, R.id.order_left, "field 'orderLeft'");
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap reaches target.onClick once; p0 is the clicked view, which onClick
        // switches on by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same pattern as order_left: the view is stored in orderRight and routed to the shared
        // onClick.
        view = finder.findRequiredView(source, R.id.order_right, "field 'orderRight' and method 'onClick'");
        target.orderRight = finder.castView(view, R.id.order_right, "field 'orderRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_log, "field 'tvLog'");
        target.tvLog = finder.castView(view, R.id.tv_log, "field 'tvLog'");
        // The row container, not its inner text view tvLog, receives the click, so a tap anywhere
        // on the row reaches onClick.
        view = finder.findRequiredView(source, R.id.ll_log, "field 'llLog' and method 'onClick'");
        target.llLog = finder.castView(view, R.id.ll_log, "field 'llLog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_logistic, "field 'tvLogistic'");
        target.tvLogistic = finder.castView(view, R.id.tv_logistic, "field 'tvLogistic'");
        // Likewise the logistics row as a whole is the click target, while tvLogistic only shows
        // text.
        view = finder.findRequiredView(source, R.id.ll_logistic, "field 'llLogistic' and method 'onClick'");
        target.llLogistic = finder.castView(view, R.id.ll_logistic, "field 'llLogistic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.product_icon, "field 'productIcon'");
        target.productIcon = finder.castView(view, R.id.product_icon, "field 'productIcon'");
        view = finder.findRequiredView(source, R.id.product_name, "field 'productName'");
        target.productName = finder.castView(view, R.id.product_name, "field 'productName'");
        view = finder.findRequiredView(source, R.id.product_model, "field 'productModel'");
        target.productModel = finder.castView(view, R.id.product_model, "field 'productModel'");
        view = finder.findRequiredView(source, R.id.product_num, "field 'productNum'");
        target.productNum = finder.castView(view, R.id.product_num, "field 'productNum'");
        view = finder.findRequiredView(source, R.id.product_price, "field 'productPrice'");
        target.productPrice = finder.castView(view, R.id.product_price, "field 'productPrice'");
        view = finder.findRequiredView(source, R.id.ll_normal, "field 'llNormal'");
        target.llNormal = finder.castView(view, R.id.ll_normal, "field 'llNormal'");
        view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
        target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
        view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
        target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
        target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
        // The field is declared as a plain View, so the found view is assigned without castView.
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
    }

    /**
     * Clears every reference bind stored. Only the fields are reset; the click listeners stay
     * attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvPointStep1 = null;
        target.tvContentStep1 = null;
        target.tvPointStep2 = null;
        target.tvContentStep2 = null;
        target.tvPointStep3 = null;
        target.tvContentStep3 = null;
        target.tvPointStep4 = null;
        target.tvContentStep4 = null;
        target.tvStatus = null;
        target.tvAddress = null;
        target.tvPhone = null;
        target.orderLeft = null;
        target.orderRight = null;
        target.tvLog = null;
        target.llLog = null;
        target.tvLogistic = null;
        target.llLogistic = null;
        target.productIcon = null;
        target.productName = null;
        target.productModel = null;
        target.productNum = null;
        target.productPrice = null;
        target.llNormal = null;
        target.tvReason = null;
        target.tvTotalMoney = null;
        target.tvDate = null;
        target.tvNo = null;
        target.container = null;
        target.llContent = null;
        target.line = null;
    }
}
