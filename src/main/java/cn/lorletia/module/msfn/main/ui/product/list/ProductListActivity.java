/*
 * Base screen for product lists. It provides a pull-to-refresh list, a sort and filter sub-title
 * bar, an error view, and paging state shared with its subclasses. Subclasses override reqData to
 * fetch curPage into the shared adapter. Sort taps, filter results, pull-down and taps on the
 * error view all go through resetAndReq, which sets curPage to 1 and shows the wait dialog before
 * requesting. Pull-up calls reqData directly for the next page unless isNoMore is set, in which
 * case it just closes the spinner after a second. Filter choices go out to NewFilterProductDialog
 * as a Bundle and come back as an Intent, through either the callback or onActivityResult.
 */
package cn.lorletia.module.msfn.main.ui.product.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.product.ProductFilter;
import cn.lorletia.module.msfn.main.ui.common.Constant;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.DetailslListBean;
import cn.lorletia.module.msfn.main.ui.product.adapter.MoreProductAdapter;
import cn.lorletia.module.msfn.main.ui.product.callback.FilterResultCallback;
import cn.lorletia.module.msfn.main.ui.product.dialog.NewFilterProductDialog;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.widget.SubTitleView;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshBase;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

/**
 * 商品列表
 */
public class ProductListActivity extends BaseActivity {

    /**
     * Created in initView. Subclasses null-check it before use.
     */
    protected PullToRefreshListView pullToRefreshListView;
    /**
     * 1-based number of the next page to request.
     */
    protected int curPage = 1;
    protected static final int PAGE_SIZE = 10;
    /**
     * While true, pull-up does not request data.
     */
    protected boolean isNoMore = false;

    protected MoreProductAdapter moreProductAdapter;
    protected TextView titleNameView;
    protected String name;
    protected int pId;
    protected SubTitleView subTitleView;
    protected TextView errorTextView;
    protected ImageView errorIconView;
    protected LinearLayout errorView;
    /**
     * Posts the delayed runnable that closes the pull-up spinner once the last page has been
     * reached.
     */
    protected Handler handler = new Handler();

    protected LinearLayout headView;
    protected LinearLayout bottomView;
    /**
     * Copied from subTitleView on each sort tap and read by subclass reqData.
     */
    protected int sortType = Constant.COMPREHENSIVE;
    /**
     * Stays null until the first filter result arrives.
     */
    protected ProductFilter productFilter;
    /**
     * Request code that onActivityResult checks; the result code is not checked.
     */
    public static int RESULT_TYPE_FILTER = 101;

    /**
     * Gives dialog results the same handling as onActivityResult.
     */
    private FilterResultCallback filterResultCallback = new FilterResultCallback() {
        @Override
        public void onFilterResult(Intent data) {
            doResult(data);
        }
    };


