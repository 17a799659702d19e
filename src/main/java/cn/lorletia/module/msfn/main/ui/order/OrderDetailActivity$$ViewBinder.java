/*
 * Connects the order detail screen's fields to the views of its layout and routes clicks from
 * several of those views into the screen's single onClick method. bind looks each view up by id
 * through the Finder, casts it to the field's declared type and stores it on the target. For
 * clickable views it also installs a listener that forwards to target.onClick. unbind later sets
 * the same fields back to null. bind must run before any code reads the fields, and the activity
 * calls it from onCreate through ButterKnife.bind.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

/**
 * The type parameter lets this binder serve OrderDetailActivity or any subclass of it, since every
 * field is reached through T.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Source is the object the views are looked up in; for an activity target it is the activity
   * itself. Fields are assigned in the order below, so a failure partway leaves the earlier fields
   * already set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error. A missing view therefore fails here at bind time rather than showing up
    // later as a null field.
    view = finder.findRequiredView(source, R.id.order_id, "field 'tvOrderId'");
    // castView casts to the field's declared type. A layout view of another class fails at this
    // point, with the same descriptive text.
    target.tvOrderId = finder.castView(view, R.id.order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.order_deliver_time, "field 'orderDeliverTime'");
    target.orderDeliverTime = finder.castView(view, R.id.order_deliver_time, "field 'orderDeliverTime'");
    view = finder.findRequiredView(source, R.id.order_pay_time, "field 'orderPayTime'");
    target.orderPayTime = finder.castView(view, R.id.order_pay_time, "field 'orderPayTime'");
    view = finder.findRequiredView(source, R.id.order_name, "field 'orderUser'");
    target.orderUser = finder.castView(view, R.id.order_name, "field 'orderUser'");
    view = finder.findRequiredView(source, R.id.order_phone, "field 'orderUserPhone'");
    target.orderUserPhone = finder.castView(view, R.id.order_phone, "field 'orderUserPhone'");
    view = finder.findRequiredView(source, R.id.order_address, "field 'orderAddress'");
    target.orderAddress = finder.castView(view, R.id.order_address, "field 'orderAddress'");
    view = finder.findRequiredView(source, R.id.order_total, "field 'orderTotal'");
    target.orderTotal = finder.castView(view, R.id.order_total, "field 'orderTotal'");
    view = finder.findRequiredView(source, R.id.order_discount, "field 'orderDiscount'");
    target.orderDiscount = finder.castView(view, R.id.order_discount, "field 'orderDiscount'");
    view = finder.findRequiredView(source, R.id.order_package, "field 'orderPackage'");
    target.orderPackage = finder.castView(view, R.id.order_package, "field 'orderPackage'");
    view = finder.findRequiredView(source, R.id.order_freight, "field 'orderFreight'");
    target.orderFreight = finder.castView(view, R.id.order_freight, "field 'orderFreight'");
    view = finder.findRequiredView(source, R.id.order_account, "field 'orderAccount'");
    target.orderAccount = finder.castView(view, R.id.order_account, "field 'orderAccount'");
    view = finder.findRequiredView(source, R.id.order_contact_im, "field 'orderContactIm'");
    target.orderContactIm = finder.castView(view, R.id.order_contact_im, "field 'orderContactIm'");
    // This view is both stored in a field and routed to onClick, so the description names both for
    // the error message.
    view = finder.findRequiredView(source, R.id.order_contact_phone, "field 'orderContactPhone' and method 'onClick'");
    target.orderContactPhone = finder.castView(view, R.id.order_contact_phone, "field 'orderContactPhone'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run the reset
    // posted by the previous click. A quick double tap therefore reaches target.onClick once, not
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_package, "field 'orderPackageLL' and method 'onClick'");
    // The field is declared as a plain View, so no cast is needed and any view class in the layout
    // is accepted.
    target.orderPackageLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_package_last, "field 'orderPackageLast'");
    target.orderPackageLast = finder.castView(view, R.id.order_package_last, "field 'orderPackageLast'");
    view = finder.findRequiredView(source, R.id.order_package_time, "field 'orderPackageTime'");
    target.orderPackageTime = finder.castView(view, R.id.order_package_time, "field 'orderPackageTime'");
    view = finder.findRequiredView(source, R.id.ll_item_product, "field 'productLL'");
    target.productLL = finder.castView(view, R.id.ll_item_product, "field 'productLL'");
    view = finder.findRequiredView(source, R.id.order_left, "field 'orderLeft'");
    target.orderLeft = finder.castView(view, R.id.order_left, "field 'orderLeft'");
    view = finder.findRequiredView(source, R.id.order_right, "field 'orderRight'");
    target.orderRight = finder.castView(view, R.id.order_right, "field 'orderRight'");
    view = finder.findRequiredView(source, R.id.order_pay_price, "field 'orderPayPrice'");
    // Like orderPackageLL, this field is a plain View, so it is assigned without a cast.
    target.orderPayPrice = view;
    view = finder.findRequiredView(source, R.id.iv_order_status, "field 'ivOrderStatus'");
    target.ivOrderStatus = finder.castView(view, R.id.iv_order_status, "field 'ivOrderStatus'");
    view = finder.findRequiredView(source, R.id.order_pay_mode, "field 'orderPayMode'");
    target.orderPayMode = finder.castView(view, R.id.order_pay_mode, "field 'orderPayMode'");
    view = finder.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice'");
    target.llInvoice = finder.castView(view, R.id.ll_invoice, "field 'llInvoice'");
    view = finder.findRequiredView(source, R.id.invoice_type, "field 'invoiceType'");
    target.invoiceType = finder.castView(view, R.id.invoice_type, "field 'invoiceType'");
    view = finder.findRequiredView(source, R.id.order_ticket_head, "field 'orderTicketHead'");
    target.orderTicketHead = finder.castView(view, R.id.order_ticket_head, "field 'orderTicketHead'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.ll_order_finish, "field 'llOrderFinish' and method 'onClick'");
    target.llOrderFinish = finder.castView(view, R.id.ll_order_finish, "field 'llOrderFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // Only a click listener is attached here. The activity keeps no field for this view, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.shop_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_customer_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields; the click listeners set in bind stay on the views. Once
   * orderDeliverTime is null, the activity's countdown handler returns without rescheduling, which
   * ends its loop.
   */
  @Override
  public void unbind(T target) {
    target.tvOrderId = null;
    target.orderStatus = null;
    target.orderDeliverTime = null;
    target.orderPayTime = null;
    target.orderUser = null;
    target.orderUserPhone = null;
    target.orderAddress = null;
    target.orderTotal = null;
    target.orderDiscount = null;
    target.orderPackage = null;
    target.orderFreight = null;
    target.orderAccount = null;
    target.orderContactIm = null;
    target.orderContactPhone = null;
    target.orderPackageLL = null;
    target.orderPackageLast = null;
    target.orderPackageTime = null;
    target.productLL = null;
    target.orderLeft = null;
    target.orderRight = null;
    target.orderPayPrice = null;
    target.ivOrderStatus = null;
    target.orderPayMode = null;
    target.llInvoice = null;
    target.invoiceType = null;
    target.orderTicketHead = null;
    target.tvShopName = null;
    target.llOrderFinish = null;
    target.container = null;
  }
}
