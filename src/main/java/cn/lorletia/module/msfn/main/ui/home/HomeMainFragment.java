/*
 * Home screen built on a pull-to-refresh ListView. Its header holds an advert gallery, a
 * daily-recommend entry and an ad container sized from the screen width. requestData fetches
 * HomeIndexInfo through HttpApiService, and on success it gives the adverts and specials to the
 * AdvertComponent and the whole object to the list adapter. On success or failure it ends the
 * refresh and closes the waiting dialog. A search toolbar over the list starts transparent and
 * becomes more opaque as the header scrolls away. ButterKnife must bind the annotated fields
 * before initView runs, and the host activity must be both a BaseActivity and a FragmentActivity
 * for the casts to hold.
 */
package cn.lorletia.module.msfn.main.ui.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.HomeIndexInfo;
import cn.lorletia.module.msfn.main.fragment.BaseFragment;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.adapter.HomeIndexAdapter_v665;
import cn.lorletia.module.msfn.main.ui.component.AdvertComponent;
import cn.lorletia.module.msfn.main.ui.homeSecondary.RecommendActivity;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshBase;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

/**
 * 首页
 */

public class HomeMainFragment extends BaseFragment {
    /**
     * Assigned by HomeMainFragment$$ViewBinder, which writes the field directly, so it cannot be
     * private.
     */
    @Bind(R.id.pull_refresh_scrollview)
    public PullToRefreshListView pullToRefreshListView;
    private ListView mlistView;
    @Bind(R.id.search_toolbar)
    public View searchToobar;
    private View headerView;
    private Context context;
    /**
     * Background of the search toolbar, whose alpha onScroll moves between 0 and 255.
     */
    private Drawable mActionBarBackgroundDrawable;
    private AdvertComponent galleryComp;
    HomeIndexAdapter_v665 homeIndexAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_main;
    }

    //兼容API < 17：背景透明度变化时通过回调重新设置搜索栏背景
    private Drawable.Callback mDrawableCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            searchToobar.setBackgroundDrawable(who);
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {

        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {

        }
    };

    @Override
    public void initView(View rootView) {
        // Every later cast of context to BaseActivity, FragmentActivity or Activity relies on this
        // being the host activity.
        context = getActivity();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
               requestData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }


        });

        mlistView = pullToRefreshListView.getRefreshableView();
        // The header scrolls with the list as its first row, and its top position drives the
        // toolbar fade below.
        headerView = LayoutInflater.from(context).inflate(R.layout.include_home_main, null);
        mlistView.addHeaderView(headerView);
        TextView tvRecommend = (TextView) headerView.findViewById(R.id.tv_recommend);
        tvRecommend.setOnClickListener(onClickListener);
        homeIndexAdapter = new HomeIndexAdapter_v665((FragmentActivity) context);
        mlistView.setAdapter(homeIndexAdapter);




        // Nearly opaque white, which setAlpha(0) below turns fully see-through, so the toolbar
        // starts transparent over the header.
        mActionBarBackgroundDrawable = new ColorDrawable(Color.parseColor("#F9ffffff"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mActionBarBackgroundDrawable.setCallback(mDrawableCallback);
        }
        mActionBarBackgroundDrawable.setAlpha(0);
        searchToobar.setBackgroundDrawable(mActionBarBackgroundDrawable);
        mlistView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Example: a toolbar 48 px high gives a fade distance of 144. A header top of -72
                // gives ratio 0.5 and alpha 127, and from -144 onward the alpha stays at 255. If
                // the toolbar has no height yet, 0 divided by 0 gives NaN and the cast yields
                // alpha 0.
                int top = headerView.getTop();
                int scrollY = Math.abs(top);
                int headerHeight = searchToobar.getHeight()*3;
                float ratio = (float) Math.min(Math.max(scrollY, 0), headerHeight) / headerHeight;
                int newAlpha = (int) (ratio * 255);
                mActionBarBackgroundDrawable.setAlpha(newAlpha);
            }
        });

        // The ad height is the screen width divided by 1.08, then truncated, so a screen 1080 px
        // wide gives 1000 px. The same value sizes both the AdvertComponent and the ad container.
        int itemHeight = (int) (getResources().getDisplayMetrics().widthPixels / 1.08);
        galleryComp = new AdvertComponent((Activity) context, headerView, itemHeight);

        View rlAdContainer = headerView.findViewById(R.id.rl_ad_container);
        // The cast requires the container's parent in include_home_main to be a LinearLayout, or a
        // ClassCastException is thrown.
        LinearLayout.LayoutParams adParams = (LinearLayout.LayoutParams) rlAdContainer.getLayoutParams();
        adParams.height = itemHeight;
        rlAdContainer.setLayoutParams(adParams);
        rootView.findViewById(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.toChatHomeActivity(getActivity());
            }
        });

    }

    @Override
    public void initData() {
       ((BaseActivity)context).showWaitingDialog();
        requestData();
    }

    @Override
    public AbsTitleHandler initTitleBar() {
        titleHandler = (new AbsTitleHandler(getActivity())).showTitleBar(false);
       return titleHandler;
    }

    @OnClick(R.id.rl_search)
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rl_search:
                NavigationUtil.toSearchActivity(getActivity());
                break;
        }
    }


    /**
     * Attached to tv_recommend in the header, and any other id falls through the switch with no
     * action.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {


                case R.id.tv_recommend:
                    //每日推荐
                    UIHelper.openActivity(getActivity(), RecommendActivity.class);
                    break;
            }
        }
    };





    private void requestData(){
        HttpApiService.getInstance().getHomeIndex().subscribe(new RxSubscriber<YYResponseData<HomeIndexInfo>>() {
            @Override
            public void onSuccess(YYResponseData<HomeIndexInfo> responseData) {
                super.onSuccess(responseData);
                // The refresh indicator and waiting dialog are closed before the data is applied,
                // so they close even if applying the data throws.
                pullToRefreshListView.onRefreshComplete();
                ((BaseActivity)context).dismissWaitingDialog();
                HomeIndexInfo homeIndexInfo = responseData.getData();
                // Adverts and specials go to the header gallery, and the full object goes to the
                // list adapter, which is then told to redraw.
                galleryComp.setAdapter(homeIndexInfo.getAdverts(),homeIndexInfo.getSpecialies());
                homeIndexAdapter.setList(homeIndexInfo);
                homeIndexAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(YYResponseData<HomeIndexInfo> responseData) {
                super.onFail(responseData);
                // On failure the list keeps its old data, and only the indicator and dialog are
                // closed.
                pullToRefreshListView.onRefreshComplete();
                ((BaseActivity)context).dismissWaitingDialog();
            }
        });

    }

}
