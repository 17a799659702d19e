/*
 * Abstract paged-list screen. Subclasses supply the item layout, item views, click handling and
 * requestData. onCreate builds the list, adapter, optional header and load-more footer, then
 * requests the first page. Results return through onRequestSuccess, onRequestSuccessObject or
 * onRequestFailt. These replace or append data depending on listViewState, recompute hasMoreData
 * and the footer, and stop both refresh indicators. Pull-to-refresh resets mCurrPageIndex and
 * requests again; the load event advances the index only while hasMoreData holds.
 */
package cn.lorletia.module.msfn.main.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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

public abstract class BaseListActivity<T> extends ShareBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    @Bind(R.id.listfragment_listview)
    protected ListView listView;

    @Bind(R.id.listfragment_refreshlayout)
    public SwipeRefreshView refreshLayout;

    @Bind(R.id.ll_all_view)
    LinearLayout allView;

    @Bind(R.id.ll_head_view)
    LinearLayout llHeadView;

    @Bind(R.id.ll_listview_forground_view)
    LinearLayout llForgroundView;

    YYAdapterItemViewCreator<T> itemViewCreator;
    protected YYBaseAdapter<T> adapter;

    /**
     * Records which request is in flight. Results append only in STATE_LOADING_MORE and replace
     * the list in every other state, including null before the first change.
     */
    ListViewStateEnum listViewState;
    View loadMorePageFootView;
    RelativeLayout emptyDataView;
    /**
     * First page number; initListView and onRefresh both reset mCurrPageIndex to it.
     */
    protected int defaultStartPageIndex = 1;
    protected int mMaxPageSize;
    protected int mPageTotals;
    protected int mCurrPageIndex;
    protected boolean showLoadMoreFootbar = true;
    /**
     * Recomputed from each response; the load listener advances a page only while this is true.
     */
    protected boolean hasMoreData = true;
    /**
     * Read only once, when initListView builds the adapter, so setColumn must be called before
     * that to take effect.
     */
    int column = 1;

    private View footHasMore, footNoMore;

    public void setBottomView(View view){
        if (null != allView){
            allView.addView(view);
        }
    }

    public void setColumn(int column){
        this.column = column;
    }

    public void setHeadView(View view){
        if (null != llHeadView){
            llHeadView.addView(view);
        }
    }

    public void setListViewForgroundView(View view){
        if (null != llForgroundView){
            llForgroundView.addView(view);
        }
    }


    @Override
    public int getLayoutViewResID() {
        return R.layout.base_view_listactivity;
    }

    public void initListView() {
        // Falls back to a direct lookup when binding has not filled these fields.
        if (refreshLayout == null) {
            refreshLayout = (SwipeRefreshView) findViewById(R.id.listfragment_refreshlayout);
        }
        if (listView == null) {
            listView = (ListView) findViewById(R.id.listfragment_listview);
        }

        refreshLayout.setOnRefreshListener(this);

        emptyDataView = (RelativeLayout) findViewById(R.id.empty_view);
        // This local variable shadows the container field: the subclass's view is added inside the
        // container found just above.
        View emptyDataView = getEmptyDataView();
        if (emptyDataView != null) {
            this.emptyDataView.addView(emptyDataView);
        }
        itemViewCreator = new YYAdapterItemViewCreator<T>(this, getItemLayoutId()) {

            @Override
            public View onCreateView(int position, T itemData, YYBaseAdapter.ViewHolder converview) {
                return onCreateItemView(position, itemData, converview);
            }
        };

        adapter = new YYBaseAdapter<>(this, itemViewCreator, column);
        // With mMaxPageSize at 10, a response of 10 or more items counts as a full page and allows
        // the next one to load.
        this.mCurrPageIndex = defaultStartPageIndex;
        this.mPageTotals = defaultStartPageIndex + 1;
        this.mMaxPageSize = 10;
        View headView = createHeadView();
        if (headView != null) {
            this.listView.addHeaderView(headView);
        }

        if (this.showLoadMoreFootbar) {
            this.listView.addFooterView(createLoadMorePageFooterView());
        }
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
        // Starts with the empty view shown and the refresh layout hidden until a result arrives.
        showEmptyDataView(true);

        // Only registers the load listener; the first request comes from requestData in onCreate.
        loadMoreData();

    }

    public View createHeadView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list and adapter must exist before requestData, since the result callbacks write
        // into the adapter.
        initListView();
        requestData();

    }

    protected void onDestroy() {
        super.onDestroy();
        adapter.setDatas(null);
    }

    /**
     * The adapter is detached around the removal and set again so the list rebuilds without the
     * footer; clearing the flag also stops later responses from reporting more pages.
     */
    public void removeLoadMoreFootView() {
        this.showLoadMoreFootbar = false;

        if (loadMorePageFootView != null) {
            listView.setAdapter(null);
            listView.removeFooterView(loadMorePageFootView);
            listView.setAdapter(adapter);
        }
    }

    public View getEmptyDataView() {
        return null;
    }

    public T getItem(int position) {
        return adapter.getItemAt(position);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        T t = (T) parent.getAdapter().getItem(position);
        onItemClick(position, t);
    }

    public abstract void requestData();

    public abstract int getItemLayoutId();

    public abstract View onCreateItemView(int position, T itemData, YYBaseAdapter.ViewHolder converview);

    public abstract void onItemClick(int position, T itemData);

    private View createLoadMorePageFooterView() {
        if (loadMorePageFootView == null) {
            loadMorePageFootView = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
            footHasMore = loadMorePageFootView.findViewById(R.id.foot_has_more);
            footNoMore = loadMorePageFootView.findViewById(R.id.foot_no_more);
        }

        return loadMorePageFootView;
    }

    private void changeStatu(ListViewStateEnum state) {
        this.listViewState = state;

        switch (listViewState) {
            case STATE_EMPTY:
                showEmptyDataView(true);
                break;
            case STATE_LOADING_MORE:
                showEmptyDataView(false);
                break;
            case STATE_NORMAL:
                showEmptyDataView(false);
                break;
            case STATE_REFRESHING:
                showEmptyDataView(false);
                break;
        }
    }

    public void showEmptyDataView(boolean show) {
        refreshLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        if (emptyDataView != null) {
            emptyDataView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void onRequestSuccess(YYResponseData<List<T>> responseData) {
        // Anything other than a load-more result replaces the data, so a first load or a refresh
        // resets the list.
        if (listViewState != ListViewStateEnum.STATE_LOADING_MORE) {
            appendData(responseData.getData(), false);
        } else {
            appendData(responseData.getData(), true);
        }

        // getData() must not be null here. For example, a page of 10 items with mMaxPageSize 10
        // keeps hasMoreData true, while a page of 7 makes it false.
        hasMoreData = isHaveMorePages(responseData.getData().size());
        changeStatu(ListViewStateEnum.STATE_NORMAL);
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        // The empty view is chosen by the adapter's total count, not by the size of this page.
        if (adapter != null && adapter.getCount() < 1) {
            showEmptyDataView(true);
        }
        else {
            showEmptyDataView(false);
        }
    }

    /**
     * Treats the list as complete: paging is switched off and the counters are reset, but the
     * footer and empty view are left as they were.
     */
    public void onRequestSuccessObject(List<T> responseData) {
        if (listViewState != ListViewStateEnum.STATE_LOADING_MORE) {
            appendData(responseData, false);
        } else {
            appendData(responseData, true);
        }

        mPageTotals = 0;
        mCurrPageIndex = 1;
        hasMoreData = false;
        changeStatu(ListViewStateEnum.STATE_NORMAL);
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    public void onRequestFailt() {
        changeStatu(ListViewStateEnum.STATE_NORMAL);
        if (adapter != null && adapter.getCount() < 1) {
            showEmptyDataView(true);
        }
        else {
            showEmptyDataView(false);
        }
        // Passing 0 always yields false and switches the footer to its no-more view, so paging
        // stops until a later successful response.
        hasMoreData = isHaveMorePages(0);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }


    private void appendData(List<T> list, boolean append) {
        if (append) {
            adapter.appendDatas(list);
        } else {
            adapter.setDatas(list);
        }
    }

    private boolean isHaveMorePages() {
        return this.mCurrPageIndex < this.mPageTotals;
    }

    private boolean isHaveMorePages(int reponseDataSize) {
        boolean haveMorePages = false;
        // A page shorter than mMaxPageSize, or a disabled footer, means there are no more pages.
        if (showLoadMoreFootbar && reponseDataSize >= mMaxPageSize) {
            haveMorePages = true;
        }

        if (loadMorePageFootView != null) {
            if (haveMorePages) {
                footNoMore.setVisibility(View.GONE);
                footHasMore.setVisibility(View.VISIBLE);
            } else {
                footHasMore.setVisibility(View.GONE);
                footNoMore.setVisibility(View.VISIBLE);
            }
        }

        return haveMorePages;
    }

    private void nextPage() {
        // The index is raised before requestData so the subclass reads the new page number; the
        // load-more state makes the result append.
        ++this.mCurrPageIndex;
        changeStatu(ListViewStateEnum.STATE_LOADING_MORE);
        requestData();
    }

    @Override
    public void onRefresh() {
        // Returning to the first page in the refreshing state makes the result replace the list.
        mCurrPageIndex = this.defaultStartPageIndex;
        changeStatu(ListViewStateEnum.STATE_REFRESHING);
        requestData();
    }

    private void loadMoreData() {
        refreshLayout.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (hasMoreData) {
                    nextPage();
                } else {
                    // Without more data, the loading indicator is stopped at once and no request
                    // is made.
                    refreshLayout.setLoading(false);
                }
            }
        });
    }

    enum ListViewStateEnum {
        STATE_EMPTY, STATE_NORMAL, STATE_REFRESHING, STATE_LOADING_MORE;
    }
}
