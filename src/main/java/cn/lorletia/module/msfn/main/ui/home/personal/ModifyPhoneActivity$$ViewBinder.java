/*
 * Connects the phone-change screen's fields to its activity by view ID. Taps on the submit button,
 * the new-number code link and the old-number code link all go to the activity's single onClick
 * through debouncing listeners, which drop rapid repeat taps.
 */
package cn.lorletia.module.msfn.main.ui.home.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

/**
 * Implements ViewBinder directly rather than extending a parent binder, so every field the
 * activity uses is bound here.
 */
public class ModifyPhoneActivity$$ViewBinder<T extends ModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_old_phone_desc, "field 'oldPhoneView'");
    target.oldPhoneView = finder.castView(view, R.id.tv_old_phone_desc, "field 'oldPhoneView'");
    view = finder.findRequiredView(source, R.id.et_old_code, "field 'oldCodeView'");
    target.oldCodeView = finder.castView(view, R.id.et_old_code, "field 'oldCodeView'");
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'phoneEditView'");
    target.phoneEditView = finder.castView(view, R.id.et_phone_num, "field 'phoneEditView'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'codeTextView'");
    target.codeTextView = finder.castView(view, R.id.et_code, "field 'codeTextView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.btn_submit, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'getCodeView' and method 'onClick'");
    target.getCodeView = finder.castView(view, R.id.tv_get_code, "field 'getCodeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The old-number code link is looked up only to attach the listener. No field keeps it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_get_old_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same six fields that bind assigned; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.oldPhoneView = null;
    target.oldCodeView = null;
    target.phoneEditView = null;
    target.codeTextView = null;
    target.submitBtn = null;
    target.getCodeView = null;
  }
}
