/*
 * Wires the password-change screen's views to a ResetPasswordActivity. bind stores the three
 * password fields and their three eye icons. It attaches debounced click listeners that forward to
 * target.onClick for the icons, the submit button and the close icon. unbind nulls all six stored
 * views; the submit and close views are only clicked, never stored.
 */
package cn.lorletia.module.msfn.main.ui.user.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

@SuppressWarnings("unchecked")
public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout lacking any of these ids fails at bind time with the
    // quoted description.
    view = finder.findRequiredView(source, R.id.et_old_psd, "field 'etOldPsd'");
    target.etOldPsd = finder.castView(view, R.id.et_old_psd, "field 'etOldPsd'");
    // Each eye icon is both a field and a click source, so one lookup serves both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.iv_old_pw_eye, "field 'ivOldPwEye' and method 'onClick'");
    target.ivOldPwEye = finder.castView(view, R.id.iv_old_pw_eye, "field 'ivOldPwEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_psd, "field 'setPsd'");
    target.setPsd = finder.castView(view, R.id.set_psd, "field 'setPsd'");
    view = finder.findRequiredView(source, R.id.iv_pw_eye1, "field 'ivPwEye1' and method 'onClick'");
    target.ivPwEye1 = finder.castView(view, R.id.iv_pw_eye1, "field 'ivPwEye1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_psd_comfirm, "field 'setPsdComfirm'");
    target.setPsdComfirm = finder.castView(view, R.id.set_psd_comfirm, "field 'setPsdComfirm'");
    view = finder.findRequiredView(source, R.id.iv_pw_eye2, "field 'ivPwEye2' and method 'onClick'");
    target.ivPwEye2 = finder.castView(view, R.id.iv_pw_eye2, "field 'ivPwEye2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The debounced listener drops repeat taps that arrive before it re-enables itself, which
    // limits duplicate submissions from this button.
    view = finder.findRequiredView(source, R.id.btn_set, "method 'onClick'");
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

  /**
   * Clearing the fields stops the activity from holding views after unbinding; views that are only
   * clicked need no clearing.
   */
  @Override
  public void unbind(T target) {
    target.etOldPsd = null;
    target.ivOldPwEye = null;
    target.setPsd = null;
    target.ivPwEye1 = null;
    target.setPsdComfirm = null;
    target.ivPwEye2 = null;
  }
}
