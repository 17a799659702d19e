/*
 * Binds NewsFragment's toolbar title and toolbar views after the base list binder has bound its
 * own views, and clears both references on unbind once the base unbind has run.
 */
package cn.lorletia.module.msfn.main.ui.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.fragment.BaseListFragment$$ViewBinder;

public class NewsFragment$$ViewBinder<T extends NewsFragment> extends BaseListFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted field description if the id is absent, so the
        // fragment layout must contain both R.id.toolbar_title and R.id.toolbar.
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields lets the fragment drop the destroyed view tree while the fragment
        // object itself lives on.
        target.toolbarTitle = null;
        target.toolbar = null;
    }
}
