/*
 * Base fragment for a paged list with pull-to-refresh and pull-up loading, whose views come from
 * @Bind fields. initView wires the listeners, the empty content, the item view creator, the
 * adapter, the header and the footer, and shows the empty view; onActivityCreated then hides the
 * footer and calls the subclass's requestData. The subclass fetches page mCurrPageIndex and
 * answers through onRequestSuccess or onRequestFailt. These handlers use listViewState to replace
 * or append, and onRequestSuccess compares the loaded count with the server's total record count
 * to set hasMoreData. onRefresh rewinds to the first page, and a pull-up while hasMoreData is set
 * loads the next one.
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

/**
 * 说明 带有下拉刷新、上拉加载更多功能的listView
 */
public abstract class BaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {

    @Bind(R.id.listfragment_listview)
    protected
    ListView listView; // 每个模块专门的listview

    /**
     * Created in initView before createMyAdapter runs, so an override of createMyAdapter can hand
     * it to its own adapter.
     */
    protected YYAdapterItemViewCreator<T> itemViewCreator;
    @Bind(R.id.listfragment_refreshlayout)
    public
    SwipeRefreshView refreshLayout;
    @Bind(R.id.ddd)
    public RelativeLayout dddd;
    @Bind(R.id.ll_all_view)
    LinearLayout allView;
    protected YYBaseAdapter<T> adapter;
    View loadMorePageFootView;
    @Bind(R.id.empty_view)
    RelativeLayout emptyDataView;
    /**
     * Starts at STATE_EMPTY, so the first successful response replaces the adapter's list.
     */
    ListViewStateEnum listViewState = ListViewStateEnum.STATE_EMPTY;

    private View footHasMore;
    private View footNoMore;

    protected int defaultStartPageIndex = 1; // 默认起始页数
    protected int mCurrPageIndex = 1; // 当前的页数
    protected int mPageTotals; // 总页数

    /**
     * onRequestSuccess here judges paging by total records rather than by this size.
     */
    protected int mMaxPageSize = 20; // 每页最大数量

    protected boolean showLoadMoreFootbar = true;
    protected boolean hasMoreData = true;

    /**
     * Overridable hook; it runs in initView after itemViewCreator exists and before the adapter is
     * set on the list.
     */
    protected void createMyAdapter() {
        adapter = new YYBaseAdapter<T>(getContext(), itemViewCreator);
    }


    enum ListViewStateEnum {
        STATE_EMPTY, // 数据为空
        STATE_NORMAL, // 正常显示列表数据
        STATE_REFRESHING, // 刷新中
        STATE_LOADING_MORE // 加载更多中
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_view_listfragment;
    }

    @Override
    public void initView(View rootView) {
        // refreshLayout, emptyDataView and listView are used here without null checks, so binding
        // must have run before initView.
        refreshLayout.setOnRefreshListener(this);
        View view = getEmptyDataView();

        if (view != null) {
            emptyDataView.addView(view);
        }

        itemViewCreator = new YYAdapterItemViewCreator<T>(getContext(), getItemLayoutId()) {

            @Override
            public View onCreateView(int position, T item, YYBaseAdapter.ViewHolder convertView) {
                return onCreateItemView(position, item, convertView);
            }
        };
        createMyAdapter();
        // Paging restarts at page 1 with an assumed second page and 20 items per page.
        mCurrPageIndex = defaultStartPageIndex;
        mPageTotals = defaultStartPageIndex + 1; // 默认有下一页
        mMaxPageSize = 20;

        View headView = createHeadView();
        if (headView != null) {
            listView.addHeaderView(headView);
        }
        // Here the adapter is set before the footer is added, whereas BaseListActivity adds the
        // footer first.
        listView.setAdapter(adapter);
        if (showLoadMoreFootbar) { // 是否显示上拉加载更多footer栏
            listView.addFooterView(createLoadMorePageFooterView());
        }
        listView.setOnItemClickListener(this);
        // The empty view shows, and the refresh layout stays gone, until a response arrives.
        showEmptyDataView(true);
        loadMoreData();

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

    public abstract View onCreateItemView(int position, T item, YYBaseAdapter.ViewHolder convertView);

    public abstract void onItemClick(int position, T item);

    public abstract void requestData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The footer stays hidden until footDeal shows it, either after a response or after a
        // pull-up past the last page.
        showLoadMorePageFootView(false);
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the adapter's items along with the view; skipped when no adapter was created.
        if (adapter != null) {
            adapter.setDatas(null);
        }
    }

