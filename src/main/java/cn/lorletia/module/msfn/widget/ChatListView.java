package cn.lorletia.module.msfn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 聊天消息列表：历史消息由页面在进入时分页加载，某一页为空时关闭刷新（没有更早的消息）
 */
public class ChatListView extends ListView {

    /**
     * False once a history page came back empty: there is nothing older to load.
     */
    private boolean canRefresh = true;

    public ChatListView(Context context) {
        super(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * Ends a history load. The screen starts the loads itself and registers no pull listener, so
     * this list shows no refresh header and there is nothing to hide here; the caller keeps the
     * selection it set.
     */
    public void onRefreshComplete() {
    }
}
