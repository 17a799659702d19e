/*
 * Binds the seven coupon text fields of a CouponDetailActivity to the views with matching ids, and
 * clears those fields again. bind() does each field in two steps. First, findRequiredView() looks
 * the id up in source, with a string that names the field for the error report. Then castView()
 * converts the found view to the field's TextView type. unbind() sets the same seven fields to
 * null so the activity no longer holds the views. Each line here must match an @Bind field in
 * CouponDetailActivity, by id and by field name.
 */
package cn.lorletia.module.msfn.main.ui.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;

public class CouponDetailActivity$$ViewBinder<T extends CouponDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each view is stored in its field before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_coupon_name, "field 'tvCouponName'");
    target.tvCouponName = finder.castView(view, R.id.tv_coupon_name, "field 'tvCouponName'");
    view = finder.findRequiredView(source, R.id.tv_coupon_value, "field 'tvCouponValue'");
    target.tvCouponValue = finder.castView(view, R.id.tv_coupon_value, "field 'tvCouponValue'");
    view = finder.findRequiredView(source, R.id.tv_coupon_condition_value, "field 'tvCouponConditionValue'");
    target.tvCouponConditionValue = finder.castView(view, R.id.tv_coupon_condition_value, "field 'tvCouponConditionValue'");
    view = finder.findRequiredView(source, R.id.tv_coupon_condition, "field 'tvCouponCondition'");
    target.tvCouponCondition = finder.castView(view, R.id.tv_coupon_condition, "field 'tvCouponCondition'");
    view = finder.findRequiredView(source, R.id.tv_coupon_time, "field 'tvCouponTime'");
    target.tvCouponTime = finder.castView(view, R.id.tv_coupon_time, "field 'tvCouponTime'");
    view = finder.findRequiredView(source, R.id.tv_coupon_desc, "field 'tvCouponDesc'");
    target.tvCouponDesc = finder.castView(view, R.id.tv_coupon_desc, "field 'tvCouponDesc'");
    view = finder.findRequiredView(source, R.id.tv_coupon_use, "field 'tvCouponUse'");
    target.tvCouponUse = finder.castView(view, R.id.tv_coupon_use, "field 'tvCouponUse'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind() set, in the same order, so none of them keeps its view
    // after unbinding.
    target.tvCouponName = null;
    target.tvCouponValue = null;
    target.tvCouponConditionValue = null;
    target.tvCouponCondition = null;
    target.tvCouponTime = null;
    target.tvCouponDesc = null;
    target.tvCouponUse = null;
  }
}
