/*
 * Connects ThirdRegisterActivity to its layout. bind looks up each required view by id and stores
 * it in the matching activity field. Clicks on the code-request text, the submit button and the
 * eye toggle all go to the activity's single onClick, which switches on the view id. unbind clears
 * the stored view references again.
 */
package cn.lorletia.module.msfn.main.ui.user.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class ThirdRegisterActivity$$ViewBinder<T extends ThirdRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // each description names the field or method that needed the view.
    view = finder.findRequiredView(source, R.id.forget_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.forget_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.forget_valid, "field 'etValid'");
    target.etValid = finder.castView(view, R.id.forget_valid, "field 'etValid'");
    view = finder.findRequiredView(source, R.id.forget_get_valid, "field 'tvGetValid' and method 'onClick'");
    target.tvGetValid = finder.castView(view, R.id.forget_get_valid, "field 'tvGetValid'");
    // The debouncing listener drops rapid repeat taps, so a burst of taps reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.psd_ll, "field 'pwdView'");
    // pwdView is stored as a plain View with no cast because the activity only changes its
    // visibility.
    target.pwdView = view;
    view = finder.findRequiredView(source, R.id.forget_psd, "field 'etPsd'");
    target.etPsd = finder.castView(view, R.id.forget_psd, "field 'etPsd'");
    view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_eye, "method 'onClick'");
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
    // Only the fields are cleared here; the click listeners set in bind stay on the views.
    target.etAccount = null;
    target.etValid = null;
    target.tvGetValid = null;
    target.pwdView = null;
    target.etPsd = null;
  }
}
