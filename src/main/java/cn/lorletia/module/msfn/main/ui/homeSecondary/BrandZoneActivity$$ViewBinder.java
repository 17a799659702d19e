/*
 * Looks up every view the activity's layout must contain, casts it to the type of its field, and
 * stores it on the activity. The three sort-tab containers also get click listeners that pass the
 * clicked view to onViewClicked. unbind clears the same twelve fields, so the activity stops
 * holding its views after unbinding.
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
 * Binds views for BrandZoneActivity or any subclass. The quoted description strings only name the
 * field or method in the error that ButterKnife raises when a required view is missing.
 */
public class BrandZoneActivity$$ViewBinder<T extends BrandZoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each container's listener must be set before the
        // next findRequiredView reassigns it, or the listener would land on the wrong view.
        View view;
        view = finder.findRequiredView(source, R.id.imgv_logo, "field 'mImgvLogo'");
        target.mImgvLogo = finder.castView(view, R.id.imgv_logo, "field 'mImgvLogo'");
        view = finder.findRequiredView(source, R.id.tv_comprehensive, "field 'mTvComprehensive'");
        target.mTvComprehensive = finder.castView(view, R.id.tv_comprehensive, "field 'mTvComprehensive'");
        view = finder.findRequiredView(source, R.id.llyt_comprehensive, "field 'mLlytComprehensive' and method 'onViewClicked'");
        target.mLlytComprehensive = finder.castView(view, R.id.llyt_comprehensive, "field 'mLlytComprehensive'");
        // The debouncing listener suppresses repeat clicks that arrive in quick succession, so one
        // tap cannot start several reloads.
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
        view = finder.findRequiredView(source, R.id.llyt_sort, "field 'mLlytSort'");
        target.mLlytSort = finder.castView(view, R.id.llyt_sort, "field 'mLlytSort'");
        view = finder.findRequiredView(source, R.id.sort, "field 'mSort'");
        target.mSort = finder.castView(view, R.id.sort, "field 'mSort'");
        view = finder.findRequiredView(source, R.id.grid_gridview, "field 'mGridGridview'");
        target.mGridGridview = finder.castView(view, R.id.grid_gridview, "field 'mGridGridview'");
        // footerView is declared as a plain View, so it is stored without the castView step.
        view = finder.findRequiredView(source, R.id.llyt_gridview_footer, "field 'footerView'");
        target.footerView = view;
        view = finder.findRequiredView(source, R.id.txt_msg_no_result, "field 'mTvNull'");
        target.mTvNull = finder.castView(view, R.id.txt_msg_no_result, "field 'mTvNull'");
    }

    @Override
    public void unbind(T target) {
        // Once these fields are cleared, any later access through them sees null.
        target.mImgvLogo = null;
        target.mTvComprehensive = null;
        target.mLlytComprehensive = null;
        target.mTvNewArrival = null;
        target.mLlytNewArriva = null;
        target.mTvPrice = null;
        target.mLlytPrice = null;
        target.mLlytSort = null;
        target.mSort = null;
        target.mGridGridview = null;
        target.footerView = null;
        target.mTvNull = null;
    }
}
