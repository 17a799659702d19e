/*
 * Binds the five views of a BaseVerifyCodeActivity from the source through the ButterKnife finder.
 * Clicks on the submit button and on the get-code text are routed to the target's onClick. unbind
 * nulls the fields but does not remove the listeners.
 */
package cn.lorletia.module.msfn.main.ui.home.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class BaseVerifyCodeActivity$$ViewBinder<T extends BaseVerifyCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'phoneEditView'");
    target.phoneEditView = finder.castView(view, R.id.et_phone_num, "field 'phoneEditView'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'codeTextView'");
    target.codeTextView = finder.castView(view, R.id.et_code, "field 'codeTextView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.btn_submit, "field 'submitBtn'");
    // DebouncingOnClickListener drops extra clicks that arrive before the next frame, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'getCodeView' and method 'onClick'");
    target.getCodeView = finder.castView(view, R.id.tv_get_code, "field 'getCodeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reset_pwd, "field 'resetView'");
    // resetView is typed as a plain View, so it is stored without a cast.
    target.resetView = view;
  }

  @Override
  public void unbind(T target) {
    target.phoneEditView = null;
    target.codeTextView = null;
    target.submitBtn = null;
    target.getCodeView = null;
    target.resetView = null;
  }
}
