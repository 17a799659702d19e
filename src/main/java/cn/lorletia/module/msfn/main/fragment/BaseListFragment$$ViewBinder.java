/*
 * Binds five views of a BaseListFragment by resource id from the given source: the list, the
 * swipe-refresh container, the empty-data container, the LinearLayout that setBottomView appends
 * to, and the RelativeLayout held in dddd. Each lookup goes through findRequiredView, so a layout
 * that lacks any of these ids fails the whole bind.
 */
package cn.lorletia.module.msfn.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.utils.widget.SwipeRefreshView;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listfragment_listview, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listfragment_listview, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshView) finder.castView(view, R.id.listfragment_refreshlayout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyDataView'");
    target.emptyDataView = (RelativeLayout) finder.castView(view, R.id.empty_view, "field 'emptyDataView'");
    view = (View) finder.findRequiredView(source, R.id.ll_all_view, "field 'allView'");
    target.allView = (LinearLayout) finder.castView(view, R.id.ll_all_view, "field 'allView'");
    view = (View) finder.findRequiredView(source, R.id.ddd, "field 'dddd'");
    target.dddd = (RelativeLayout) finder.castView(view, R.id.ddd, "field 'dddd'");
  }

  /**
   * Clearing the fields lets the fragment's null checks, such as those in setBottomView,
   * showEmptyDataView and setDividingLineGone, skip their work after unbind.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.refreshLayout = null;
    target.emptyDataView = null;
    target.allView = null;
    target.dddd = null;
  }
}
