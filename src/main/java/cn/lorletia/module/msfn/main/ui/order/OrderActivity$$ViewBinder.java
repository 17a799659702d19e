/*
 * Looks up OrderActivity's pager and tab indicator by id, casts them into its fields on bind, and
 * clears both on unbind; a missing id or a wrong view type makes bind throw.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override
  public void unbind(T target) {
    target.pager = null;
    target.indicator = null;
  }
}