    /**
     * 移除上拉加载更多的显示框
     */
    public void removeLoadMoreFootView() {
        // Cleared first so that isHaveMorePages returns false from then on. The adapter is
        // detached, the footer removed and the adapter attached again, in that order.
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

    public T getItem(int position) {
        return adapter.getItemAt(position);
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the ListView's wrapping adapter, so header and footer rows pass
        // null, and the position counts header rows.
        Object object = parent.getAdapter().getItem(position);
        T t = (T) object;
        onItemClick(position, t);
    }

    private View createLoadMorePageFooterView() { // 每页尾部显示加载更多的提示文字
        if (loadMorePageFootView == null) {
            loadMorePageFootView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer, null);
            footHasMore = loadMorePageFootView.findViewById(R.id.foot_has_more);
            footNoMore = loadMorePageFootView.findViewById(R.id.foot_no_more);
        }
        return loadMorePageFootView;
    }

    /**
     * Only STATE_EMPTY shows the empty view; the other states hide it.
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
     * Public so that subclasses can toggle it. The empty view and the refresh layout are shown in
     * turn, never together, and nothing changes when emptyDataView is null.
     */
    public void showEmptyDataView(boolean show) {
        if (emptyDataView != null) {
            emptyDataView.setVisibility(show ? View.VISIBLE : View.GONE);
            refreshLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    public void onRequestSuccess(YYResponseData<List<T>> reponseData) {
        // Appends only while a pull-up page is pending; first loads and refreshes replace the
        // list.
        if (listViewState != ListViewStateEnum.STATE_LOADING_MORE) {
            appendData(reponseData.getData(), false);
        } else { // 正在加载更多
            appendData(reponseData.getData(), true);
        }
        // Compares the count now held by the adapter with the server's total: 40 of 45 gives true,
        // and 45 of 45 gives false.
        hasMoreData = isHaveMorePages(adapter.getCount(), reponseData.getTotalRecord());
        changeStatu(ListViewStateEnum.STATE_NORMAL);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
        // Runs after changeStatu, which hides the empty view, so an empty result shows it again.
        if (adapter == null || adapter.getCount() < 1) {
            showEmptyDataView(true);
        } else {
            showEmptyDataView(false);
        }
    }

    public void onRequestFailt() {
        if (listViewState == ListViewStateEnum.STATE_LOADING_MORE) {
            // Undoes nextPage's increment so the same page is requested on the next pull-up.
            mCurrPageIndex -= 1;
        }
        changeStatu(ListViewStateEnum.STATE_NORMAL);
        if (adapter == null || adapter.getCount() < 1) {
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

    private void nextPage() {
        // Raised before requestData so the subclass fetches the new page, for example 2 after 1.
        mCurrPageIndex += 1;
        changeStatu(ListViewStateEnum.STATE_LOADING_MORE);
        requestData();
    }

    @Override
    public void onRefresh() { // 刷新
        // Goes back to the first page under STATE_REFRESHING, so the response replaces the list.
        mCurrPageIndex = defaultStartPageIndex;
        changeStatu(ListViewStateEnum.STATE_REFRESHING);
        requestData();
    }

    /**
     * 根据已加载的数据量是否小于总记录数判断是否还有下一页
     */
    private boolean isHaveMorePages(int currentSize, int totalSize) {
        // Always false once showLoadMoreFootbar is off, whatever the counts.
        boolean result = showLoadMoreFootbar ? (currentSize < totalSize) : false;
        if (loadMorePageFootView != null) {
            footDeal(result);
        }
        return result;
    }

    private void showLoadMorePageFootView(boolean isShow) {
        if (loadMorePageFootView != null) {
            loadMorePageFootView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void footDeal(boolean result) {
        // Returns early when the footer was never inflated, since its two child views are looked
        // up only at inflation.
        if (footHasMore == null || footNoMore == null) {
            return;
        }
        // Showing the footer here undoes the hiding done in onActivityCreated.
        showLoadMorePageFootView(true);
        if (result) {
            footNoMore.setVisibility(View.GONE);
            footHasMore.setVisibility(View.VISIBLE);
        } else {
            footHasMore.setVisibility(View.GONE);
            footNoMore.setVisibility(View.VISIBLE);
        }
    }

    private void loadMoreData() { // 上拉加载更多
        if (refreshLayout != null) {
            refreshLayout.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {

                @Override
                public void onLoad() {
                    // Past the last page, the indicator stops and the no-more footer text is shown
                    // instead of a request being made.
                    if (hasMoreData) {
                        nextPage();
                    } else {
                        refreshLayout.setLoading(false);
                        footDeal(false);
                    }
                }
            });
        }
    }

    public void setDividingLineGone() {
        if (listView != null) {
            // A zero divider height and a fully transparent color drawable together keep divider
            // lines from showing between rows.
            listView.setDividerHeight(0);
            listView.setDivider(new ColorDrawable(0x00FFFFFF));
        }
    }
}
