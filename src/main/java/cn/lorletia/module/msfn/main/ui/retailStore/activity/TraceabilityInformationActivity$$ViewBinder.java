/*
 * Wires the ll_to_retail_store_list view of TraceabilityInformationActivity to its onChoiceClick
 * through a DebouncingOnClickListener that passes the tapped view on; findRequiredView fails with
 * the given description if the id is missing from source.
 */
package cn.lorletia.module.msfn.main.ui.retailStore.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class TraceabilityInformationActivity$$ViewBinder<T extends TraceabilityInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_to_retail_store_list, "method 'onChoiceClick'");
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