    @NonNull
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        String id = String.valueOf(pId);
        bundle.putString("id",id);
        if (productFilter != null){
            float min = productFilter.getMinValue();
            float max = productFilter.getMaxValue();
            if (min > 0){
                bundle.putFloat("minPrice",min);
            }

            if (max > 0){
                bundle.putFloat("maxPrice",max);
            }

            bundle.putBoolean("hasDiscount",productFilter.isDiscount());
        }
        return bundle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ProductListActivity.RESULT_TYPE_FILTER){
            doResult(data);
        }
    }

    private void doResult(Intent data) {
        // A null Intent is ignored, with no reset and no reload.
        if (data != null){
            if (productFilter == null){
                productFilter = new ProductFilter();
            }

            boolean allClear = data.getBooleanExtra("allClear",false);
            if (allClear){
                productFilter.reset();
                subTitleView.setFilterSelect(false);
            }else {
                // Absent bounds arrive as -1.
                float minValue = data.getFloatExtra("minPrice",-1);
                float maxValue = data.getFloatExtra("maxPrice",-1);
                boolean isDiscount = data.getBooleanExtra("hasDiscount",false);
                productFilter.setValue(minValue,maxValue,isDiscount);
                boolean hasFilter = productFilter.isHasFilter();
                subTitleView.setFilterSelect(hasFilter);
            }
            // Either branch reloads from page 1 with the new filter state.
            resetAndReq();
        }
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // Stores the handler in titleHandler as well as returning it.
        return titleHandler = new AbsTitleHandler(this).showTitleBar(true);
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_more_product;
    }

    public void setShowTitleView(boolean isShow) {

        if (subTitleView != null) {
            if (isShow) {
                subTitleView.setVisibility(View.VISIBLE);
            } else {
                subTitleView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Starts hidden. A tap retries only while the network is available; otherwise it does nothing.
     */
    public void initErrorView() {
        errorView = (LinearLayout) findViewById(R.id.llyt_no_network);
        errorTextView = (TextView) findViewById(R.id.tv_no_network);
        errorIconView = (ImageView) findViewById(R.id.iv_no_network_bg);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
                        resetAndReq();
                    }
                }
            });
        }
    }

    /**
     * True when no filter has been set yet or when the current filter equals the one passed in.
     */
    protected boolean isFilterCheckOk(ProductFilter pFilter) {
        boolean result = false;
        if (productFilter == null) {
            result = true;
        } else if (productFilter.isEqual(pFilter)) {
            result = true;
        }
        return result;
    }

    /**
     * Resetting curPage makes the subclass setData replace the list rather than append to it. The
     * subclass's setData or onFail closes the dialog.
     */
    private void resetAndReq() {
        curPage = 1;
        showWaitingDialog();
        reqData();
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        headView = (LinearLayout) findViewById(R.id.view_head);
        bottomView = (LinearLayout) findViewById(R.id.view_bottom);
        subTitleView = (SubTitleView) findViewById(R.id.view_sub_title);
        // subTitleView is used without a null check, so the layout must contain view_sub_title.
        // Each of the three sort taps reads the new sort type from the view and reloads page 1.
        subTitleView.setSubTitleListener(new SubTitleView.SubTitleListener() {
            @Override
            public void onSubTitleComprehensiveClick() {
                sortType = subTitleView.getSortType();
                resetAndReq();
            }

            @Override
            public void onSubTitlePriceClick() {
                sortType = subTitleView.getSortType();
                resetAndReq();
            }

            @Override
            public void onSubTitleSaleClick() {
                sortType = subTitleView.getSortType();
                resetAndReq();
            }

            @Override
            public void onSubTitleSelectClick() {
                // The dialog receives the current filter so it can show the choices already made.
                NewFilterProductDialog newFilterProductDialog = new NewFilterProductDialog();
                Bundle bundle = getBundle();
                newFilterProductDialog.setArguments(bundle);
                newFilterProductDialog.setFilterResultCallback(filterResultCallback);
                newFilterProductDialog.show(getSupportFragmentManager(), newFilterProductDialog.toString());
            }
        });
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
        moreProductAdapter = new MoreProductAdapter(this.getApplicationContext());
        pullToRefreshListView.setAdapter(moreProductAdapter);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                resetAndReq();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isNoMore) {
                    // Removing callbacks first means repeated pulls queue only one close.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000);
                } else {
                    // Unlike pull-down, this keeps curPage and shows no wait dialog, so the next
                    // page is appended.
                    reqData();
                }
            }
        });
        moreProductAdapter.setProductClick(new MoreProductAdapter.ProductClick() {
            @Override
            public void onProductClick(DetailslListBean good) {
                UIHelper.openProductInfoActivity(ProductListActivity.this,good.getId());
            }
        });
        // A missing extra gives 0, which getBundle passes to the filter dialog as "0".
        pId = getIntent().getIntExtra("more_product_id", 0);
        name = getIntent().getStringExtra("more_product_name");
        if (titleHandler != null) {
            titleHandler.setTitle(name);
        }
        initErrorView();
    }


    public void showNetWorkErrorView() {
        if (errorView != null) {
            errorIconView.setImageResource(R.mipmap.net_error);
            errorTextView.setText(getString(R.string.no_net_desc));
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptyView() {
        if (errorView != null) {
            errorIconView.setImageResource(R.drawable.nopic);
            errorTextView.setText(getString(R.string.no_data));
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The error view is decided only from the adapter count. For example, an empty reply with the
     * network up shows the "no data" view, and the same reply offline shows the network-error
     * view.
     */
    protected void myDataError() {
        if (moreProductAdapter.getCount() < 1) {
            if (!CommonUtils.isNetworkAvailable(this.getApplicationContext())) {
                showNetWorkErrorView();
            } else {
                showEmptyView();
            }
        } else {
            hideErrorView();
        }
    }

    /**
     * Empty by default, so this class loads nothing until a subclass overrides it.
     */
    protected void reqData() {
    }

    protected Runnable runnable = new Runnable() {
        @Override
        public void run() {
            pullToRefreshListView.onRefreshComplete();
        }
    };

    /**
     * Let subclasses add content above or below the list.
     */
    protected LinearLayout getHeadView(){
        return headView;
    }

    protected LinearLayout getBottomView(){
        return bottomView;
    }
}
