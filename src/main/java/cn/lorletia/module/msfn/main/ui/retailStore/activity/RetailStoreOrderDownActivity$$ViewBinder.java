/*
 * Connects three clickable views of RetailStoreOrderDownActivity to its single onChoiceClick
 * handler. bind looks up each id in source and attaches a DebouncingOnClickListener that passes
 * the clicked view on, so the switch in the activity decides what each tap does.
 */
package cn.lorletia.module.msfn.main.ui.retailStore.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class RetailStoreOrderDownActivity$$ViewBinder<T extends RetailStoreOrderDownActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so all three
    // ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.rl_buy_history, "method 'onChoiceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoiceClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_scan_order_down, "method 'onChoiceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoiceClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_to_shop_car, "method 'onChoiceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoiceClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
