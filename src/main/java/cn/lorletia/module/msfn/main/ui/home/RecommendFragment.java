/*
 * Shows home page sections in a list backed by HomeAdapter that can only be refreshed by pulling
 * down. Data comes either from a serialized CATEGORY list in the arguments or, when that list is
 * absent, from ParseHomePageData.getCategoryPageReq. The fragment registers itself with
 * NotificationCenter in initView and removes itself in onDestroy. onReqSuccess and onReqFail act
 * only when the contentId passed in matches this fragment's CONTENTID argument, so results for
 * other content are ignored.
 */
package cn.lorletia.module.msfn.main.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.framework.NotificationCenter;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.entity.home.FoucsBanner;
import cn.lorletia.module.msfn.main.entity.home.HomeBase;
import cn.lorletia.module.msfn.main.entity.home.HomeFlashSale;
import cn.lorletia.module.msfn.main.entity.home.HomeSubject;
import cn.lorletia.module.msfn.main.entity.home.NewWelfare;
import cn.lorletia.module.msfn.main.entity.home.ParseHomePageData;
import cn.lorletia.module.msfn.main.fragment.BaseFragment;
import cn.lorletia.module.msfn.main.ui.home.adapter.HomeAdapter;
import cn.lorletia.module.msfn.main.ui.home.adapter.HomeItemClickListener;
import cn.lorletia.module.msfn.main.ui.home.callback.ResponsePageRequest;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.AdBannerView;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshBase;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment implements ResponsePageRequest {
    Activity activity;
    /**
     * Category id read from the ID argument; only values above 0 trigger a request.
     */
    int id;
    /**
     * Assigned only in requestData, so it stays 0 while the CATEGORY list path is used and
     * callbacks are then matched against 0.
     */
    int contentId;
    private PullToRefreshListView homeRefreshListView;
    private HomeAdapter homeAdapter;
    private View headView;
    private View footerView;
    private AdBannerView adBannerView;

    /**
     * Passed to HomeAdapter to receive clicks on subjects, flash sales, welfare entries, choices
     * and goods groups.
     */
    private HomeItemClickListener homeItemClickListener = new HomeItemClickListener() {

        @Override
        public void onSubjectClick(HomeSubject homeSubject) {
        }

        @Override
        public void onFlashSale(HomeFlashSale homeFlashSale) {
            String productId = homeFlashSale.getProductId() + "";
            String title = homeFlashSale.getName();

        }

        @Override
        public void onNewWelfareClick(NewWelfare newWelfare) {

        }

        @Override
        public void onChoiceEntryClick(int id, String name) {

        }

        @Override
        public void onUpNewClick() {

        }

        @Override
        public void onChoiceClick(int id) {

        }

        @Override
        public void onGoodsGroupItemClick(int id) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        getInfoReq();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initView(View view) {
        activity = getActivity();
        // The observer is added here and removed in onDestroy rather than onDestroyView, so the
        // registration outlives a recreated view.
        NotificationCenter.INSTANCE.addObserver(this);

        homeRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_home);
        //设置拉动刷新支持的模式,只支持下拉刷新
        homeRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //不显示头部分隔线
        homeRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        // Only the pull-down callback does work, in line with PULL_FROM_START, and it reruns the
        // category request.
        homeRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        homeAdapter = new HomeAdapter(getActivity());
        // The listener is set before the adapter is attached to the list.
        homeAdapter.setHomeItemClickListener(homeItemClickListener);
        homeRefreshListView.setAdapter(homeAdapter);
    }

    @Override
    public void initData() {
        // With no arguments nothing loads; a CATEGORY list is shown directly and ends any refresh
        // indicator, otherwise the category request is sent.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // The stored Serializable must be an ArrayList of HomeBase or the cast fails.
            List<HomeBase> homeBaseList = (ArrayList<HomeBase>) mBundle.getSerializable("CATEGORY");
            if (homeBaseList != null) {
                homeAdapter.setData(homeBaseList);
                homeRefreshListView.onRefreshComplete();
            } else {
                requestData();
            }
        }
    }

    private void requestData() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            id = mBundle.getInt("ID");
            contentId = mBundle.getInt("CONTENTID");
            // For example, ID 5 with CONTENTID 12 requests category 5 for content 12, while a
            // missing ID reads as 0 from getInt and sends nothing.
            if (id > 0) {
                //分类页面
                ParseHomePageData.getCategoryPageReq(id, contentId);
            }
        }
    }

    @Override
    public AbsTitleHandler initTitleBar() {
        return null;
    }

    private void bannerClick(FoucsBanner adBannerImp) {
    }

    /**
     * banner跳转页面
     *
     * @param type 页面跳转类型：
     *             single_product 单个商品
     *             more_product 多个商品
     *             single_shop 单个店铺
     *             point_url URL
     */
    private void toPage(int id, String resId, String imageUrl, String bannerName, String shopIndexUrl, String type,
            String relationUrl) {

        // TextUtils.equals tolerates null, so a null type matches no branch.
        if (TextUtils.equals(type, "single_product")) {// 单个商品
        } else if (TextUtils.equals(type, "more_product")) {// 多个商品
        } else if (TextUtils.equals(type, "single_shop")) {// 单个店铺
        } else if (TextUtils.equals(type, "point_url")) {// URL
        }
    }

    private void getInfoReq() {

    }

    private void showCount(int count) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addObserver in initView.
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    public void onReqFail(int contentId, String hint) {
        // A result for a different contentId leaves this list and its refresh indicator untouched.
        if (contentId == this.contentId) {
            ToastUtils.showToast(context, hint);
            homeRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onReqSuccess(int contentId, List<HomeBase> data) {
        if (contentId == this.contentId) {
            // Replaces the adapter's data and then stops the pull-to-refresh indicator.
            homeAdapter.setData(data);
            homeRefreshListView.onRefreshComplete();
        }
    }
}
