/*
 * Wires BannerThemeActivity's annotated fields to views in its layout. bind looks up each required
 * id through the ButterKnife finder, casts it to the field's type and assigns it. unbind clears
 * the same seven fields. The tv_content view also gets a click listener that forwards to
 * onViewClicked, so layout ids, field types and this binder have to stay in step.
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

public class BannerThemeActivity$$ViewBinder<T extends BannerThemeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each description string names the field so that a missing required view can be reported
        // against it.
        view = finder.findRequiredView(source, R.id.imgv_logo, "field 'mImgvLogo'");
        target.mImgvLogo = finder.castView(view, R.id.imgv_logo, "field 'mImgvLogo'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        // This view serves both a field and a click method, so its description mentions both.
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent' and method 'onViewClicked'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        // DebouncingOnClickListener ignores taps that arrive while an earlier click is still being
        // handled, so rapid taps do not run onViewClicked repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.grid_gridview, "field 'mGridGridview'");
        target.mGridGridview = finder.castView(view, R.id.grid_gridview, "field 'mGridGridview'");
        view = finder.findRequiredView(source, R.id.ll_logo, "field 'mLlLogo'");
        target.mLlLogo = finder.castView(view, R.id.ll_logo, "field 'mLlLogo'");
        view = finder.findRequiredView(source, R.id.llyt_gridview_footer, "field 'footerView'");
        // footerView is declared as a plain View, so it is assigned without a cast.
        target.footerView = view;
        view = finder.findRequiredView(source, R.id.txt_msg_no_result, "field 'mTvNull'");
        target.mTvNull = finder.castView(view, R.id.txt_msg_no_result, "field 'mTvNull'");
    }

    @Override
    public void unbind(T target) {
        // Dropping these references lets the views be released after unbind; the list has to match
        // the fields set in bind.
        target.mImgvLogo = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mGridGridview = null;
        target.mLlLogo = null;
        target.footerView = null;
        target.mTvNull = null;
    }
}
