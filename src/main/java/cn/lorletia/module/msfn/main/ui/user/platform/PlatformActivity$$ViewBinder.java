/*
 * Binds PlatformActivity's layout views into its fields and sends clicks on the four tab
 * containers and the unfold text to onViewClicked. Each lookup is required, so bind only works
 * once the layout holding all seventeen ids is in place. unbind clears the same seventeen fields
 * afterwards.
 */
package cn.lorletia.module.msfn.main.ui.user.platform;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

/**
 * The type parameter lets one binder serve PlatformActivity or a subclass, writing directly into
 * its package-visible fields.
 */
public class PlatformActivity$$ViewBinder<T extends PlatformActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and after each lookup it holds the view whose click
    // listener, if any, is set next.
    View view;
    // findRequiredView throws when the id is absent from source, so every id here must exist in
    // the layout; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_comprehensive, "field 'mTvComprehensive'");
    target.mTvComprehensive = finder.castView(view, R.id.tv_comprehensive, "field 'mTvComprehensive'");
    view = finder.findRequiredView(source, R.id.llyt_comprehensive, "field 'mLlytComprehensive' and method 'onViewClicked'");
    target.mLlytComprehensive = finder.castView(view, R.id.llyt_comprehensive, "field 'mLlytComprehensive'");
    // The debouncing listener collapses rapid repeat taps into one call, and all five clickable
    // views share onViewClicked, which branches on the view id.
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
    // mLlytSort, mSort and the remaining views get no listener; only views whose description
    // mentions onViewClicked are wired for clicks.
    view = finder.findRequiredView(source, R.id.llyt_sort, "field 'mLlytSort'");
    target.mLlytSort = finder.castView(view, R.id.llyt_sort, "field 'mLlytSort'");
    view = finder.findRequiredView(source, R.id.sort, "field 'mSort'");
    target.mSort = finder.castView(view, R.id.sort, "field 'mSort'");
    view = finder.findRequiredView(source, R.id.grid_gridview, "field 'mGridGridview'");
    target.mGridGridview = finder.castView(view, R.id.grid_gridview, "field 'mGridGridview'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // Fields typed as plain View need no castView, so a direct cast is enough.
    target.view = (View) view;
    view = finder.findRequiredView(source, R.id.llyt_gridview_footer, "field 'footerView'");
    target.footerView = (View) view;
    view = finder.findRequiredView(source, R.id.txt_msg_no_result, "field 'mTvNull'");
    target.mTvNull = finder.castView(view, R.id.txt_msg_no_result, "field 'mTvNull'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_unfold, "field 'mTvUnfold' and method 'onViewClicked'");
    target.mTvUnfold = finder.castView(view, R.id.tv_unfold, "field 'mTvUnfold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvaBck'");
    target.tvaBck = finder.castView(view, R.id.tv_back, "field 'tvaBck'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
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
    target.view = null;
    target.footerView = null;
    target.mTvNull = null;
    target.mTvContent = null;
    target.mTvUnfold = null;
    target.tvaBck = null;
  }
}
