/*
 * Hosts the main screen: a four-page pager under a bottom bar with five buttons, four of which
 * select pages and one of which opens ScannerActivity. initView sets the adapter and page
 * listener, highlights the home tab, initialises ParseHomePageData and registers both a local
 * broadcast receiver and an EventBus subscriber. A page is selected by bar clicks in mainClick or
 * by switchPage broadcasts handled in ChangePageReceiver. After a change, onPageSelected resets
 * every tab and highlights the selected one. MainAdapter creates page fragments lazily and caches
 * them in mainViewMaps, where an EventBus code 7 puts a new AgricultureShopFragment at slot 1.
 * onDestroy undoes both registrations.
 */
package cn.lorletia.module.msfn.main.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.entity.home.ParseHomePageData;
import cn.lorletia.module.msfn.main.fragment.BaseFragment;
import cn.lorletia.module.msfn.main.ui.agricultureShop.AgricultureShopFragment;
import cn.lorletia.module.msfn.main.ui.home.scanResult.ScannerActivity;
import cn.lorletia.module.msfn.utils.ebentbus.Event;
import cn.lorletia.module.msfn.utils.ebentbus.EventBusUtils;
import cn.lorletia.module.msfn.utils.widget.NoPreloadViewPager;
import cn.lorletia.module.msfn.widget.NoScrollViewPage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainFragment extends BaseFragment {

    /**
     * These indices must match MainAdapter positions, the setCurrentItem values in mainClick and
     * the indices passed to switchPage, all in 0..3.
     */
    public final static int PAGE_HOME = 0;
    public final static int PAGE_CATEGORY = 1;
    public final static int INDEX_SHOPCART = 2;
    public final static int INDEX_MINE = 3;
    /**
     * Returned by getCount, so the pager has positions 0 to 3.
     */
    private static final int MAIN_PAGE_COUNT = 4;

    MainAdapter mPagerAdapter;

    @Bind(R.id.main_viewpager)
    public NoScrollViewPage viewPager;
    @Bind(R.id.llyt_mall)
    public LinearLayout llyt_mall;
    @Bind(R.id.llyt_category)
    public LinearLayout llyt_category;

    @Bind(R.id.llyt_scanner)
    public LinearLayout llyt_scanner;
    @Bind(R.id.llyt_shop_bag)
    public LinearLayout llyt_shop_bag;
    @Bind(R.id.rlyt_myZone)
    public RelativeLayout rlyt_myZone;
    @Bind(R.id.imgv_mall)
    public ImageView imgv_mall;
    @Bind(R.id.txt_mall)
    public TextView txt_mall;
    @Bind(R.id.imgv_category)
    public ImageView imgv_category;
    @Bind(R.id.txt_category)
    public TextView txt_category;

    @Bind(R.id.imgv_shop_bag)
    public ImageView imgv_shop_bag;
    @Bind(R.id.txt_shop_bag)
    public TextView txt_shop_bag;
    @Bind(R.id.imgv_myZone)
    public ImageView imgv_myZone;
    @Bind(R.id.txt_myZone)
    public TextView txt_myZone;
    /**
     * Page fragments cached by position. getItem fills this lazily, and ToTwoFragment overwrites
     * key 1.
     */
    private Map<Integer, Fragment> mainViewMaps = new HashMap<Integer, Fragment>();
    private LocalBroadcastManager localBroadcastManager;
    private ChangePageReceiver changePageReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(View rootView) {
        // Paired with the unregister in onDestroy. Without it, onEventBusCome would receive no
        // events.
        EventBusUtils.register(this);
        mPagerAdapter = new MainAdapter(getChildFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // The first page is highlighted here directly, because the pager does not report a
        // selection for its initial page.
        imgv_mall.setImageResource(R.mipmap.btn_home_hover);
        txt_mall.setTextColor(getResources().getColor(R.color.bottom_bar_color_select));

        ParseHomePageData.init();
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        // This action string must match the one built in switchPage, or broadcasts never reach
        // ChangePageReceiver.
        intentFilter.addAction("HOME_PAGE");

        changePageReceiver = new ChangePageReceiver();
        localBroadcastManager.registerReceiver(changePageReceiver, intentFilter);
    }

    /**
     * Lets any component with a Context select a page. For example, switchPage(ctx,
     * INDEX_SHOPCART) sends index 2, the receiver calls setCurrentItem(2, true), and
     * onPageSelected highlights the shop bag tab. It has an effect only while a receiver is
     * registered.
     */
    public static void switchPage(Context context, int index) {
        Intent intent = new Intent("HOME_PAGE");
        intent.putExtra("HOME_PAGE_INDEX", index);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public AbsTitleHandler initTitleBar() {
        return null;
    }

    private NoPreloadViewPager.OnPageChangeListener pageChangeListener = new NoPreloadViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each case resets all four tabs before highlighting one, so exactly one appears
            // selected. Positions outside 0..3 leave the bar untouched.
            switch (position) {
                case PAGE_HOME:
                    resetMenu();
                    imgv_mall.setImageResource(R.mipmap.btn_home_hover);
                    txt_mall.setTextColor(getResources().getColor(R.color.bottom_bar_color_select));
                    break;
                case PAGE_CATEGORY:
                    resetMenu();
                    imgv_category.setImageResource(R.mipmap.ic_category_hover);
                    txt_category.setTextColor(getResources().getColor(R.color.bottom_bar_color_select));
                    break;
                case INDEX_SHOPCART:
                    resetMenu();
                    imgv_shop_bag.setImageResource(R.mipmap.btn_shop_bag_hover);
                    txt_shop_bag.setTextColor(getResources().getColor(R.color.bottom_bar_color_select));
                    break;
                case INDEX_MINE:
                    resetMenu();
                    imgv_myZone.setImageResource(R.mipmap.btn_myzone_hover);
                    txt_myZone.setTextColor(getResources().getColor(R.color.bottom_bar_color_select));
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @OnClick({R.id.llyt_mall, R.id.llyt_category, R.id.llyt_scanner, R.id.llyt_shop_bag, R.id.rlyt_myZone})
    public void mainClick(View view) {
        // The scanner button opens a new activity and keeps the current page, so the highlighted
        // tab stays the same.
        switch (view.getId()) {
            case R.id.llyt_mall:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.llyt_category:
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.llyt_scanner:
                UIHelper.openActivity(getActivity(), ScannerActivity.class);
                break;
            case R.id.llyt_shop_bag:
                viewPager.setCurrentItem(2, true);
                break;
            case R.id.rlyt_myZone:
                viewPager.setCurrentItem(3, true);
                break;
        }
    }


    private class MainAdapter extends FragmentPagerAdapter {
        /**
         * Kept so clearFragment can open a remove transaction on the same manager that holds the
         * pages.
         */
        private FragmentManager fm = null;

        public MainAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // FragmentPagerAdapter calls getItem only when it has no fragment for that
                    // position yet, and the cache check also avoids building a second instance.
                    if (mainViewMaps.get(0) == null) {
                        HomeFragment homeFragment = new HomeFragment();
                        mainViewMaps.put(0, homeFragment);
                    }
                    break;
                case 1:
                    if (mainViewMaps.get(1) == null) {
                        // Slot 1 is filled through ToTwoFragment, which is the same method an
                        // EventBus code 7 triggers.
                        ToTwoFragment();
                    }
                    break;
                case 2:
                    if (mainViewMaps.get(2) == null) {
                        NewsFragment newsFragment = new NewsFragment();
                        mainViewMaps.put(2, newsFragment);
                    }
                    break;
                case 3:
                    if (mainViewMaps.get(3) == null) {
                        MyCqeFragment mineFragment = new MyCqeFragment();
                        mainViewMaps.put(3, mineFragment);
                    }
                    break;
            }
            // Returns the cached fragment. A position outside 0..3 has no key in the map, so the
            // lookup gives null.
            return mainViewMaps.get(position);
        }

        public void clearFragment() {
            try {
                FragmentTransaction ft = fm.beginTransaction();
                // Removes every cached fragment in a single transaction. Any exception is printed
                // and swallowed rather than rethrown.
                for (Map.Entry<Integer, Fragment> entry : mainViewMaps.entrySet()) {
                    ft.remove(entry.getValue());
                }
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the page order 0..3. Any other position returns null.
            String title = null;
            switch (position) {
                case 0:
                    title = "首页";
                    break;
                case 1:
                    title = "分类";
                    break;
                case 2:
                    title = "购物车";
                    break;
                case 3:
                    title = "我的";
                    break;
            }
            return title;
        }

        @Override
        public int getCount() {
            return MAIN_PAGE_COUNT;
        }
    }

    /**
     * Restores the selector drawables and the unselected text colour on all four tabs, so the
     * caller only has to highlight the new page.
     */
    private void resetMenu() {
        imgv_mall.setImageResource(R.drawable.btn_home_selector);
        imgv_category.setImageResource(R.drawable.btn_category_selector);
        imgv_shop_bag.setImageResource(R.drawable.btn_shop_bag_selector);
        imgv_myZone.setImageResource(R.drawable.btn_myzone_selector);
        txt_mall.setTextColor(getResources().getColor(R.color.bottom_bar_color_unselect));
        txt_category.setTextColor(getResources().getColor(R.color.bottom_bar_color_unselect));
        txt_shop_bag.setTextColor(getResources().getColor(R.color.bottom_bar_color_unselect));
        txt_myZone.setTextColor(getResources().getColor(R.color.bottom_bar_color_unselect));

    }

    //分类接收Event发来的通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event msgEvent) {
        // Only code 7 is handled. Every other code, and a null event, is ignored.
        if (msgEvent != null) {
            switch (msgEvent.getCode()) {
                case 7:
                    ToTwoFragment();
                    break;
            }
        }
    }

    public void ToTwoFragment() {
        // This changes only the cache entry at key 1. getItem returns the new fragment the next
        // time the adapter asks for position 1.
        AgricultureShopFragment agricultureShopFragment = new AgricultureShopFragment();
        mainViewMaps.put(1, agricultureShopFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // These checks cover a destroy before initView has created the manager and receiver.
        if (localBroadcastManager != null && changePageReceiver != null) {
            localBroadcastManager.unregisterReceiver(changePageReceiver);
        }
    }

    private class ChangePageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The default of -1 marks a missing extra. The null check covers a broadcast arriving
            // after unbind has cleared viewPager.
            int index = intent.getIntExtra("HOME_PAGE_INDEX", -1);
            if (index > -1 && viewPager != null) {
                viewPager.setCurrentItem(index, true);
            }
        }
    }
}
