/*
 * Home page fragment that shows home data in a pull-to-refresh list. A request goes out through
 * ParseHomePageData.getHomePageReq() on each onResume and on each pull-down. The answer comes back
 * through the ResponseHomeRequest callbacks, which act only for the request name
 * v1/home/getAppPageInfo. On success the adapter gets the new HomeBase list, and on either outcome
 * the refresh indicator is stopped. initView must run before any callback arrives, since the
 * callbacks use the list view and adapter it creates.
 */
package cn.lorletia.module.msfn.main.ui.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
import cn.lorletia.module.msfn.main.ui.home.callback.ResponseHomeRequest;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.AdBannerView;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshBase;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 首页
 *
 */

public class HomeFragment extends BaseFragment implements ResponseHomeRequest {

    private PullToRefreshListView homeRefreshListView;
    private HomeAdapter homeAdapter;
    private View headView;
    private ImageView unReadNewsImageView;
    private RelativeLayout searchView;
    private View footerView;
    /**
     * Set from getActivity() in initView.
     */
    Activity activity;
    private AdBannerView adBannerView ;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the home data.
        getInfoReq();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initView(View view) {
        activity = getActivity();
        // Registers this fragment as an observer in NotificationCenter before the views are built.
        NotificationCenter.INSTANCE.addObserver(this);
        initTopView(view);

        homeRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_home);
        // Only pull-down refresh is enabled, and the pull-up handler is left empty.
        homeRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        homeRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        homeRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down sends the same home request as onResume, and the indicator is
                // stopped in onReqSuccess or onReqFail.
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

    private HomeItemClickListener homeItemClickListener = new HomeItemClickListener() {
        @Override
        public void onFlashSale(HomeFlashSale homeFlashSale) {
            String productId = homeFlashSale.getProductId() + "";
            String productName = homeFlashSale.getName();
        }

        @Override
        public void onGoodsGroupItemClick(int id) {

        }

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
        public void onChoiceClick(int scrollId) {
        }

        @Override
        public void onChoiceEntryClick(int type, String scroll) {
        }
    };

    @Override
    public void initData() {
        // Sends the home page request, whose result reaches this fragment through onReqSuccess or
        // onReqFail.
        ParseHomePageData.getHomePageReq();
    }

    @Override
    public AbsTitleHandler initTitleBar() {
        return null;
    }


    private void bannerClick(FoucsBanner adBannerImp) {
    }

    private void toPage(int id, String resId, String imageUrl, String bannerName, String shopIndexUrl, String subType, String relationUrl){
        if (TextUtils.equals(subType, "single_product") || TextUtils.equals(subType, "more_product")
                || TextUtils.equals(subType, "single_shop") || !TextUtils.equals(subType, "point_url")) {
        }
    }

    private void initTopView(View sysRootView) {
    }


    private void getInfoReq() {
    }

    private void showCount(int count) {
    }

    @Override
    public void onReqFail(String requestName, String errorStr) {
        // Responses for any other request name are ignored.
        if (("v1/home/getAppPageInfo").equals(requestName)) {
            // context is the field inherited from BaseFragment, and the error text is shown as a
            // toast.
            ToastUtils.showToast(context,errorStr);

            homeRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onReqSuccess(String requestName, List<HomeBase> homeBaseList) {
        if (("v1/home/getAppPageInfo").equals(requestName)) {
            // Replaces the adapter data with the parsed list, then notifies the list so it
            // redraws.
            homeAdapter.setData(homeBaseList);
            homeAdapter.notifyDataSetChanged();
            // Ends the refresh indicator that a pull-down started.
            homeRefreshListView.onRefreshComplete();
        }
    }

}
