/*
 * Puts the five views of the return-log screen into the activity's fields and clears them again.
 * bind finds each id in the source with findRequiredView and casts it to the field's type. unbind
 * sets the same fields back to null.
 */
package cn.lorletia.module.msfn.main.ui.aftersale;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;

public class ApplyReturnLogActivity$$ViewBinder<T extends ApplyReturnLogActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument names the field, so an error for a missing view can say which binding
    // failed.
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Only the fields are cleared. Nothing else that bind set up is undone here.
   */
  @Override public void unbind(T target) {
    target.tvNo = null;
    target.tvDate = null;
    target.tvDesc = null;
    target.llContent = null;
    target.container = null;
  }
}
