/*
 * Shows the selections for one classify id. initView reads the id from the intent bundle, and
 * initData fetches a CategorySelectionBean. On success, each hot-list entry becomes a pager page:
 * a CategorySelecFragment built from that entry's id, name and count, plus the shared subject and
 * content. The back chevron opens a PopularizePopupwindow below the indicator bar. Its choice
 * comes back through sortHandler, which records selectPosition and forwards it to productHandler,
 * which turns the pager. classifyHotList and categorySelection are read by both the adapter and
 * the popup, so initFragmentAdapter must run only after a response has filled them.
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
import cn.lorletia.module.msfn.main.ui.homeSecondary.adapter.PopularizePopupwindow;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.CategorySelectionBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.CategorySelectionBean.ClassifyHotListBean;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.widget.indicator.TabPageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CategorySelecActivity extends BaseActivity {

    @Bind(R.id.indicator)
    TabPageIndicator mIndicator;
    @Bind(R.id.pager)
    ViewPager mPager;
    @Bind(R.id.image_back_chevron)
    ImageView mImageBackChevron;
    @Bind(R.id.rl_indicator)
    RelativeLayout mRlIndicator;
    /**
     * Starts empty, so the popup gets an empty list until a response replaces this field.
     */
    private List<ClassifyHotListBean> classifyHotList = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    /**
     * Stays 0 when the intent carries no bundle, and 0 is then sent as the request id.
     */
    private int classifyId;
    private CategorySelectionBean categorySelection;
    private PopularizeProductHandler productHandler;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_category;
    }

    @Override
    public void initView() {
        Bundle bundle = this.getIntent().getBundleExtra("kBundleParamsKey");
        if (bundle != null) {
            classifyId = bundle.getInt("CATEGORY_ID");
        }
        initData(classifyId);
        productHandler = new PopularizeProductHandler(this);

    }

    public void initData(int classifyId) {
        // The waiting dialog is dismissed in both onSuccess and onFail.
        showWaitingDialog();
        HttpApiService.getInstance().getCategorySelection(classifyId).subscribe(new RxSubscriber<YYResponseData<CategorySelectionBean>>() {
            @Override
            public void onSuccess(YYResponseData<CategorySelectionBean> responseData) {
                super.onSuccess(responseData);
                dismissWaitingDialog();
                categorySelection = responseData.getData();
                // Replaces the field itself; the adapter and popup read classifyHotList at call
                // time, so they see this new list.
                classifyHotList = responseData.getData().getClassifyHotList();
                initFragmentAdapter();
            }

            @Override
            public void onFail(YYResponseData<CategorySelectionBean> responseData) {
                super.onFail(responseData);
                dismissWaitingDialog();
            }
        });
    }

    public void initFragmentAdapter() {
        // Reads categorySelection, so this must not run before onSuccess has set it.
        titleHandler.setTitle(categorySelection.getName());
        mIndicator.setVisibility(View.VISIBLE);
        // A fresh adapter is built on each call, so another successful initData rebuilds every
        // page from the current list.
        mAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mPager);
        // All three callbacks are empty; swiping never updates selectPosition, which changes only
        // through the popup.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    /**
     * Builds each page on demand from classifyHotList at that position, and getCount follows the
     * list size.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new CategorySelecFragment();
            Bundle args = new Bundle();
            // The keys are used exactly as written, including the trailing space in the next two,
            // so a reader must match them character for character; CategorySelecFragment reads
            // "classfyId", "Subject" and "Content".
            args.putInt("classfyId", classifyHotList.get(position).getClassifyIdTwo());
            args.putString("classifyName ", classifyHotList.get(position).getClassifyName());
            args.putInt("num ", classifyHotList.get(position).getNum());
            args.putString("Subject", categorySelection.getSubject());
            args.putString("Content", categorySelection.getContent());
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns "" for a null or empty list; otherwise the position wraps by list size, e.g.
            // position 5 with 3 entries gives entry 2.
            return classifyHotList != null && classifyHotList.size() > 0 ? classifyHotList.get(position % classifyHotList.size()).getClassifyName() : "";
        }

        @Override
        public int getCount() {
            return classifyHotList.size();
        }
    }


    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @OnClick(R.id.image_back_chevron)
    public void onViewClicked() {
        // Type 2 is the arg1 value sortHandler acts on; selectPosition lets the popup start from
        // the last chosen entry.
        showPopupWindow(classifyHotList, 2, selectPosition);
    }

    /**
     * Updated only from the popup's reply, so it can differ from the page on screen after a swipe.
     */
    private int selectPosition = 0;

    /**
     * Handles only what == handler_type_sort with a non-null obj and arg1 == 2, taking arg2 as the
     * chosen position; other messages fall through. Returning false lets Handler's own
     * handleMessage run as well.
     */
    private Handler sortHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.handler_type_sort:
                    if (msg.obj != null) {
                        switch (msg.arg1) {
                            case 2:
                                selectPosition = msg.arg2;
                                // obtainMessage(what, obj) boxes selectPosition into obj as an
                                // Integer, which PopularizeProductHandler reads back through
                                // toString.
                                Message msg1 = productHandler.obtainMessage(R.id.handler_category, selectPosition);
                                msg1.sendToTarget();
                                break;
                        }
                    }
                    break;
            }
            return false;
        }
    });

    private void showPopupWindow(List<ClassifyHotListBean> classifyHotList, int type, int selectPosition) {
        // A new popup is created on every click, given sortHandler as its way to report the
        // choice.
        PopupWindow popuwindow = new PopularizePopupwindow(CategorySelecActivity.this,
                sortHandler, classifyHotList, type, selectPosition);
        // Anchored so it drops down below the indicator bar.
        popuwindow.showAsDropDown(mRlIndicator);
    }

    /**
     * 接收分类弹窗中选中的位置，切换到对应页面
     */
    public static class PopularizeProductHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while messages are pending; once it is
         * gone, handleMessage does nothing.
         */
        WeakReference<CategorySelecActivity> mActivity;

        public PopularizeProductHandler(CategorySelecActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CategorySelecActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case R.id.handler_category:
                        // obj is the Integer from sortHandler, e.g. 3 becomes "3" and then
                        // setCurrentItem(3); a null obj would throw here.
                        String categoryPosition = msg.obj.toString();
                        activity.mPager.setCurrentItem(Integer.parseInt(categoryPosition));
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
