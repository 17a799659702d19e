/*
 * Connects an ApplyReturnActivity instance to its layout. bind looks up each required view in the
 * source, casts it to the target field's type and stores it, then attaches debounced click
 * listeners that forward to the activity's handler methods. Fourteen view fields are assigned.
 * Three of the six click targets are also stored as fields, while the refund type, refund reason
 * and submit views only get listeners. unbind clears the same fourteen fields.
 */
package cn.lorletia.module.msfn.main.ui.aftersale;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class ApplyReturnActivity$$ViewBinder<T extends ApplyReturnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup passes a description naming the field, which ButterKnife puts in the exception
    // it raises when the id is absent from the layout, so a renamed or removed id fails here at
    // bind time rather than later as a null field.
    target.container = finder.castView(finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    target.productIcon = finder.castView(finder.findRequiredView(source, R.id.product_icon, "field 'productIcon'"), R.id.product_icon, "field 'productIcon'");
    target.productName = finder.castView(finder.findRequiredView(source, R.id.product_name, "field 'productName'"), R.id.product_name, "field 'productName'");
    target.productModel = finder.castView(finder.findRequiredView(source, R.id.product_model, "field 'productModel'"), R.id.product_model, "field 'productModel'");
    target.productNum = finder.castView(finder.findRequiredView(source, R.id.product_num, "field 'productNum'"), R.id.product_num, "field 'productNum'");
    target.productPrice = finder.castView(finder.findRequiredView(source, R.id.product_price, "field 'productPrice'"), R.id.product_price, "field 'productPrice'");
    View view;
    // Each upload slot uses one lookup for both its field and its listener. All three slots
    // forward to the same selectPic method, which tells them apart by the view it receives.
    view = finder.findRequiredView(source, R.id.upload_image1, "field 'uploadImage1' and method 'selectPic'");
    target.uploadImage1 = finder.castView(view, R.id.upload_image1, "field 'uploadImage1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_image2, "field 'uploadImage2' and method 'selectPic'");
    target.uploadImage2 = finder.castView(view, R.id.upload_image2, "field 'uploadImage2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_image3, "field 'uploadImage3' and method 'selectPic'");
    target.uploadImage3 = finder.castView(view, R.id.upload_image3, "field 'uploadImage3'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPic(p0);
      }
    });
    target.refundTypeText = finder.castView(finder.findRequiredView(source, R.id.refund_type_text, "field 'refundTypeText'"), R.id.refund_type_text, "field 'refundTypeText'");
    target.refundReasonText = finder.castView(finder.findRequiredView(source, R.id.refund_reason_text, "field 'refundReasonText'"), R.id.refund_reason_text, "field 'refundReasonText'");
    target.tvMessage = finder.castView(finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'"), R.id.tv_message, "field 'tvMessage'");
    target.etMoney = finder.castView(finder.findRequiredView(source, R.id.et_money, "field 'etMoney'"), R.id.et_money, "field 'etMoney'");
    target.etRefundExplain = finder.castView(finder.findRequiredView(source, R.id.et_refund_explain, "field 'etRefundExplain'"), R.id.et_refund_explain, "field 'etRefundExplain'");
    // These three views are found only to attach click handlers and no field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.refund_type, "method 'selecteRefundType'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecteRefundType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refund_reason, "method 'selecteRefundReason'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecteRefundReason(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned, so the activity stops holding its views. The click
   * listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.productIcon = null;
    target.productName = null;
    target.productModel = null;
    target.productNum = null;
    target.productPrice = null;
    target.uploadImage1 = null;
    target.uploadImage2 = null;
    target.uploadImage3 = null;
    target.refundTypeText = null;
    target.refundReasonText = null;
    target.tvMessage = null;
    target.etMoney = null;
    target.etRefundExplain = null;
  }
}
