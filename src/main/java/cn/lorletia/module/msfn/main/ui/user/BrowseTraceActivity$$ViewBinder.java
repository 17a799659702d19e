/*
 * Looks up the activity's five views by id in the given source and stores them in its
 * package-visible fields, and unbind clears those fields again. bind casts four of the views to
 * their field types and keeps the bottom bar as a plain View; unbind sets all five fields to null
 * so the activity stops holding the views.
 */
package cn.lorletia.module.msfn.main.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 浏览足迹 ViewBinder
 */
public class BrowseTraceActivity$$ViewBinder<T extends BrowseTraceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The same local is reused for every lookup, and each lookup passes the field's name so
        // that a missing id can be reported against it.
        View view;
        view = finder.findRequiredView(source, R.id.lv_browse_history, "field 'headersListView'");
        target.headersListView = finder.castView(view, R.id.lv_browse_history, "field 'headersListView'");
        view = finder.findRequiredView(source, R.id.iv_bottom_select, "field 'ivBottomSelect'");
        target.ivBottomSelect = finder.castView(view, R.id.iv_bottom_select, "field 'ivBottomSelect'");
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
        target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
        target.bottomView = view;
    }

    @Override
    public void unbind(T target) {
        target.headersListView = null;
        target.ivBottomSelect = null;
        target.tvDelete = null;
        target.emptyView = null;
        target.bottomView = null;
    }
}
