/*
 * Connects a ForgetActivity instance to its inflated layout. bind looks up eight views by resource
 * id and stores them in the activity's fields. It also attaches a debounced click listener to six
 * views, and each listener forwards to the activity's single onClick, which branches on the view
 * id. unbind clears the same eight fields, so the activity must not use them after it runs.
 */
package cn.lorletia.module.msfn.main.ui.user.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class ForgetActivity$$ViewBinder<T extends cn.lorletia.module.msfn.main.ui.user.login.ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view holds the result of each lookup that both feeds a field and gets a listener, so each
    // such id is searched only once.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout missing any of these ids stops binding instead of leaving a null field.
    target.llValid = finder.findRequiredView(source, R.id.ll_valid, "field 'llValid'");
    // castView converts the found View to the field's declared type, here EditText, and reports
    // the same description if the cast does not fit.
    target.etAccount = finder.castView(finder.findRequiredView(source, R.id.forget_account, "field 'etAccount'"), R.id.forget_account, "field 'etAccount'");
    target.etValid = finder.castView(finder.findRequiredView(source, R.id.forget_valid, "field 'etValid'"), R.id.forget_valid, "field 'etValid'");
    view = finder.findRequiredView(source, R.id.forget_get_valid, "field 'tvGetValid' and method 'onClick'");
    target.tvGetValid = finder.castView(view, R.id.forget_get_valid, "field 'tvGetValid'");
    // DebouncingOnClickListener passes a rapid double tap to doClick only once, so one tap on this
    // label sends at most one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.etPsd = finder.castView(finder.findRequiredView(source, R.id.set_psd, "field 'etPsd'"), R.id.set_psd, "field 'etPsd'");
    target.etPsdComfirm = finder.castView(finder.findRequiredView(source, R.id.set_psd_comfirm, "field 'etPsdComfirm'"), R.id.set_psd_comfirm, "field 'etPsdComfirm'");
    view = finder.findRequiredView(source, R.id.iv_pw_eye1, "field 'ivPwEye1' and method 'onClick'");
    target.ivPwEye1 = finder.castView(view, R.id.iv_pw_eye1, "field 'ivPwEye1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pw_eye2, "field 'ivPwEye2' and method 'onClick'");
    target.ivPwEye2 = finder.castView(view, R.id.iv_pw_eye2, "field 'ivPwEye2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // btn_next, btn_set and iv_close have no field in the activity, so their lookup result is used
    // only to attach the listener.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_set, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight fields assigned in bind are cleared; the click listeners stay on their views.
    target.llValid = null;
    target.etAccount = null;
    target.etValid = null;
    target.tvGetValid = null;
    target.etPsd = null;
    target.etPsdComfirm = null;
    target.ivPwEye1 = null;
    target.ivPwEye2 = null;
  }
}
