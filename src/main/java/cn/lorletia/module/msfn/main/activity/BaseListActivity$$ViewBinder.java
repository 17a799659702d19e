/*
 * Butter Knife binder for BaseListActivity. bind finds five required views in the source by id,
 * casts each to its field type and assigns it to the target's fields; unbind clears the same five
 * fields.
 */
package cn.lorletia.module.msfn.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.utils.widget.SwipeRefreshView;

public class BaseListActivity$$ViewBinder<T extends BaseListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent; the quoted field name serves only as that
        // error's message.
        view = (View) finder.findRequiredView(source, R.id.listfragment_listview, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listfragment_listview, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshView) finder.castView(view, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.ll_all_view, "field 'allView'");
        target.allView = (LinearLayout) finder.castView(view, R.id.ll_all_view, "field 'allView'");
        view = (View) finder.findRequiredView(source, R.id.ll_head_view, "field 'llHeadView'");
        target.llHeadView = (LinearLayout) finder.castView(view, R.id.ll_head_view, "field 'llHeadView'");
        view = (View) finder.findRequiredView(source, R.id.ll_listview_forground_view, "field 'llForgroundView'");
        target.llForgroundView = (LinearLayout) finder.castView(view, R.id.ll_listview_forground_view, "field 'llForgroundView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the view references, so the activity stops holding them after
        // unbinding.
        target.listView = null;
        target.refreshLayout = null;
        target.allView = null;
        target.llHeadView = null;
        target.llForgroundView = null;
    }
}
