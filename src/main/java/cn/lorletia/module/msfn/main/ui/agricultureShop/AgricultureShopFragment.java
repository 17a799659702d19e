/*
 * Shows the agricultural mall home page as a pull-to-refresh list fed by HomeAdapter. initView
 * registers the fragment with NotificationCenter, wires the top bar (search, cart, messages) and
 * builds the list and adapter. initData starts ParseAgricultureShopPageData.getHomePageReq.
 * Results are handled in onReqSuccess and onReqFail, which act only on this page's URL and end the
 * refresh spinner. Pulling down calls initData again, so every refresh reloads the whole page.
 */
package cn.lorletia.module.msfn.main.ui.agricultureShop;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.framework.NotificationCenter;
import cn.lorletia.module.msfn.helper.UIHelper;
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
import cn.lorletia.module.msfn.main.ui.home.shoppingcar.ShoppingCarActivity;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.main.ui.user.msg.MessageCenterActivity;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.StatusBarTransparentUtil;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.AdBannerView;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshBase;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * Desc：农批商城首页.
 */

public class AgricultureShopFragment extends BaseFragment implements ResponseHomeRequest {

    /**
     * Set in initView and used as the start point for the search screen.
     */
    Activity activity;

    private View headView;
    private AdBannerView adBannerView;

    private View footerView;


    /**
     * Created in initView, so it is null until then. onReqSuccess replaces its whole data set.
     */
    private HomeAdapter homeAdapter;


    /**
     * The list whose refresh state onReqSuccess and onReqFail must close with onRefreshComplete.
     */
    private PullToRefreshListView homeRefreshListView;


    private RelativeLayout searchView;
    private ImageView ivShopCar;
    private ImageView ivNews;
    //用于显示是否有未读消息的view
    private ImageView unReadNewsImageView;


    /**
     * Given to HomeAdapter for taps on home sections. None of these handlers starts a screen or
     * changes fragment state.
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
        return R.layout.fragment_agriculture_shop;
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
    public void initView(View view) {
        activity = getActivity();

        NotificationCenter.INSTANCE.addObserver(this);
        initTopView(view);

        homeRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_home);
        // With PULL_FROM_START only the pull-down gesture refreshes, so onPullUpToRefresh goes
        // unused.
        homeRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        homeRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        homeRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh repeats the first load. There is no page index, so the whole page is
                // fetched again.
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        // The click listener is attached before setAdapter, so rows built on the first pass
        // already have it.
        homeAdapter = new HomeAdapter(getActivity());
        homeAdapter.setHomeItemClickListener(homeItemClickListener);
        homeRefreshListView.setAdapter(homeAdapter);
    }

    @Override
    public void initData() {
        // The request takes no arguments. Its outcome reaches this fragment only through
        // onReqSuccess or onReqFail.
        ParseAgricultureShopPageData.getHomePageReq();
    }

    @Override
    public AbsTitleHandler initTitleBar() {
        // Returning null leaves the title area to the fragment's own top bar from initTopView.
        return null;
    }

    /**
     * 跳转
     */
    private void toPage(int type, String bannerUrl, String jump2PageCode, String title, String subTitle, String pointTo, String shopId) {

        // TextUtils.equals accepts null, so a null pointTo matches no branch. None of the branches
        // has a body, so the call has no effect.
        if (TextUtils.equals(pointTo, "single_product")) {
        } else if (TextUtils.equals(pointTo, "more_product")) {
        } else if (TextUtils.equals(pointTo, "single_shop")) {
        } else if (TextUtils.equals(pointTo, "point_url")) {
        }
    }


    private void initTopView(View view) {
        // The shared top bar is made visible before its children are looked up and wired.
        view.findViewById(R.id.include_top).setVisibility(View.VISIBLE);
        searchView = (RelativeLayout) view.findViewById(R.id.ll_search);
        ivShopCar = (ImageView) view.findViewById(R.id.iv_head_shop_car);
        ivNews = (ImageView) view.findViewById(R.id.iv_head_news);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.toSearchActivity(activity);
            }
        });
        ivShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The cart gets the flag in two ways: "1" in the extras and the static
                // ZcodeApplication.isUnderLine = 1. The static value stays set after the cart
                // closes.
                bundle.putString("isUnderLine", "1");
                ZcodeApplication.isUnderLine = 1;
                UIHelper.openNewActivity(getActivity(), ShoppingCarActivity.class, bundle);
            }
        });
        ivNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Messages need a logged-in user; otherwise the login screen opens instead.
                if (!SharepreferencesUtils.getShareInstance().userIsLogin()) {
                    UIHelper.openActivity(context, LoginActivity.class);
                } else {
                    UIHelper.openActivity(context, MessageCenterActivity.class);
                }
            }
        });
    }

    @Override
    public void onReqFail(String url, String message) {
        // Only the response for this page's URL is handled. For example, a failure for
        // v1/home/getStraightMallPageInfo is ignored here.
        if ("v1/home/getAgriculturalMallPageInfo".equals(url)) {
            ToastUtils.showToast(context, message);
            // The spinner is ended on failure too, so a failed pull-down does not leave the list
            // stuck refreshing.
            homeRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onReqSuccess(String url, List<HomeBase> homeEntityList) {
        if ("v1/home/getAgriculturalMallPageInfo".equals(url)) {
            // Replaces the adapter contents with the new list and then ends the refresh.
            homeAdapter.setData(homeEntityList);
            homeRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view first. The dark status-bar theme is then applied each
        // time the view is created.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        StatusBarTransparentUtil.setStatusBarDarkTheme(getActivity(), true);
        return root;
    }
}
