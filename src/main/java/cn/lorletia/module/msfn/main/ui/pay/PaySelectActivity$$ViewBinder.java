/*
 * Connects the payment-selection screen's views to its fields and its tap handler. bind looks up
 * each required view by id in the source. It casts four of them into the target's image and text
 * fields. It gives five clickable ids a debouncing listener, and every listener forwards to the
 * target's single click method. unbind clears only the four view fields.
 */
package cn.lorletia.module.msfn.main.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class PaySelectActivity$$ViewBinder<T extends PaySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id here
    // must exist in the screen's layout.
    view = (View) finder.findRequiredView(source, R.id.iv_pay_wechat, "field 'payWechat'");
    target.payWechat = (ImageView) finder.castView(view, R.id.iv_pay_wechat, "field 'payWechat'");
    view = (View) finder.findRequiredView(source, R.id.iv_pay_ali, "field 'payAli'");
    target.payAli = (ImageView) finder.castView(view, R.id.iv_pay_ali, "field 'payAli'");
    view = (View) finder.findRequiredView(source, R.id.iv_pay_union, "field 'payUnion'");
    target.payUnion = (ImageView) finder.castView(view, R.id.iv_pay_union, "field 'payUnion'");
    view = (View) finder.findRequiredView(source, R.id.order_price, "field 'payPrice'");
    target.payPrice = (TextView) finder.castView(view, R.id.order_price, "field 'payPrice'");
    // Taps are received on these ids, not on the icon ids bound above; click tells the five apart
    // by the view's id.
    view = (View) finder.findRequiredView(source, R.id.pay_wechat, "method 'click'");
    // DebouncingOnClickListener drops a tap that comes right after another, so a quick double tap
    // on the pay button does not start two payments.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.pay_ali, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.pay_union, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.pay_master, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.pay_btn, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the view fields are nulled; the clickable views keep their listeners, which still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.payWechat = null;
    target.payAli = null;
    target.payUnion = null;
    target.payPrice = null;
  }
}
