/*
 * Binds four views from the fragment layout by resource id into the fields of a BaseListFragment1,
 * and clears them again on unbind. It sits in the same package because some of those fields have
 * package access.
 */
package cn.lorletia.module.msfn.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.utils.widget.SwipeRefreshView;

public class BaseListFragment1$$ViewBinder<T extends BaseListFragment1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error if the id is missing from the layout, and the
        // quoted text names the field in that error. castView then checks that the found view has
        // the declared widget type.
        view = (View) finder.findRequiredView(source, R.id.listfragment_listview, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listfragment_listview, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshView) finder.castView(view, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyDataView'");
        target.emptyDataView = (RelativeLayout) finder.castView(view, R.id.empty_view, "field 'emptyDataView'");
        view = (View) finder.findRequiredView(source, R.id.ll_all_view, "field 'allView'");
        target.allView = (LinearLayout) finder.castView(view, R.id.ll_all_view, "field 'allView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields means the fragment stops referencing its views once they are unbound.
        target.listView = null;
        target.refreshLayout = null;
        target.emptyDataView = null;
        target.allView = null;
    }
}
