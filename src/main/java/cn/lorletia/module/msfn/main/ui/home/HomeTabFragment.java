/*
 * Shows one tab per home page category, each tab a RecommendFragment, in a pager driven by a
 * TabPageIndicator. onCreateView inflates the layout, registers this fragment with
 * NotificationCenter and sends the category request through ParseHomePageData. The outcome comes
 * back through the ResponseRequest callbacks. A success stores the list and runs setView, which
 * builds a new adapter over that list and attaches the indicator. A failure shows a toast. The
 * observer is removed again in onDestroy.
 */
package cn.lorletia.module.msfn.main.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.framework.NotificationCenter;
import cn.lorletia.module.msfn.main.entity.home.HomePageCategory;
import cn.lorletia.module.msfn.main.entity.home.ParseHomePageData;
import cn.lorletia.module.msfn.main.ui.home.callback.ResponseRequest;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.indicator.CountPagerAdapter;
import cn.lorletia.module.msfn.widget.indicator.TabPageIndicator;

import java.io.Serializable;
import java.util.List;

public class HomeTabFragment extends android.support.v4.app.Fragment implements ResponseRequest {


    /**
     * Host activity cached in onCreateView and used as the toast context in onReqFail.
     */
    Activity context;
    View view;

    ViewPager pager;
    TabPageIndicator indicator;

    /**
     * Stays null until onReqSuccess runs. The adapter reads it for the page count, titles and page
     * arguments, so getCount returns 0 before any reply.
     */
    List<HomePageCategory> homePageCategoryList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        view = inflater.inflate(R.layout.activity_order, null);
        //注册监听实例
        NotificationCenter.INSTANCE.addObserver(this);
        // The request is sent only after the observer registration above, so this fragment is
        // already listening when a reply can arrive.
        initData();
        return view;
    }


    // 设置fragement数据
    private void setView() {
        // Uses the child fragment manager because the category pages are nested inside this
        // fragment.
        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getChildFragmentManager());

        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(adapter);

        indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        indicator.setVisibility(View.VISIBLE);
        // The pager must already have its adapter before the indicator is bound, since the
        // indicator builds its tabs from that pager.
        indicator.setViewPager(pager);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Builds one page per category at the same index, and takes its titles from the category
     * names. getRightCount is 0 for every tab.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter implements CountPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = new RecommendFragment();
            Bundle args = new Bundle();

            // The pager only asks for positions below getCount, which is the list size, so this
            // index is in range once the list is set.
            HomePageCategory homePageCategory = homePageCategoryList.get(position);

            args.putInt("ID", homePageCategory.getId());
            args.putInt("CONTENTID", homePageCategory.getContentId());
            // The page object is cast so it can travel in the Bundle. The cast throws at runtime
            // if getPage returns a type that is not Serializable.
            args.putSerializable("CATEGORY", (Serializable) homePageCategory.getPage());
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the list. For example, with 3 categories, position
            // 4 maps to index 1. An empty or null list yields an empty title.
            return (homePageCategoryList != null && homePageCategoryList.size() > 0) ? homePageCategoryList.get(position % homePageCategoryList.size()).getName() : "";
        }

        @Override
        public int getCount() {
            return homePageCategoryList != null ? homePageCategoryList.size() : 0;
        }

        @Override
        public int getRightCount(int position) {
            return 0;
        }
    }

    public void initData() {
        //请求获取类目
        ParseHomePageData.getCategoryReq();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除监听实例
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    public void onReqFail(String errorMessage) {
        ToastUtils.showToast(context, "异常");
    }

    @Override
    public void onReqSuccess(List<HomePageCategory> categoryList) {
        // Each success replaces the list and calls setView, which installs a fresh adapter built
        // from it.
        this.homePageCategoryList = categoryList;
        //设置view
        setView();
    }

    private int initPager = 0;
}
