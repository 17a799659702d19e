/*
 * ButterKnife binder for `NewProductsActivity`: `bind` finds the tab indicator, pager, back
 * chevron and indicator container by id and stores them in the activity. It also attaches a click
 * listener to the chevron that calls `onViewClicked`.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.widget.indicator.TabPageIndicator;

public class NewProductsActivity$$ViewBinder<T extends NewProductsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    // The chevron is looked up once and used both as a field and as the click target, hence the
    // combined description in the error text.
    view = finder.findRequiredView(source, R.id.image_back_chevron, "field 'mImageBackChevron' and method 'onViewClicked'");
    target.mImageBackChevron = finder.castView(view, R.id.image_back_chevron, "field 'mImageBackChevron'");
    // `DebouncingOnClickListener` ignores a click that follows another too closely, so a double
    // tap opens only one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_indicator, "field 'mRlIndicator'");
    target.mRlIndicator = finder.castView(view, R.id.rl_indicator, "field 'mRlIndicator'");
  }

  /**
   * Only the fields are cleared; the chevron's click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.mIndicator = null;
    target.mPager = null;
    target.mImageBackChevron = null;
    target.mRlIndicator = null;
  }
}
