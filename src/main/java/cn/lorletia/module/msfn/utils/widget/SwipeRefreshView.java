/*
 * Finds the AbsListView among this layout's descendants and uses it both to allow pull-down
 * refresh only at the list's top and to spot an upward drag at its end. dispatchTouchEvent records
 * where each touch starts and asks canLoad on every move; a yes sets loading and calls the
 * listener. The loading flag then blocks further calls until the caller clears it.
 */
package cn.lorletia.module.msfn.utils.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * 下拉刷新加上拉加载更多：下拉由SwipeRefreshLayout刷新，列表已到最后一项时再向上拖动则回调onLoad。
 * 加载中不会重复回调，加载结束后由调用方setLoading(false)
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    /**
     * Minimum upward travel in pixels before a drag counts, from the platform's scaled touch slop.
     */
    private final int touchSlop;
    private AbsListView listView;
    private OnLoadListener onLoadListener;
    private boolean loading = false;
    private float downY;

    public SwipeRefreshView(Context context) {
        this(context, null);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * The list may sit directly in this layout or deeper (e.g. in a frame with its empty view).
     */
    private AbsListView findListView() {
        // Only a found list is cached; a null result is searched for again on the next call, so a
        // list added later is still found.
        if (listView == null) {
            listView = findListView(this);
        }
        return listView;
    }

    /**
     * Depth-first in child order: a list nested inside an earlier child group wins over a direct
     * child that comes later.
     */
    private static AbsListView findListView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
            if (child instanceof ViewGroup) {
                AbsListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean canChildScrollUp() {
        // Pull-down refreshes only when the list itself is at its top, wherever it sits.
        AbsListView list = findListView();
        if (list != null) {
            // A negative direction means upward: true while rows remain above, which keeps the
            // refresh gesture off.
            return list.canScrollList(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // An upward drag past the slop with the last row shown asks for the next page.
                if (downY - ev.getY() > touchSlop && canLoad()) {
                    loadData();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoad() {
        AbsListView list = findListView();
        // Each of these blocks a request; loading stays true from loadData until the caller calls
        // setLoading(false).
        if (list == null || loading || isRefreshing() || onLoadListener == null) {
            return false;
        }
        ListAdapter adapter = list.getAdapter();
        return adapter != null && adapter.getCount() > 0
                && list.getLastVisiblePosition() == adapter.getCount() - 1;
    }

    private void loadData() {
        // The flag is set before the callback, so a listener that finishes at once and clears it
        // is not overwritten afterwards.
        setLoading(true);
        onLoadListener.onLoad();
    }

    /**
     * 上拉加载更多的回调
     */
    public interface OnLoadListener {
        void onLoad();
    }
}
