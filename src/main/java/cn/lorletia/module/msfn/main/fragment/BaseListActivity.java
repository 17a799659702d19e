/*
 * Base activity for a paged list with pull-to-refresh and pull-up loading. onCreate runs
 * initListView, which wires the views, builds a YYBaseAdapter whose rows come from the subclass,
 * sets paging defaults and registers the pull-up listener, and then calls the subclass's
 * requestData. The subclass fetches the page held in mCurrPageIndex and answers through
 * onRequestSuccess, onRequestSuccessObject or onRequestFailt. Those handlers read listViewState to
 * choose between replacing and appending, then set it to STATE_NORMAL. onRefresh rewinds to the
 * first page, and a pull-up while hasMoreData is set advances one page through nextPage.
 */
package cn.lorletia.module.msfn.main.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.adapter.YYAdapterItemViewCreator;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.share.ShareBaseActivity;
import cn.lorletia.module.msfn.utils.widget.SwipeRefreshView;

import java.util.List;

/**
 * 说明 带有下拉刷新、上拉加载更多功能的listView
 */
public abstract class BaseListActivity<T> extends ShareBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {

    @Bind(R.id.listfragment_listview)
    protected
    ListView listView; // 每个模块专门的listview

    /**
     * Forwards each row request to onCreateItemView; it is built in initListView just before the
     * adapter that uses it.
     */
    YYAdapterItemViewCreator<T> itemViewCreator;
    @Bind(R.id.listfragment_refreshlayout)
    SwipeRefreshView refreshLayout;
    protected YYBaseAdapter<T> adapter;
    /**
     * Inflated once by createLoadMorePageFooterView; it stays null when showLoadMoreFootbar is
     * false at init, and footer text updates are then skipped.
     */
    View loadMorePageFootView;
    RelativeLayout emptyDataView;
    /**
     * Null until the first changeStatu call; any value other than STATE_LOADING_MORE makes a
     * successful response replace the list instead of appending to it.
     */
    ListViewStateEnum listViewState;

    private View footHasMore;
    private View footNoMore;

    protected int defaultStartPageIndex = 1; // 默认起始页数
    protected int mCurrPageIndex; // 当前的页数
    protected int mPageTotals; // 总页数

    /**
     * A response with at least this many items counts as a full page, so another page is assumed
     * to exist.
     */
    protected int mMaxPageSize; // 每页最大数量

    protected boolean showLoadMoreFootbar = true;
    /**
     * Gates the pull-up listener: when false, onLoad only stops the loading indicator.
     */
    protected boolean hasMoreData = true;

    enum ListViewStateEnum {
        STATE_EMPTY, // 数据为空
        STATE_NORMAL, // 正常显示列表数据
        STATE_REFRESHING, // 刷新中
        STATE_LOADING_MORE // 加载更多中
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.base_view_listactivity;
    }


    public void initListView() {
        // Falls back to findViewById when the @Bind fields are still null at this point.
        if (refreshLayout == null) {
            refreshLayout = (SwipeRefreshView) this.findViewById(R.id.listfragment_refreshlayout);
        }

        if (listView == null) {
            listView = (ListView) this.findViewById(R.id.listfragment_listview);
        }

        refreshLayout.setOnRefreshListener(this);

        // The empty container must exist in the layout; the default getEmptyDataView returns null,
        // so nothing is added to it unless a subclass overrides it.
        emptyDataView = (RelativeLayout) this.findViewById(R.id.empty_view);
        View view = getEmptyDataView();

        if (view != null) {
            emptyDataView.addView(view);
        }

        itemViewCreator = new YYAdapterItemViewCreator<T>(this, getItemLayoutId()) {

            @Override
            public View onCreateView(int position, T item, YYBaseAdapter.ViewHolder convertView) {
                return onCreateItemView(position, item, convertView);
            }
        };
        adapter = new YYBaseAdapter<T>(this, itemViewCreator);
        // Start state is page 1 of an assumed 2, with 20 items per page, so a pull-up is allowed
        // before any response has arrived.
        mCurrPageIndex = defaultStartPageIndex;
        mPageTotals = defaultStartPageIndex + 1; // 默认有下一页
        mMaxPageSize = 20;

        // The header and footer are added before setAdapter, so the ListView wraps the adapter
        // with them from the start.
        View headView = createHeadView();
        if (headView != null) {
            listView.addHeaderView(headView);
        }
        if (showLoadMoreFootbar) { // 是否显示上拉加载更多footer栏
            listView.addFooterView(createLoadMorePageFooterView());
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // This only registers the pull-up listener; it makes no request.
        loadMoreData();
    }

    public View createHeadView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListView();
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.setDatas(null);
    }

    /**
     * 移除上拉加载更多的显示框
     */
    public void removeLoadMoreFootView() {
        // Cleared first so that later isHaveMorePages(size) calls report no further pages even for
        // full pages. The adapter is then detached, the footer removed and the same adapter
        // attached again, in that order.
        showLoadMoreFootbar = false;
        if (loadMorePageFootView != null) {
            listView.setAdapter(null); // 先清空
            listView.removeFooterView(loadMorePageFootView); // 再移除footer
            listView.setAdapter(adapter); // 再绑定
        }
    }

    /**
     * 未数据显示的view
     */
    public View getEmptyDataView() {
        return null;
    }


    public abstract int getItemLayoutId();

    public abstract View onCreateItemView(int position, T item, YYBaseAdapter.ViewHolder convertView);

    public abstract void onItemClick(int position, T item);

    public abstract void requestData();

