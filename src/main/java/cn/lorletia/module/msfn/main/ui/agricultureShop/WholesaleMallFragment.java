/*
 * Shows the wholesale mall page as a pull-to-refresh list that is filled by a shared home-page
 * adapter. initView registers the fragment with NotificationCenter, sets up the list and attaches
 * the adapter. Each pull-down calls initData, which starts the wholesale-mall page request. The
 * outcome arrives through the ResponseHomeRequest callbacks: a success hands the list to the
 * adapter, a failure shows a toast, and both end the refresh indicator. onDestroy removes the
 * observer that initView added.
 */
package cn.lorletia.module.msfn.main.ui.agricultureShop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.framework.NotificationCenter;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.entity.agricultureShop.ParseAgricultureShopPageData;
import cn.lorletia.module.msfn.main.entity.home.HomeBase;
import cn.lorletia.module.msfn.main.entity.home.HomeFlashSale;
import cn.lorletia.module.msfn.main.entity.home.HomeSubject;
import cn.lorletia.module.msfn.main.entity.home.NewWelfare;
import cn.lorletia.module.msfn.main.fragment.BaseFragment;
import cn.lorletia.module.msfn.main.ui.home.adapter.HomeAdapter;
import cn.lorletia.module.msfn.main.ui.home.adapter.HomeItemClickListener;
import cn.lorletia.module.msfn.main.ui.home.callback.ResponseHomeRequest;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.AdBannerView;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshBase;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 批发商城
 */

public class WholesaleMallFragment extends BaseFragment implements ResponseHomeRequest {
    /**
     * Set from getActivity() in initView, so it is null before the view is built.
     */
    Activity activity;
    private View headView;
    private View footerView;
    private PullToRefreshListView homeRefreshListView;
    private ImageView unReadNewsImageView;

    private HomeAdapter homeAdapter;

    private ImageView ivShopCar; //购物车
    private ImageView ivNews;

    private RelativeLayout searchView;
    private AdBannerView adBannerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_straight_mall;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    public void initView(View view) {
        activity = getActivity();
        // Paired with removeObserver in onDestroy; both must stay, or the fragment keeps receiving
        // notifications after it is gone.
        NotificationCenter.INSTANCE.addObserver(this);
        initTopView(view);
        // 生成刷新列表对象，并初始化数据
        homeRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_home);

        // Only pull-from-top is enabled, so onPullDownToRefresh is the only refresh callback that
        // can fire here.
        homeRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        homeRefreshListView.getRefreshableView().setHeaderDividersEnabled(false); // 防止添加ListView头部和尾部View时线条出现

        homeRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            /**
             * 下拉刷新UI回调
             * @param refreshView
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down repeats the page request; the spinner it starts is stopped only in
                // onReqSuccess or onReqFail.
                initData();
            }

            /**
             * 上拉刷新UI回调
             * @param refreshView
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // The adapter exists and is attached here with no data; its rows come from onReqSuccess.
        homeAdapter = new HomeAdapter(getActivity());
        // 设置Item点击事件监听者
        homeAdapter.setHomeItemClickListener(homeItemClickListener);
        // 设置Adapter对象
        homeRefreshListView.setAdapter(homeAdapter);

    }

    @Override
    public void initData() {
        // Both outcomes of this request are handled below, in onReqSuccess and onReqFail, which
        // match its path string.
        ParseAgricultureShopPageData.getWholesaleMallPageReq();

    }

    @Override
    public AbsTitleHandler initTitleBar() {
        // Returns null, so this fragment supplies no title bar handler.
        return null;
    }

    /**
     * 点击事件的传递
     */
    private HomeItemClickListener homeItemClickListener = new HomeItemClickListener() {
        @Override
        public void onChoiceClick(int position) {
        }


        @Override
        public void onSubjectClick(HomeSubject subjectEntry) {

        }


        @Override
        public void onGoodsGroupItemClick(int position) {

        }

        @Override
        public void onFlashSale(HomeFlashSale entry) {
            String proId = entry.getProductId() + "";
            String proName = entry.getName();
        }

        @Override
        public void onNewWelfareClick(NewWelfare entry) {
        }

        @Override
        public void onUpNewClick() {

        }

        @Override
        public void onChoiceEntryClick(int position, String title) {

        }
    };

    private void toPage(int position, String id, String title,
                        String inputGoodsName, String seedId, String productType, String url) {
        if (TextUtils.equals(productType, "single_product")
                || TextUtils.equals(productType, "more_product")
                || TextUtils.equals(productType, "single_shop")
                || !TextUtils.equals(productType, "point_url")) {
        }
    }

    private void initTopView(View view) {
    }


    @Override
    public void onReqFail(String url, String msg) {
        // Results for any other request path are ignored, so another request's failure neither
        // shows a toast here nor stops this list's refresh.
        if ("v1/home/getWholesaleMallPage".equals(url)) {
            ToastUtils.showToast(context, msg);
            // Ends the pull-down state so that the user can pull again after an error.
            homeRefreshListView.onRefreshComplete();
        }
    }


    @Override
    public void onReqSuccess(String url, List<HomeBase> list) {
        if ("v1/home/getWholesaleMallPage".equals(url)) {
            // The whole result list goes to the adapter in one call, and then the refresh
            // indicator is cleared.
            homeAdapter.setData(list);
            homeRefreshListView.onRefreshComplete();
        }
    }
}
