/*
 * Puts the views of the shipping-entry screen into the activity's fields and hooks up its two
 * click handlers. bind looks up each required id, casts it to the field's type and stores it. The
 * log-selector row and the submit button get debounced listeners that call selectExpress and
 * btnSubmit on the target. unbind nulls every field that bind assigned.
 */
package cn.lorletia.module.msfn.main.ui.aftersale;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class EditExpressActivity$$ViewBinder<T extends EditExpressActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_log, "field 'tvLog'");
    target.tvLog = finder.castView(view, R.id.tv_log, "field 'tvLog'");
    // This one view is both stored in llLog and given a click handler, so the description string
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.ll_log, "field 'llLog' and method 'selectExpress'");
    target.llLog = finder.castView(view, R.id.ll_log, "field 'llLog'");
    // DebouncingOnClickListener lets one click through and drops further clicks that come in too
    // quickly after it. A fast double tap therefore calls selectExpress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectExpress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The field is a plain View, so no cast is needed.
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_logistic, "field 'tvLogistic'");
    target.tvLogistic = finder.castView(view, R.id.tv_logistic, "field 'tvLogistic'");
    view = finder.findRequiredView(source, R.id.ll_logistic, "field 'llLogistic'");
    target.llLogistic = finder.castView(view, R.id.ll_logistic, "field 'llLogistic'");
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
    // btn_submit is bound only for its click handler and has no field. That is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Handing over the clicked view matches the signature btnSubmit(View) in the activity.
        target.btnSubmit(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvStatus = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvLog = null;
    target.llLog = null;
    target.line = null;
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
  }
}
