/*
 * Shows the direct-sale mall page as a pull-to-refresh list fed by HomeAdapter. initView registers
 * the fragment with NotificationCenter and builds the list. initData starts
 * ParseAgricultureShopPageData.getStraightMallPageReq, and onReqSuccess and onReqFail act only on
 * the v1/home/getStraightMallPageInfo URL. Pulling down calls initData again. The observer is
 * removed in onDestroy, matching the registration in initView, and the top bar is given no
 * handlers.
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
 * Desc：直营商城.
 */

public class StraightMallFragment extends BaseFragment implements ResponseHomeRequest {

    /**
     * Assigned in initView from the host.
     */
    Activity activity;

    private View headView;
    private AdBannerView adBannerView;

    private View footerView;


    private HomeAdapter homeAdapter;


    private PullToRefreshListView homeRefreshListView;


    private RelativeLayout searchView;
    private ImageView ivShopCar;
    private ImageView ivNews;
    //用于显示是否有未读消息的view
    private ImageView unReadNewsImageView;


    /**
     * Given to HomeAdapter for taps on page sections. None of these handlers opens a screen or
     * changes state.
     */
    private HomeItemClickListener homeItemClickListener = new HomeItemClickListener() {
        @Override
        public void onUpNewClick() {

        }

        @Override
        public void onNewWelfareClick(NewWelfare newWelfare) {

        }

        @Override
        public void onSubjectClick(HomeSubject homeSubject) {
        }

        @Override
        public void onFlashSale(HomeFlashSale homeFlashSale) {
            String id = homeFlashSale.getProductId() + "";
            String imgURL = homeFlashSale.getName();
        }

        @Override
        public void onChoiceClick(int id) {
        }

        @Override
        public void onChoiceEntryClick(int id, String shopDynamicUrl) {

        }

        @Override
        public void onGoodsGroupItemClick(int id) {
        }
    };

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
        // Undoes the registration made in initView, so this fragment gets no more callbacks after
        // it is destroyed.
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    public void initView(View view) {
        activity = getActivity();

        // Registration happens here and removal in onDestroy. Calling initView twice without
        // destruction would register twice.
        NotificationCenter.INSTANCE.addObserver(this);
        initTopView(view);

        homeRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_home);
        // Only pull-down refresh is active; the pull-up callback is left unused.
        homeRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        homeRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        homeRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull-down reloads the whole page; there is no paging.
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        homeAdapter = new HomeAdapter(getActivity());
        homeAdapter.setHomeItemClickListener(homeItemClickListener);
        homeRefreshListView.setAdapter(homeAdapter);
    }

    @Override
    public void initData() {
        // Same parser class as the agricultural home page, but a different request, whose URL the
        // callbacks below filter on.
        ParseAgricultureShopPageData.getStraightMallPageReq();
    }

    @Override
    public AbsTitleHandler initTitleBar() {
        // Returning null means this fragment supplies no title bar; StraightMallActivity builds
        // one.
        return null;
    }

    /**
     * 跳转
     */
    private void toPage(int type, String bannerUrl, String jump2PageCode, String title, String subTitle, String pointTo, String shopId) {

        // TextUtils.equals accepts null, so a null pointTo falls through every branch. The
        // branches have no bodies, so the call has no effect.
        if (TextUtils.equals(pointTo, "single_product")) {
        } else if (TextUtils.equals(pointTo, "more_product")) {
        } else if (TextUtils.equals(pointTo, "single_shop")) {
        } else if (TextUtils.equals(pointTo, "point_url")) {
        }
    }


    /**
     * The method is empty, so no search, cart or message actions are attached here.
     */
    private void initTopView(View view) {
    }

    @Override
    public void onReqFail(String url, String message) {
        // Responses for other URLs are ignored, for example the agricultural home page's
        // getAgriculturalMallPageInfo.
        if ("v1/home/getStraightMallPageInfo".equals(url)) {
            ToastUtils.showToast(context, message);
            // The spinner is ended after a failure as well as after a success.
            homeRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onReqSuccess(String url, List<HomeBase> homeEntityList) {
        if ("v1/home/getStraightMallPageInfo".equals(url)) {
            // Replaces all adapter data with the new list.
            homeAdapter.setData(homeEntityList);
            homeRefreshListView.onRefreshComplete();
        }
    }
}
