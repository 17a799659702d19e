/*
 * Scroll listener that calls its callback when scrolling comes to rest with the adapter's last
 * item on screen; onScroll is left empty, so only the change to idle can trigger it.
 */
package cn.lorletia.module.msfn.utils.widget;

import android.widget.AbsListView;

/**
 * GridView滑到底部时自动加载更多：滚动停下且最后一项可见时回调execute
 */
public class GridViewAutoLoadListener implements AbsListView.OnScrollListener {

    private AutoLoadCallBack callBack;

    public GridViewAutoLoadListener(AutoLoadCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The count check matters: in an empty list the last visible position and count - 1 are both
     * -1 and would match.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires once per stop at the bottom; the callers decide whether there is more to load.
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // A null callback is allowed and skips the call.
            if (callBack != null) {
                callBack.execute();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 滑到底部的回调，加载下一页
     */
    public interface AutoLoadCallBack {
        void execute();
    }
}
