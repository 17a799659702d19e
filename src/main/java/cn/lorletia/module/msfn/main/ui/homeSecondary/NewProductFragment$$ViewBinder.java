/*
 * ButterKnife binder for `NewProductFragment`: `bind` finds the grid, footer and empty-result text
 * by id in the source view and stores them in the fragment. `unbind` clears them again.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;

public class NewProductFragment$$ViewBinder<T extends NewProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_gridview, "field 'mGridGridview'");
    target.mGridGridview = finder.castView(view, R.id.grid_gridview, "field 'mGridGridview'");
    view = finder.findRequiredView(source, R.id.llyt_gridview_footer, "field 'footerView'");
    // The footer field is typed as a plain `View`, so no cast is needed.
    target.footerView = view;
    view = finder.findRequiredView(source, R.id.txt_msg_no_result, "field 'mTvNull'");
    target.mTvNull = finder.castView(view, R.id.txt_msg_no_result, "field 'mTvNull'");
  }

  /**
   * Nulling these fields lets the fragment's network callbacks see `footerView == null` and skip
   * UI work after the view is gone.
   */
  @Override public void unbind(T target) {
    target.mGridGridview = null;
    target.footerView = null;
    target.mTvNull = null;
  }
}
