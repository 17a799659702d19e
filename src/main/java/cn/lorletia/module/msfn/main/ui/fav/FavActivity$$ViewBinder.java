/*
 * Binds FavActivity's pager and indicator fields to their views through ButterKnife, which fails
 * if a required view is missing, and clears the fields on unbind.
 */
package cn.lorletia.module.msfn.main.ui.fav;

import android.view.View;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;

public class FavActivity$$ViewBinder<T extends FavActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source,
                R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = (View) finder.findRequiredView(source,
                R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator,
                "field 'indicator'");
    }

    @Override
    public void unbind(T target) {
        target.pager = null;
        target.indicator = null;
    }
}
