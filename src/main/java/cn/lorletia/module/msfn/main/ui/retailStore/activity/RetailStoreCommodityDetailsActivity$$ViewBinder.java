/*
 * Connects five views of the commodity-details layout to the activity's single onChoiceClick
 * handler, which then tells them apart by view id. bind looks up each view in source and attaches
 * a DebouncingOnClickListener, which passes a burst of taps on as one click. No view references
 * are stored on the target, so unbind has nothing to release.
 */
package cn.lorletia.module.msfn.main.ui.retailStore.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class RetailStoreCommodityDetailsActivity$$ViewBinder<T extends RetailStoreCommodityDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from source, so each of the
    // five ids must exist in the inflated layout before bind runs.
    view = finder.findRequiredView(source, R.id.ll_shopping_basket1, "method 'onChoiceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoiceClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_scan1, "method 'onChoiceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoiceClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_retail_store1, "method 'onChoiceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoiceClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shopping_cart_add, "method 'onChoiceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoiceClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shopping_cart_reduce, "method 'onChoiceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoiceClick(p0);
      }
    });
  }

  /**
   * Empty because bind stores nothing on the target; the listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
  }
}
