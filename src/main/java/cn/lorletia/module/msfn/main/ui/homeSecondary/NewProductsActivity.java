/*
 * Shows new products split into pages by second-level category. `initData` fetches the category
 * list, then `initFragmentAdapter` builds a pager with one `NewProductFragment` per category, plus
 * a tab indicator. Tapping the chevron opens a popup listing the categories, which reports the
 * choice to `sortHandler`. That handler records it in `selectPosition` and forwards it to
 * `PopularizeProductHandler`, which moves the pager to that page. `twoClassifyBean` stays null
 * until the category request succeeds.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.homeSecondary.adapter.NewProductPopupwindow;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.TwoClassifyBean;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.widget.indicator.TabPageIndicator;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 新品推荐
 */
public class NewProductsActivity extends BaseActivity {

    @Bind(R.id.indicator)
    TabPageIndicator mIndicator;
    @Bind(R.id.pager)
    ViewPager mPager;
    private FragmentPagerAdapter mAdapter;
    /**
     * Index of the last category chosen in the popup, starting at 0; it is passed back to the
     * popup on the next open.
     */
    private int selectPosition = 0;
    private int classifyId = 1;
    private List<TwoClassifyBean> twoClassifyBean;
    @Bind(R.id.image_back_chevron)
    ImageView mImageBackChevron;
    @Bind(R.id.rl_indicator)
    RelativeLayout mRlIndicator;
    private PopularizeProductHandler productHandler;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_category;
    }

    @Override
    public void initView() {
        // Created here so the handler exists before any popup selection is forwarded to it.
        productHandler = new PopularizeProductHandler(this);

    }

    @Override
    public void initData() {
        super.initData();
        showWaitingDialog();
        HttpApiService.getInstance().getTwoClassify()
                .subscribe(new RxSubscriber<YYResponseData<List<TwoClassifyBean>>>(){
                    @Override
                    public void onSuccess(YYResponseData<List<TwoClassifyBean>> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        // The list must be assigned before the adapter is built, because
                        // `getCount` and `getItem` read it directly.
                        twoClassifyBean = responseData.getData();
                        initFragmentAdapter();
                    }

                    @Override
                    public void onFail(YYResponseData<List<TwoClassifyBean>> responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                    }
                });
    }


    public void initFragmentAdapter() {
        // The indicator is made visible only after categories have arrived.
        mIndicator.setVisibility(View.VISIBLE);
        mAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mPager);

        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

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

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("新品推荐")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @OnClick(R.id.image_back_chevron)
    public void onViewClicked() {
        // Before the category request succeeds, this passes a null list to the popup; the 2 is the
        // type that `sortHandler` later matches in `arg1`.
        showPopupWindow(twoClassifyBean,2,selectPosition);
    }
    private Handler sortHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The popup is expected to send `what` = `handler_type_sort`, `arg1` = type, `arg2` =
            // chosen index and a non-null `obj`; any other message is ignored.
            switch(msg.what) {
                case R.id.handler_type_sort: {
                    if (msg.obj != null)
                        switch (msg.arg1) {
                            case 2:
                                selectPosition = msg.arg2;
                                // 跳转相对应页面
                                Message msg1 = productHandler.obtainMessage(R.id.handler_category, selectPosition);
                                msg1.sendToTarget();
                                break;

                        }
                }
                default:
                    break;
            }
            // Returning false lets the Handler's own `handleMessage` also run after this callback.
            return false;
        }
    });

    /**
     * popupwindow 选择分类
     */
    private void showPopupWindow(List<TwoClassifyBean> twoClassifyBean, int type, int selectPosition) {
        PopupWindow popuwindow = new NewProductPopupwindow(this, sortHandler, twoClassifyBean, type, selectPosition);
        popuwindow.showAsDropDown(mRlIndicator);
    }

    /**
     * Static, and holding the activity only through a `WeakReference`, so queued messages do not
     * keep a finished activity alive; messages arriving after it has been collected are dropped.
     */
    public static class PopularizeProductHandler extends Handler {
        WeakReference<NewProductsActivity> mActivity;

        public PopularizeProductHandler(NewProductsActivity activity) {
            mActivity = new WeakReference<NewProductsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewProductsActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case R.id.handler_category: {
                        // The position travels as `obj` and is parsed from its string form, so
                        // `obj` must print as a plain integer.
                        String categoryPosition = msg.obj.toString();
                        activity.mPager.setCurrentItem(Integer.parseInt(categoryPosition));
                        break;
                    }
                }
            }
        }
    }

    class TabPageIndicatorAdapter extends FragmentPagerAdapter {


        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // `FragmentPagerAdapter` calls this only for positions it has not already created, so
            // each category gets one fragment until the manager discards it.
            Fragment fragment = new NewProductFragment();
            Bundle args = new Bundle();
            // The key "Pid" must match the one `NewProductFragment.initView` reads.
            args.putInt("Pid", twoClassifyBean.get(position).getPid());
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title for a null or empty list; the modulo keeps the index within
            // the list size.
            return twoClassifyBean != null && twoClassifyBean.size() > 0 ? twoClassifyBean.get(position % twoClassifyBean.size()).getClassify_name() : "";
        }

        @Override
        public int getCount() {
            return twoClassifyBean.size();
        }

    }

}
