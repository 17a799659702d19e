/*
 * Wallet screen with three coupon tabs in a ViewPager and a TabPageIndicator. initView creates one
 * CouponFragment per title and gives each its index as the "position" argument. The inner
 * FragmentPagerAdapter hands these prebuilt fragments out by index and labels them from TITLE.
 * TITLE's length sets the tab count, the fragment count and the offscreen limit, so adding a title
 * adds a tab.
 */
package cn.lorletia.module.msfn.main.ui.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.ui.coupon.fragment.CouponFragment;
import cn.lorletia.module.msfn.widget.indicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 卡券包：未使用、已使用、已过期三个标签，每个标签是一个 CouponFragment，position 即优惠券状态
 */
public class CouponActivity extends BaseActivity {

    /**
     * The order here fixes each fragment's position argument: 0 is 未使用, 1 is 已使用 and 2 is 已过期.
     */
    private final static String[] TITLE = {"未使用", "已使用", "已过期"};

    private ArrayList<CouponFragment> fragments = new ArrayList<CouponFragment>();

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        // Clearing first keeps a repeated initView from appending a second set of fragments.
        fragments.clear();
        for (int i = 0; i < TITLE.length; i++) {
            CouponFragment fragment = new CouponFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new TabPageIndicatorAdapter(getSupportFragmentManager()));
        // With 3 tabs the limit of 3 covers every other page, so no tab is torn down when
        // switching.
        pager.setOffscreenPageLimit(TITLE.length);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(pager);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("卡券包")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    /**
     * Reads the activity's fragments list. FragmentPagerAdapter calls getItem only when the
     * FragmentManager holds no fragment for that position.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the instance built in initView, which already carries its position
            // argument.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position];
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }
    }
}
