/*
 * ButterKnife view binder for SuggestionActivity. bind looks up the description and account
 * EditTexts in the source, stores them into the target's fields, and routes submit-button clicks
 * to target.onClick through a debouncing listener. unbind clears only the two fields; the click
 * listener stays attached to the button.
 */
package cn.lorletia.module.msfn.main.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class SuggestionActivity$$ViewBinder<T extends SuggestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_problem_desc, "field 'problemDescView'");
    target.problemDescView = finder.castView(view, R.id.et_problem_desc, "field 'problemDescView'");
    view = finder.findRequiredView(source, R.id.forget_account, "field 'forgetAccount'");
    target.forgetAccount = finder.castView(view, R.id.forget_account, "field 'forgetAccount'");
    view = finder.findRequiredView(source, R.id.btn_suggestion_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.problemDescView = null;
    target.forgetAccount = null;
  }
}
