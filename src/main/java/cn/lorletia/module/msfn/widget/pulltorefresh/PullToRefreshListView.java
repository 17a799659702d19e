/*
 * A pull-to-refresh container whose scrolling child is a plain ListView built in code. The two
 * readiness overrides report whether the list sits at its top or bottom edge, and the adapter and
 * item-click listener are handed straight to that inner list.
 */
package cn.lorletia.module.msfn.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The layout's attributes (id, visibility, padding) stay on this view; the inner list gets
        // its own id.
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // canScrollList(-1) is false once the first row is fully shown, so a pull from the top may
        // start; an empty or short list is ready at both ends.
        return !getRefreshableView().canScrollList(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Same test toward the end: true once the last row is fully in view.
        return !getRefreshableView().canScrollList(1);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /**
     * Positions are the list's own, header views included.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
