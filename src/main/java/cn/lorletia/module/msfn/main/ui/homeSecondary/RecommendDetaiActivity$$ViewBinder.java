/*
 * Looks up each view the activity's layout needs by resource id, stores it in the matching field
 * of the RecommendDetaiActivity target, and attaches click handlers to the four tab layouts.
 * unbind later clears those same fields. bind must run after the layout has been set on the
 * source, because every lookup is required and a missing id stops binding with an error naming the
 * field. The activity's fields are written directly here, so they cannot be private.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

/**
 * The type parameter lets a subclass of the activity reuse this binder, since it only touches
 * fields and the onViewClicked method declared on RecommendDetaiActivity.
 */
public class RecommendDetaiActivity$$ViewBinder<T extends RecommendDetaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each pair of lines finds the view, then casts it to its
    // field's declared type; a view of the wrong type fails with the field name given in the
    // description string.
    View view;
    view = finder.findRequiredView(source, R.id.imgv_logo, "field 'mImgvLogo'");
    target.mImgvLogo = finder.castView(view, R.id.imgv_logo, "field 'mImgvLogo'");
    view = finder.findRequiredView(source, R.id.tv_comprehensive, "field 'mTvComprehensive'");
    target.mTvComprehensive = finder.castView(view, R.id.tv_comprehensive, "field 'mTvComprehensive'");
    view = finder.findRequiredView(source, R.id.llyt_comprehensive, "field 'mLlytComprehensive' and method 'onViewClicked'");
    target.mLlytComprehensive = finder.castView(view, R.id.llyt_comprehensive, "field 'mLlytComprehensive'");
    // The debouncing listener ignores a second click delivered before the first one has been
    // handled, so a quick double tap reaches onViewClicked once. All four tab layouts send their
    // clicks to that one method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_new_arrival, "field 'mTvNewArrival'");
    target.mTvNewArrival = finder.castView(view, R.id.tv_new_arrival, "field 'mTvNewArrival'");
    view = finder.findRequiredView(source, R.id.llyt_new_arriva, "field 'mLlytNewArriva' and method 'onViewClicked'");
    target.mLlytNewArriva = finder.castView(view, R.id.llyt_new_arriva, "field 'mLlytNewArriva'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.llyt_price, "field 'mLlytPrice' and method 'onViewClicked'");
    target.mLlytPrice = finder.castView(view, R.id.llyt_price, "field 'mLlytPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_classifica, "field 'mTvClassifica'");
    target.mTvClassifica = finder.castView(view, R.id.tv_classifica, "field 'mTvClassifica'");
    view = finder.findRequiredView(source, R.id.llyt_classifica, "field 'mLlytClassifica' and method 'onViewClicked'");
    target.mLlytClassifica = finder.castView(view, R.id.llyt_classifica, "field 'mLlytClassifica'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_sort, "field 'mLlytSort'");
    target.mLlytSort = finder.castView(view, R.id.llyt_sort, "field 'mLlytSort'");
    view = finder.findRequiredView(source, R.id.sort, "field 'mSort'");
    target.mSort = finder.castView(view, R.id.sort, "field 'mSort'");
    view = finder.findRequiredView(source, R.id.grid_gridview, "field 'mGridGridview'");
    target.mGridGridview = finder.castView(view, R.id.grid_gridview, "field 'mGridGridview'");
    view = finder.findRequiredView(source, R.id.ll_logo, "field 'mLlLogo'");
    target.mLlLogo = finder.castView(view, R.id.ll_logo, "field 'mLlLogo'");
    // view and footerView are declared as plain View, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.llyt_gridview_footer, "field 'footerView'");
    target.footerView = view;
    view = finder.findRequiredView(source, R.id.txt_msg_no_result, "field 'mTvNull'");
    target.mTvNull = finder.castView(view, R.id.txt_msg_no_result, "field 'mTvNull'");
  }

  @Override
  public void unbind(T target) {
    target.mImgvLogo = null;
    target.mTvComprehensive = null;
    target.mLlytComprehensive = null;
    target.mTvNewArrival = null;
    target.mLlytNewArriva = null;
    target.mTvPrice = null;
    target.mLlytPrice = null;
    target.mTvClassifica = null;
    target.mLlytClassifica = null;
    target.mLlytSort = null;
    target.mSort = null;
    target.mGridGridview = null;
    target.mLlLogo = null;
    target.view = null;
    target.footerView = null;
    target.mTvNull = null;
  }
}
