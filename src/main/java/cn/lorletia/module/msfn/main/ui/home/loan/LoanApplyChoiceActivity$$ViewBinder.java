/*
 * Wires both choice rows of LoanApplyChoiceActivity to its onChoiceClick handler through
 * ButterKnife's Finder, where findRequiredView raises an error if a row id is absent from the
 * layout. Each row gets its own DebouncingOnClickListener, so rapid repeat taps are dropped, and
 * the clicked row view is passed on so the handler can tell the rows apart by id.
 */
package cn.lorletia.module.msfn.main.ui.home.loan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class LoanApplyChoiceActivity$$ViewBinder<T extends cn.lorletia.module.msfn.main.ui.home.loan.LoanApplyChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_company, "method 'onChoiceClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChoiceClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_person, "method 'onChoiceClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChoiceClick(p0);
        }
      });
  }

  /**
   * No fields are bound here, so there is nothing to clear on unbind.
   */
  @Override public void unbind(T target) {
  }
}
