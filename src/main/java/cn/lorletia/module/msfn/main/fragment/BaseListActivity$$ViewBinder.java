/*
 * Binds the two views a BaseListActivity needs, its ListView and its SwipeRefreshView, by resource
 * id from the given source, and nulls both fields again on unbind. findRequiredView gets the field
 * description so that its error can name the field whose id is missing from the layout.
 */
package cn.lorletia.module.msfn.main.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.utils.widget.SwipeRefreshView;

public class BaseListActivity$$ViewBinder<T extends BaseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listfragment_listview, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listfragment_listview, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshView) finder.castView(view, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.refreshLayout = null;
  }
}
