/*
 * Wires the registration screen's views to a RegisterActivity. bind looks up each required view in
 * the given source and casts three of them into etAccount, etValid and tvGetValid. It gives four
 * views a debounced click listener that forwards to target.onClick. unbind clears only those three
 * fields, because the other clicked views are never stored.
 */
package cn.lorletia.module.msfn.main.ui.user.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

@SuppressWarnings("unchecked")
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so a
    // layout missing any of these ids breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.register_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.register_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.register_valid, "field 'etValid'");
    target.etValid = finder.castView(view, R.id.register_valid, "field 'etValid'");
    // This view is both stored and clickable, so one lookup feeds both the field cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.register_get_valid, "field 'tvGetValid' and method 'onClick'");
    target.tvGetValid = finder.castView(view, R.id.register_get_valid, "field 'tvGetValid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etAccount = null;
    target.etValid = null;
    target.tvGetValid = null;
  }
}
