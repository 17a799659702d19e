/*
 * Provides an abstract paged list screen with pull-to-refresh, load-more, an optional header, an
 * empty-data view and a footer that shows whether more pages exist. initView builds the adapter
 * from an item view creator that delegates to onCreateItemView, attaches the header, adapter and
 * footer, and registers the refresh and load listeners. A subclass's requestData must fetch page
 * mCurrPageIndex and then report through onRequestSuccess or onRequestFailt. listViewState, set by
 * onRefresh and nextPage, decides whether a result replaces or appends the adapter data.
 */
package cn.lorletia.module.msfn.main.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cn.lorletia.module.msfn.utils.widget.SwipeRefreshView;

import java.util.List;

public abstract class BaseListFragment1<T>
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    @Bind(R.id.listfragment_listview)
    protected ListView listView;

    @Bind(R.id.listfragment_refreshlayout)
    public SwipeRefreshView refreshLayout;

    @Bind(R.id.empty_view)
    RelativeLayout emptyDataView;

    @Bind(R.id.ll_all_view)
    LinearLayout allView;

    protected YYBaseAdapter<T> adapter;

    protected YYAdapterItemViewCreator<T> itemViewCreator;

    /**
     * First page number. onRefresh resets mCurrPageIndex to it, and initView starts from it.
     */
    protected int defaultStartPageIndex = 1;

    /**
     * Page the subclass should request next. nextPage raises it before loading, and a failed
     * load-more lowers it back.
     */
    protected int mCurrPageIndex = 1;

    protected int mPageTotals;

    /**
     * A response with at least this many items counts as a full page. initView resets it to 20, so
     * a subclass must change it after initView.
     */
    protected int mMaxPageSize = 20;

    /**
     * Must be false before initView to skip the footer. When false, isHaveMorePages always reports
     * no more pages.
     */
    protected boolean showLoadMoreFootbar = true;

    /**
     * Recomputed after each successful response and checked by the load listener before requesting
     * another page.
     */
    protected boolean hasMoreData = true;

    View loadMorePageFootView;

    /**
     * Null until the first state change, so the first response is treated as a replace, not an
     * append.
     */
    ListViewStateEnum listViewState;

    private View footHasMore;

    private View footNoMore;

    @Override
    public int getLayoutId() {
        return R.layout.base_view_listfragment1;
    }

    @Override
    public void initView(View rootView) {
        refreshLayout.setOnRefreshListener(this);
        View view = getEmptyDataView();
        if (view != null) {
            emptyDataView.addView(view);
        }
        // Item views are built by the subclass's onCreateItemView, which receives the creator's
        // arguments unchanged.
        itemViewCreator = new YYAdapterItemViewCreator<T>(getContext(), getItemLayoutId()) {
            @Override
            public View onCreateView(int viewtype, T data, YYBaseAdapter.ViewHolder converview) {
                return onCreateItemView(viewtype, data, converview);
            }
        };

        // Must run after itemViewCreator exists, because the default adapter is built from it.
        createMyAdapter();
        mCurrPageIndex = defaultStartPageIndex;
        mPageTotals = defaultStartPageIndex + 1;
        mMaxPageSize = 20;
        //设置header
        View headView = createHeadView();
        if (headView != null) {
            // The header is added before setAdapter, since older ListView versions reject header
            // views added after an adapter is set.
            listView.addHeaderView(headView);
        }
        listView.setAdapter(adapter);
        //加载更多
        if (showLoadMoreFootbar) {
            listView.addFooterView(createLoadMorePageFooterView());
        }
        listView.setOnItemClickListener(this);
        //初始化空数据页面
        showEmptyDataView(true);
        loadMoreData();

    }

    protected void createMyAdapter() {
        adapter = new YYBaseAdapter<T>(getContext(), itemViewCreator);
    }

    public void setBottomView(View view) {
        if (allView != null) {
            allView.addView(view);
        }
    }

    public View createHeadView() {
        return null;
    }

    public abstract int getItemLayoutId();

    public abstract View onCreateItemView(int position, T data, YYBaseAdapter.ViewHolder viewHolder);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Issues the first request with mCurrPageIndex at its start value, so the result replaces
        // the adapter data.
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // Drops the adapter's data when the view goes away, so a recreated view starts from an
            // empty list.
            adapter.setDatas(null);
        }
    }

    public void removeLoadMoreFootView() {
        // Clearing the flag first makes every later isHaveMorePages call return false.
        showLoadMoreFootbar = false;
        if (loadMorePageFootView != null) {
            // The adapter is detached and reattached around the removal so the list rebuilds
            // without the footer.
            listView.setAdapter(null);
            listView.removeFooterView(loadMorePageFootView);
            listView.setAdapter(adapter);
        }
    }

    public View getEmptyDataView() {
        return null;
    }

    public T getItem(int position) {
        // Indexes the inner adapter directly, so the position does not count a header view.
        return adapter.getItemAt(position);
    }

    /**
     * item的点击事件
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on the load-more footer are ignored.
        if (view == loadMorePageFootView) {
            return;
        }
        // parent.getAdapter() is the list's own adapter, which includes any header, so position
        // here is the raw list position. That raw position is what onItemClick(int, T) receives.
        T t = (T) parent.getAdapter().getItem(position);
        onItemClick(position, t);
    }

    /**
     * item的点击事件
     *
     * @param t 当前项
     */
    public abstract void onItemClick(int position, T t);

    /**
     * 创建脚部布局
     */
    private View createLoadMorePageFooterView() {
        // The footer is inflated once and cached, together with its two child views that footDeal
        // toggles.
        if (loadMorePageFootView == null) {
            loadMorePageFootView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer, null);
            footHasMore = loadMorePageFootView.findViewById(R.id.foot_has_more);
            footNoMore = loadMorePageFootView.findViewById(R.id.foot_no_more);
        }
        return loadMorePageFootView;
    }

    private void changeStatu(ListViewStateEnum state) {
        listViewState = state;
        // Only STATE_EMPTY shows the empty view. The other three states hide it.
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

    public void showEmptyDataView(boolean b) {
        if (emptyDataView != null) {
            emptyDataView.setVisibility(b ? View.VISIBLE : View.GONE);
            // The empty view and the refresh layout are shown alternately. Nothing changes if the
            // empty view was never bound.
            refreshLayout.setVisibility(b ? View.GONE : View.VISIBLE);
        }
    }

    public void onRequestSuccess(YYResponseData<List<T>> pageDatas) {
        //如果当前模式是加载更多，则调用的是append方法，否则调用的是setData方法
        if (listViewState != ListViewStateEnum.STATE_LOADING_MORE) {
            appendData(pageDatas != null ? pageDatas.getData() : null, false);
        } else {
            appendData(pageDatas != null ? pageDatas.getData() : null, true);
        }
        if (pageDatas != null && pageDatas.getData() != null) {
            // With mMaxPageSize 20, a page of 20 items sets hasMoreData true and a page of 7 sets
            // it false.
            hasMoreData = isHaveMorePages(pageDatas.getData().size());
        } else {
            hasMoreData = isHaveMorePages(0);
        }
        changeStatu(ListViewStateEnum.STATE_NORMAL);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
        // The final visibility depends on the adapter count, overriding the hide done by
        // changeStatu. An empty result therefore shows the empty view again.
        if (adapter != null && adapter.getCount() >= 1) {
            showEmptyDataView(false);
        } else {
            showEmptyDataView(true);
        }
    }

    public void onRequestFailt() {
        if (listViewState == ListViewStateEnum.STATE_LOADING_MORE) {
            // Rolls the page back so the next load-more asks for the same page again. For example,
            // a failed page 3 returns the index to 2, and the next onLoad raises it to 3 again.
            mCurrPageIndex--;
        }
        changeStatu(ListViewStateEnum.STATE_NORMAL);
        if (adapter != null && adapter.getCount() >= 1) {
            showEmptyDataView(false);
        } else {
            showEmptyDataView(true);
        }
        if (refreshLayout != null) {
            // Stops both spinners, otherwise the refresh or loading indicator would keep running
            // after a failure.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    private void appendData(List<T> pageDatas, boolean isAppend) {
        if (isAppend) {
            //加载更多
            adapter.appendDatas(pageDatas);
        } else {
            //刷新时
            adapter.setDatas(pageDatas);
        }
    }

    private void nextPage() {
        // The index is raised before requestData so the subclass reads the new page. The state is
        // set first so the result is appended.
        mCurrPageIndex++;
        changeStatu(ListViewStateEnum.STATE_LOADING_MORE);
        requestData();
    }

    @Override
    public void onRefresh() {
        // Going back to the first page in STATE_REFRESHING makes the result replace the whole
        // list.
        mCurrPageIndex = defaultStartPageIndex;
        changeStatu(ListViewStateEnum.STATE_REFRESHING);
        requestData();
    }

    /**
     * Must request page mCurrPageIndex and report through onRequestSuccess or onRequestFailt,
     * otherwise the spinners never stop.
     */
    public abstract void requestData();


    private boolean isHaveMorePages(int reponseDataSize) {
        //如果数据个数大于或等于每页的大小，则表示有更多 页
        boolean isHaveMorePages;
        // A full page is taken to mean more pages may follow. A short or empty page ends the
        // paging.
        if (showLoadMoreFootbar && reponseDataSize >= mMaxPageSize) {
            isHaveMorePages = true;
        } else {
            isHaveMorePages = false;
        }
        if (loadMorePageFootView != null) {
            footDeal(isHaveMorePages);
        }
        return isHaveMorePages;
    }

    private void footDeal(boolean hasMore) {
        // Shows exactly one of the two footer children; nothing happens if either was not found.
        if (footHasMore != null && footNoMore != null) {
            if (hasMore) {
                footNoMore.setVisibility(View.GONE);
                footHasMore.setVisibility(View.VISIBLE);
            } else {
                footHasMore.setVisibility(View.GONE);
                footNoMore.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadMoreData() {
        // 设置加载监听
        refreshLayout.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // With no more data, the loading indicator is stopped at once and the footer shows
                // its no-more state.
                if (hasMoreData) {
                    nextPage();
                } else {
                    refreshLayout.setLoading(false);
                    footDeal(false);
                }
            }
        });
    }

    enum ListViewStateEnum {

        STATE_EMPTY,
        STATE_NORMAL,
        STATE_REFRESHING,
        STATE_LOADING_MORE
    }

    /**
     * 隐藏分割线
     */
    public void setDividingLineGone() {
        if (listView != null) {
            listView.setDividerHeight(0);
            // Zero height plus a transparent drawable leaves no visible divider.
            listView.setDivider(new ColorDrawable(0x00FFFFFF));
        }
    }
}
