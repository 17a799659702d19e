/*
 * Binds the password-reset screen's views to its activity on top of the parent verify-code binder.
 * It finds the new-password field and eye icon by ID, sends eye taps to the activity's onClick,
 * and clears both fields on unbind.
 */
package cn.lorletia.module.msfn.main.ui.home.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> extends BaseVerifyCodeActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the parent binding first so the inherited verify-code fields are set before this
    // screen's own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rt_reset_pwd, "field 'pwdEditView'");
    target.pwdEditView = finder.castView(view, R.id.rt_reset_pwd, "field 'pwdEditView'");
    view = finder.findRequiredView(source, R.id.iv_eye, "field 'eyeView' and method 'onClick'");
    target.eyeView = finder.castView(view, R.id.iv_eye, "field 'eyeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.pwdEditView = null;
    target.eyeView = null;
  }
}
