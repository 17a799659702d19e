/*
 * Shows orders in four swipeable tabs, one order status per tab, with a tab strip kept in step
 * with the pager. initView builds one AllOrderFragment for each entry of TITLE and passes it the
 * tab's title and status as arguments. It attaches the fragments through TabPageIndicatorAdapter
 * and opens the tab index given by the FLAG_INIT_PAGER extra. The adapter and the page listener
 * share the fragments list, and the listener refreshes the fragment of each newly selected tab.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.ui.order.fragment.AllOrderFragment;
import cn.lorletia.module.msfn.widget.indicator.CountPagerAdapter;
import cn.lorletia.module.msfn.widget.indicator.TabPageIndicator;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity {

    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;

    private final static String[] TITLE = {"全部", "待付款", "待发货", "待收货"};
    /**
     * Parallel to TITLE: index i gives the status sent to the fragment of tab i, so both arrays
     * must keep the same length and order.
     */
    private final static String[] STATUS = {"FULL",
            "UNPAY",
            "UNDELIVER",
            "NO_SIGN"};

    private int initPager = 0;

    ArrayList<AllOrderFragment> fragments = new ArrayList<AllOrderFragment>();

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        // Defaults to 0, the first tab; for example, an extra of 2 opens the third tab, whose
        // status is UNDELIVER.
        initPager = getIntent().getIntExtra("FLAG_INIT_PAGER", 0);
        // Cleared first, so a repeat call leaves exactly four fragments instead of appending more.
        fragments.clear();
        for (int i = 0; i < TITLE.length; i++) {
            AllOrderFragment fragment = new AllOrderFragment();
            Bundle bundle = new Bundle();
            //tab标题
            bundle.putString("arg", TITLE[i]);
            //当前状态
            bundle.putString("orderStatus", STATUS[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // A limit of 4 is at least the number of other tabs, so every fragment stays attached once
        // it is created instead of being torn down when swiped away.
        pager.setOffscreenPageLimit(4);

        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(pager);
        pager.setCurrentItem(initPager, false);
        // Registered after the first selection, so the starting tab loads once, through its own start.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // The index comes from the pager and matches the list, because getCount returns
                // TITLE.length, which is the list's size.
                AllOrderFragment fragment = fragments.get(index);
                fragment.onRefresh();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("我的订单")
                .showTitleBar(true);
        return titleHandler;
    }

    class TabPageIndicatorAdapter extends FragmentPagerAdapter implements CountPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may return a fragment the FragmentManager already holds, such
            // as one restored after the activity is recreated, instead of the one from getItem.
            // Storing it back keeps the list pointing at the fragment on screen, so onRefresh
            // reaches that fragment.
            AllOrderFragment fragment = (AllOrderFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside TITLE even for a position past its end.
            return TITLE[position % TITLE.length];
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public int getRightCount(int index) {
            return 0;
        }

    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }
}
