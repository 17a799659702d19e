/*
 * Binds HomeMainFragment's views by resource id. It assigns the list and search toolbar fields and
 * routes clicks on the search row to the fragment's onClick. bind must run before the fragment
 * uses those fields, and unbind clears them.
 */
package cn.lorletia.module.msfn.main.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

public class HomeMainFragment$$ViewBinder<T extends HomeMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pull_refresh_scrollview, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.search_toolbar, "field 'searchToobar'");
    target.searchToobar = view;
    view = finder.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that come too soon after another, so a quick double
    // tap opens search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.searchToobar = null;
  }
}
