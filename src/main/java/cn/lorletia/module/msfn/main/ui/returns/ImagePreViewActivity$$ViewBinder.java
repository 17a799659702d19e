/*
 * Butter Knife binder that puts the required iv_preview view into imagePreView on bind and clears
 * that field on unbind.
 */
package cn.lorletia.module.msfn.main.ui.returns;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;

public class ImagePreViewActivity$$ViewBinder<T extends cn.lorletia.module.msfn.main.ui.returns.ImagePreViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_preview, "field 'imagePreView'");
    target.imagePreView = finder.castView(view, R.id.iv_preview, "field 'imagePreView'");
  }

  @Override public void unbind(T target) {
    target.imagePreView = null;
  }
}
