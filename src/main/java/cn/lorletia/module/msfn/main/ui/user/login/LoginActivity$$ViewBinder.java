/*
 * Wires the login screen's views into a LoginActivity and clears them again on unbind. bind looks
 * up each required view by id, casts three of them into the target's etAccount, etPsd and ivEye
 * fields, and gives five clickable views debounced listeners. All five listeners forward to the
 * single target.onClick, which then branches on the view id. unbind nulls only the three fields
 * and leaves the listeners on the views.
 */
package cn.lorletia.module.msfn.main.ui.user.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.login_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.login_psd, "field 'etPsd'");
    target.etPsd = finder.castView(view, R.id.login_psd, "field 'etPsd'");
    // The eye icon is both a field and a click source, so the same found view is cast into ivEye
    // and then given a listener.
    view = finder.findRequiredView(source, R.id.login_eye, "field 'ivEye' and method 'onClick'");
    target.ivEye = finder.castView(view, R.id.login_eye, "field 'ivEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget, "method 'onClick'");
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
    view = finder.findRequiredView(source, R.id.to_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the three fields are released here, so the target stops referring to those views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.etAccount = null;
    target.etPsd = null;
    target.ivEye = null;
  }
}
