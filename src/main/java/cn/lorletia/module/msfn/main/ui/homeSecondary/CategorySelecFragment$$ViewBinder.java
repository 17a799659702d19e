/*
 * Finds the fragment's five required views in the source and assigns them to its fields. Each is
 * cast to its field type except the footer, which is kept as a plain View. unbind sets the same
 * five fields back to null.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;

public class CategorySelecFragment$$ViewBinder<T extends CategorySelecFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'mTvSubject'");
    target.mTvSubject = finder.castView(view, R.id.tv_subject, "field 'mTvSubject'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.grid_gridview, "field 'mGridGridview'");
    target.mGridGridview = finder.castView(view, R.id.grid_gridview, "field 'mGridGridview'");
    // footerView is declared as View, so it is assigned without a cast and any view type with this
    // id fits.
    view = finder.findRequiredView(source, R.id.llyt_gridview_footer, "field 'footerView'");
    target.footerView = view;
    view = finder.findRequiredView(source, R.id.txt_msg_no_result, "field 'mTvNull'");
    target.mTvNull = finder.castView(view, R.id.txt_msg_no_result, "field 'mTvNull'");
  }

  /**
   * After this, footerView is null, which the fragment's request callbacks check before touching
   * views.
   */
  @Override public void unbind(T target) {
    target.mTvSubject = null;
    target.mTvContent = null;
    target.mGridGridview = null;
    target.footerView = null;
    target.mTvNull = null;
  }
}