    public T getItem(int position) {
        return adapter.getItemAt(position);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the ListView's own wrapping adapter. Header and footer rows were
        // added without data, so tapping them passes null. The position also counts header rows,
        // so it matches adapter indices only when createHeadView returned null.
        Object object = parent.getAdapter().getItem(position);
        T t = (T) object;
        onItemClick(position, t);
    }

    private View createLoadMorePageFooterView() { // 每页尾部显示加载更多的提示文字
        if (loadMorePageFootView == null) {
            loadMorePageFootView = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
            footHasMore = loadMorePageFootView.findViewById(R.id.foot_has_more);
            footNoMore = loadMorePageFootView.findViewById(R.id.foot_no_more);
        }
        return loadMorePageFootView;
    }

    /**
     * Only STATE_EMPTY shows the empty view; the other three states hide it and show the refresh
     * layout again.
     */
    private void changeStatu(ListViewStateEnum newState) {
        listViewState = newState;
        switch (listViewState) {
            case STATE_EMPTY:
                showEmptyDataView(true);
                break;
            case STATE_LOADING_MORE: // 加载更多中
                showEmptyDataView(false);
                break;
            case STATE_NORMAL: // 正常显示列表数据
                showEmptyDataView(false);
                break;
            case STATE_REFRESHING:
                showEmptyDataView(false);
                break;
        }
    }

    /**
     * The empty view and the refresh layout are shown in turn, never together, so while the empty
     * view shows, the list cannot be pulled to refresh. Nothing changes if the empty container was
     * not found.
     */
    private void showEmptyDataView(boolean show) {
        if (emptyDataView != null) {
            emptyDataView.setVisibility(show ? View.VISIBLE : View.GONE);
            refreshLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    public void onRequestSuccess(YYResponseData<List<T>> reponseData) {
        // Appends only while a pull-up page is pending; first loads and refreshes replace the
        // adapter's list.
        if (listViewState != ListViewStateEnum.STATE_LOADING_MORE) {
            appendData(reponseData.getData(), false);
        } else { // 正在加载更多
            appendData(reponseData.getData(), true);
        }
        // Paging is judged from this page's size alone: with mMaxPageSize at 20, a page of 20
        // items gives true and a page of 7 gives false.
        hasMoreData = isHaveMorePages(reponseData.getData().size());
        changeStatu(ListViewStateEnum.STATE_NORMAL);
        // Both indicators are stopped because this handler ends either a pull-down refresh or a
        // pull-up load.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    /**
     * Handles results that arrive as one unpaged list. After storing the items it fixes the page
     * counters and turns paging off, so later pull-ups only stop the loading indicator. The footer
     * text is not updated here.
     */
    public void onRequestSuccessObject(List<T> Datas) {
        if (listViewState != ListViewStateEnum.STATE_LOADING_MORE) {
            appendData(Datas, false);
        } else { // 正在加载更多
            appendData(Datas, true);
        }
        mPageTotals = 0;
        mCurrPageIndex = 1;
        hasMoreData = false;
        changeStatu(ListViewStateEnum.STATE_NORMAL);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    public void onRequestFailt() {
        if (listViewState == ListViewStateEnum.STATE_LOADING_MORE) {
            // Undoes the increment made by nextPage, so the next pull-up asks for the same page
            // again; for example, a failure on page 3 leaves mCurrPageIndex at 2.
            mCurrPageIndex -= 1;
        }
        // changeStatu hides the empty view, so the adapter count is checked afterwards to show it
        // again when no items have been loaded.
        changeStatu(ListViewStateEnum.STATE_NORMAL);
        if (adapter != null && adapter.getCount() < 1) {
            showEmptyDataView(true);
        } else {
            showEmptyDataView(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    private void appendData(List<T> list, boolean isLoadMoreTo) {
        if (isLoadMoreTo) {
            adapter.appendDatas(list);
        } else {
            adapter.setDatas(list);
        }
    }

    /**
     * 根据当前页数与总页数判断是否还有下一页
     */
    private boolean isHaveMorePages() {
        // With the defaults from initListView, page 1 against a total of 2 gives true.
        return mCurrPageIndex < mPageTotals;
    }

    /**
     * 根据每页的数据返回的数据量是否小于每页的最大数量
     */
    private boolean isHaveMorePages(int size) {
        // The result is false whenever showLoadMoreFootbar is off, whatever the size. The footer's
        // has-more or no-more view is then shown to match the result.
        boolean result = showLoadMoreFootbar && (size >= mMaxPageSize); // size必须>=mMaxPageSize,才提示还有下一页
        if (loadMorePageFootView != null) {
            if (result) {
                footNoMore.setVisibility(View.GONE);
                footHasMore.setVisibility(View.VISIBLE);
            } else {
                footHasMore.setVisibility(View.GONE);
                footNoMore.setVisibility(View.VISIBLE);
            }
        }
        return result;
    }

    private void nextPage() {
        // The page number is raised before requestData so the subclass reads the page to fetch,
        // for example 2 after 1.
        mCurrPageIndex += 1;
        changeStatu(ListViewStateEnum.STATE_LOADING_MORE);
        requestData();
    }

    @Override
    public void onRefresh() { // 刷新
        // Rewinds to the first page and marks a refresh, so the response replaces the list.
        mCurrPageIndex = defaultStartPageIndex;
        changeStatu(ListViewStateEnum.STATE_REFRESHING);
        requestData();
    }

    private void loadMoreData() { // 上拉加载更多
        refreshLayout.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {

            @Override
            public void onLoad() {
                // When hasMoreData is false, only the loading indicator is cleared and no request
                // is made.
                if (hasMoreData) {
                    nextPage();
                }
                else{
                    refreshLayout.setLoading(false);
                }
            }
        });
    }


}
