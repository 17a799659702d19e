/*
 * Binds the seven required views of LimitDetailsActivity by id into its fields, casting each to
 * the field's type except footerView, which stays a plain View. unbind nulls all seven.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;

public class LimitDetailsActivity$$ViewBinder<T extends LimitDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails if the id is missing from the source; the string only names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.imgv_logo, "field 'mImgvLogo'");
    target.mImgvLogo = finder.castView(view, R.id.imgv_logo, "field 'mImgvLogo'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'");
    target.mLlTime = finder.castView(view, R.id.ll_time, "field 'mLlTime'");
    view = finder.findRequiredView(source, R.id.grid_gridview, "field 'mGridGridview'");
    target.mGridGridview = finder.castView(view, R.id.grid_gridview, "field 'mGridGridview'");
    // The activity resizes this container from the screen width in initView, so it must be present
    // in the layout.
    view = finder.findRequiredView(source, R.id.ll_logo, "field 'mLlLogo'");
    target.mLlLogo = finder.castView(view, R.id.ll_logo, "field 'mLlLogo'");
    // Assigned without a cast because footerView is declared as View.
    view = finder.findRequiredView(source, R.id.llyt_gridview_footer, "field 'footerView'");
    target.footerView = view;
    view = finder.findRequiredView(source, R.id.txt_msg_no_result, "field 'mTvNull'");
    target.mTvNull = finder.castView(view, R.id.txt_msg_no_result, "field 'mTvNull'");
  }

  /**
   * Clears the same seven fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mImgvLogo = null;
    target.mTvTitle = null;
    target.mLlTime = null;
    target.mGridGridview = null;
    target.mLlLogo = null;
    target.footerView = null;
    target.mTvNull = null;
  }
}
