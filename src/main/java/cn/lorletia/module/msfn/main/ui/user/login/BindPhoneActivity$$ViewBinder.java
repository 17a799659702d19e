/*
 * Connects a BindPhoneActivity to its layout views. bind finds each required view by id in the
 * source, casts it into the matching target field, and gives the three clickable ids a
 * DebouncingOnClickListener that forwards the tap to target.onClick. unbind clears the five view
 * fields. bind must run before the activity reads any of these fields.
 */
package cn.lorletia.module.msfn.main.ui.user.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forget_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.forget_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.forget_valid, "field 'etValid'");
    target.etValid = finder.castView(view, R.id.forget_valid, "field 'etValid'");
    // One lookup serves both the field and the click listener, which is why the error text names
    // both.
    view = finder.findRequiredView(source, R.id.forget_get_valid, "field 'tvGetValid' and method 'onClick'");
    target.tvGetValid = finder.castView(view, R.id.forget_get_valid, "field 'tvGetValid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_eye, "field 'ivEye' and method 'onClick'");
    target.ivEye = finder.castView(view, R.id.forget_eye, "field 'ivEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_psd, "field 'etPsd'");
    target.etPsd = finder.castView(view, R.id.forget_psd, "field 'etPsd'");
    // The submit button gets no field, only its click routing.
    view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners stay on the views; only the target's references are nulled.
   */
  @Override
  public void unbind(T target) {
    target.etAccount = null;
    target.etValid = null;
    target.tvGetValid = null;
    target.ivEye = null;
    target.etPsd = null;
  }
}
