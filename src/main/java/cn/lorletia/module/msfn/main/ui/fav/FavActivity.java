/*
 * Shows the user's favourites in two tabs, products and stores, in a ViewPager with a tab
 * indicator above it. The title bar's right button switches edit mode on and off and passes the
 * new state to both tab fragments. The adapter hands out the fragments held in fields, and
 * instantiateItem points those fields at the instances the pager really shows, so edit-mode
 * changes reach the visible tabs.
 */
package cn.lorletia.module.msfn.main.ui.fav;

import android.graphics.Color;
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
import cn.lorletia.module.msfn.main.ui.fav.fragment.ProductFragment;
import cn.lorletia.module.msfn.main.ui.fav.fragment.StoreFragment;
import cn.lorletia.module.msfn.widget.indicator.TabPageIndicator;

public class FavActivity extends BaseActivity {
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;

    /**
     * Both tab titles and the page count come from this array, so adding a title here also adds a
     * page, which getItem must then handle.
     */
    private final static String[] TITLE = new String[]{"商品", "店铺"};

    /**
     * Edit mode starts off, which matches the "编辑" label the right button is first given.
     */
    private boolean isEdit = false;

    ProductFragment productFragment;
    StoreFragment storeFragment;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        showTitleDivide(true);
        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // getItem returns these fields, so they must be set before the pager first asks for pages.
        productFragment = new ProductFragment();
        storeFragment = new StoreFragment();

        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(pager);
        // All the callbacks are empty, so a page change triggers nothing in this activity.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("我的收藏")
                .setRText("编辑")
                .setRTextColorId(Color.parseColor("#F8A406"))
                .showTitleBar(true)
                .setRightBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles between "编辑" and "完成" and then pushes the same flag to both
                        // fragments, so the two tabs always share one edit state.
                        if (isEdit) {
                            isEdit = false;
                            titleHandler.setRText("编辑");
                        } else {
                            isEdit = true;
                            titleHandler.setRText("完成");
                        }
                        productFragment.setEdit(isEdit);
                        storeFragment.setEdit(isEdit);
                    }
                });
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // An empty array means this screen asks for no runtime permissions.
        return new String[0];
    }

    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps an index past the end inside the array; for example, position 2
            // with two titles gives title 0.
            return TITLE[position % TITLE.length];
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager may hand back fragments restored by the fragment manager, so keep the fields
            // pointing at the instances it actually shows.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                productFragment = (ProductFragment) fragment;
            } else if (position == 1) {
                storeFragment = (StoreFragment) fragment;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = productFragment;
                    break;
                case 1:
                    fragment = storeFragment;
                    break;
                default:
                    // Any index other than 0 or 1 gets the product fragment.
                    fragment = productFragment;
            }
            return fragment;
        }
    }
}
