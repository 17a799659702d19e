/*
 * Shows a paged product grid for one brand or one category, picked by the bundle's BRAND_CLASSIFY
 * value, with three sort tabs. initView reads the bundle, requests the first page and attaches a
 * scroll listener that requests the next one. Brand and category responses both go through
 * initBrandProduct, which appends results, advances pageNo and sets isMore. A tab click updates
 * sortType, direction and classify, clears the list and reloads from page 1. clearState followed
 * by setState keeps exactly one tab highlighted.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.service.httpinterface.ProductListBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.adapter.BrandZoneAdapter;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.widget.GridViewAutoLoadListener;

import java.util.ArrayList;
import java.util.List;

public class BrandZoneActivity extends BaseActivity {

    /**
     * These codes only track which tab and arrow are active; requests send direction and classify
     * instead.
     */
    public static String sort_synthesis_up = "0";//综合
    public static String sort_time_up = "1";//新品升序
    public static String sort_time_down = "2";//新品降序
    public static String sort_type_price_asc = "3";//价格升序
    public static String sort_type_price_desc = "4";//价格降序
    @Bind(R.id.imgv_logo)
    ImageView mImgvLogo;
    @Bind(R.id.tv_comprehensive)
    TextView mTvComprehensive;
    @Bind(R.id.llyt_comprehensive)
    LinearLayout mLlytComprehensive;
    @Bind(R.id.tv_new_arrival)
    TextView mTvNewArrival;
    @Bind(R.id.llyt_new_arriva)
    LinearLayout mLlytNewArriva;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.llyt_price)
    LinearLayout mLlytPrice;
    @Bind(R.id.llyt_sort)
    LinearLayout mLlytSort;
    @Bind(R.id.sort)
    LinearLayout mSort;
    @Bind(R.id.grid_gridview)
    GridView mGridGridview;
    @Bind(R.id.txt_msg_no_result)
    TextView mTvNull;
    @Bind(R.id.llyt_gridview_footer)
    View footerView;

    /**
     * Passed as the first argument to both the brand and the category endpoint.
     */
    private int brandZoneid;//数据接口传参用
    private String brandClassify;
    private String classifyName;
    /**
     * True when the last page came back full, meaning another page may exist.
     */
    private boolean isMore;
    private ArrayList<ProductListBean> list = new ArrayList<>();
    private String sortType = sort_synthesis_up;
    /**
     * Sent with each request as the sort field, together with direction.
     */
    private String classify = "click";//综合click|新品new_product|价格price
    /**
     * The comprehensive tab never changes this. After a price or new-arrival tab it keeps their
     * last direction: ASC then comprehensive sends ASC with "click".
     */
    private String direction = "DESC";//降序|升序DESC:ASC
    /**
     * The next page to request; it advances only after a non-empty response.
     */
    private int pageNo = 1;
    /**
     * Not sent to the server; only compared with a page's size to detect the last page.
     */
    private int pageSize = 10;
    private BrandZoneAdapter adapter;
    /**
     * Runs when GridViewAutoLoadListener asks for more. It shows the footer only if isMore, then
     * requests the next page either way. Passing true skips the waiting dialog.
     */
    GridViewAutoLoadListener.AutoLoadCallBack callBack = new GridViewAutoLoadListener.AutoLoadCallBack() {

        @Override
        public void execute() {
            if (isMore) {
                if (footerView.getVisibility() != View.VISIBLE)
                    footerView.setVisibility(View.VISIBLE);
            }
            // If brandClassify is neither "brand" nor "classify", nothing is requested.
            if (brandClassify.equals("brand"))
                initBrand(true);
            else if (brandClassify.equals("classify"))
                initClassify(true);
        }
    };
    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_brand_zone;
    }

    @Override
    public void initView() {
        // All three values are read from this one bundle; without it the fields keep their
        // defaults.
        Bundle bundle = getIntent().getBundleExtra("kBundleParamsKey");
        if (bundle != null) {
            brandZoneid = bundle.getInt("BRANDZONE_ID");
            brandClassify = bundle.getString("BRAND_CLASSIFY");
            classifyName = bundle.getString("classifyName");
        }
        titleHandler.setTitle(classifyName);

        // The first load passes false, so the blocking waiting dialog is shown.
        if (brandClassify.equals("brand")) {
            initBrand(false);
        } else if (brandClassify.equals("classify")) {
            initClassify(false);
        }

        mGridGridview.setOnScrollListener(new GridViewAutoLoadListener(callBack));
        adapter = new BrandZoneAdapter(this);
        mGridGridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // sortType starts as sort_synthesis_up, so this highlights the comprehensive tab.
        setState();
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).showTitleBar(true);
        return titleHandler;
    }
    /**
     * isShow true marks a scroll-triggered load, which skips showing the dialog. Both outcomes
     * still dismiss it and refresh the empty-state views through isNull.
     */
    public void initBrand(final Boolean isShow) {
        if (!isShow)
            showWaitingDialog();
        HttpApiService.getInstance().getProductList(brandZoneid, pageNo, direction, classify)
                .subscribe(new RxSubscriber<YYResponseData<List<ProductListBean>>>() {
                    @Override
                    public void onFail(YYResponseData<List<ProductListBean>> responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        isNull();
                    }

                    @Override
                    public void onSuccess(YYResponseData<List<ProductListBean>> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        List<ProductListBean> brandProductList = responseData.getData();
                        initBrandProduct(brandProductList);
                        isNull();
                    }
                });
    }

    /**
     * Same flow as initBrand, but calls the category endpoint with the same four arguments.
     */
    private void initClassify(final Boolean isShow) {
        if (!isShow)
            showWaitingDialog();
        HttpApiService.getInstance().getClassifyProduct(brandZoneid, pageNo, direction, classify)
                .subscribe(new RxSubscriber<YYResponseData<List<ProductListBean>>>() {
                    @Override
                    public void onFail(YYResponseData<List<ProductListBean>> responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        isNull();
                    }

                    @Override
                    public void onSuccess(YYResponseData<List<ProductListBean>> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        List<ProductListBean> brandProductList = responseData.getData();
                        initBrandProduct(brandProductList);
                        isNull();
                    }
                });
    }

    /**
     * A null or empty page only clears isMore; pageNo and the list are left alone, so the next
     * scroll requests that same page again.
     */
    private void initBrandProduct(List<ProductListBean> brandProductList) {
        if (brandProductList != null && brandProductList.size() > 0) {
            pageNo++;
            // The accumulated list grows across pages, and the whole list, not just the new page,
            // is handed to the adapter.
            list.addAll(brandProductList);
            adapter.setList(pageNo == 1, list);
            // Posting the refresh ensures notifyDataSetChanged runs on the main thread, whatever
            // thread delivered the response.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });

            // With pageSize 10, a page of 7 items sets isMore false and a page of exactly 10 sets
            // it true.
            if (brandProductList.size() < pageSize) {//当当前页数据条数小于每页的数据时表示没有更多数据
                isMore = false;
            } else {
                isMore = true;
            }
        }else
        isMore = false;
    }

    /**
     * Each tab clears the list and restarts at page 1 before requesting, so pages from the old
     * order are not mixed in. Requests from these tabs use the category endpoint in category mode
     * and the brand endpoint otherwise.
     */
    @OnClick({R.id.llyt_price, R.id.llyt_comprehensive, R.id.llyt_new_arriva})
    public void onViewClicked(View view) {
        // Price toggles between ascending and descending on repeat clicks. Coming from another
        // tab, it always starts ascending. Example: sortType "3" becomes "4" with DESC, and any
        // other value becomes "3" with ASC.
        switch (view.getId()) {
            case R.id.llyt_price:
                if (sortType.equals(sort_type_price_asc)) {
                    sortType = sort_type_price_desc;
                    direction = "DESC";
                } else if (sortType.equals(sort_type_price_desc)) {
                    sortType = sort_type_price_asc;
                    direction = "ASC";
                } else {
                    sortType = sort_type_price_asc;
                    direction = "ASC";
                }
                // clearState must run before setState, so the previously active tab loses its
                // highlight before the new one gets it.
                clearState();
                setState();
                list.clear();
                adapter.updateListView(list);
                classify = "price";
                pageNo = 1;
                if (brandClassify.equals("classify")) initClassify(false); else initBrand(false);
                break;
            case R.id.llyt_comprehensive:
                // Only sortType is reset here; direction keeps its previous value.
                if (!sortType.equals(sort_synthesis_up))
                    sortType = sort_synthesis_up;
                clearState();
                setState();
                list.clear();
                adapter.updateListView(list);
                classify = "click";
                pageNo = 1;
                if (brandClassify.equals("classify")) initClassify(false); else initBrand(false);
                break;
            case R.id.llyt_new_arriva:
                // Same toggle as price: the first click gives ascending ("1", ASC), and repeat
                // clicks alternate between "1" and "2".
                if (sortType.equals(sort_time_up)) {
                    sortType = sort_time_down;
                    direction = "DESC";
                } else if (sortType.equals(sort_time_down)) {
                    sortType = sort_time_up;
                    direction = "ASC";
                } else {
                    sortType = sort_time_up;
                    direction = "ASC";
                }
                clearState();
                setState();
                list.clear();
                adapter.updateListView(list);
                classify = "new_product";
                pageNo = 1;
                if (brandClassify.equals("classify")) initClassify(false); else initBrand(false);
                break;
        }
    }

    /**
     * Highlights only the tab matching sortType, with an up or down arrow for price and new
     * arrival. Comprehensive gets color and background but no arrow.
     */
    private void setState() {
        if (sortType.equals(sort_type_price_desc)) {
            mTvPrice.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort_down), null);
            mTvPrice.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        } else if (sortType.equals(sort_type_price_asc)) {
            mTvPrice.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort_up), null);
            mTvPrice.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        } else if (sortType.equals(sort_time_up)) {
            mTvNewArrival.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvNewArrival.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort_up), null);
            mTvNewArrival.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        } else if (sortType.equals(sort_time_down)) {
            mTvNewArrival.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvNewArrival.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort_down), null);
            mTvNewArrival.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        } else if (sortType.equals(sort_synthesis_up)) {
            mTvComprehensive.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvComprehensive.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        }
    }

    /**
     * Resets all three tab labels to the default color with no background, and puts the neutral
     * arrow on price and new arrival. Each view is null-checked, so this is harmless if called
     * while views are unbound.
     */
    private void clearState() {
        if (mTvComprehensive != null) {
            mTvComprehensive.setTextColor(getResources().getColor(R.color.color_FF3C2E25));
            mTvComprehensive.setBackgroundDrawable(null);
        }
        if (mTvPrice != null) {
            mTvPrice.setTextColor(getResources().getColor(R.color.color_FF3C2E25));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort_nor), null);
            mTvPrice.setBackgroundDrawable(null);
        }
        if (mTvNewArrival != null) {
            mTvNewArrival.setTextColor(getResources().getColor(R.color.color_FF3C2E25));
            mTvNewArrival.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort_nor), null);
            mTvNewArrival.setBackgroundDrawable(null);
        }
    }

    @Override
    public String[] requestPermissonList() {
        // Returns an empty array, so this screen asks for no runtime permissions.
        return new String[0];
    }

    /**
     * Called after every response, success or failure. It hides the loading footer and shows the
     * no-result message only while the accumulated list is empty.
     */
    private void isNull() {
        footerView.setVisibility(View.GONE);
        if (list.size() > 0) {
            mTvNull.setVisibility(View.GONE);
        } else {
            mTvNull.setVisibility(View.VISIBLE);
        }
    }
}
