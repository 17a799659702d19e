/*
 * Shows one specialty's product page: a header image and title come from the detail request, and a
 * grid of products comes page by page from the product request. The sort tabs change sortType,
 * sort and classify, reset paging to page 1 and request again. The category tab opens a popup
 * whose choice travels through sortHandler and then productHandler before the list is cleared and
 * refetched with that category id. Paging state lives in pageNo, isMore and list, which the scroll
 * callback, the tab handlers and the response handlers all share.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.homeSecondary.adapter.SpeciaDetaiAdapter;
import cn.lorletia.module.msfn.main.ui.homeSecondary.adapter.SpeciaPopupwindow;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.SpecialtyDetailBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.SpecialtyProductBean;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.utils.widget.GridViewAutoLoadListener;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <P>类描述：特产 二级页面</P>
 */
public class RecommendDetaiActivity extends BaseActivity {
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
    @Bind(R.id.tv_classifica)
    TextView mTvClassifica;
    @Bind(R.id.llyt_classifica)
    LinearLayout mLlytClassifica;
    @Bind(R.id.llyt_sort)
    LinearLayout mLlytSort;
    @Bind(R.id.sort)
    LinearLayout mSort;
    @Bind(R.id.grid_gridview)
    GridView mGridGridview;
    @Bind(R.id.ll_logo)
    LinearLayout mLlLogo;

    private int specialtyId;
    SpeciaDetaiAdapter adapter;             // 适配器
    /**
     * width is the screen width in pixels and height a third of it, used for the header image
     * area.
     */
    int width, height;// 图片宽高
    private LinearLayout.LayoutParams params;

    /**
     * Tab states are compared with equals, so only the string content of these codes matters;
     * setState highlights the tab whose code matches sortType.
     */
    public static String sort_synthesis_up = "0";      //综合
    public static String sort_time_up = "1";           //上新时间升序
    public static String sort_time_down = "2";        //上新时间降序
    public static String sort_type_price_asc = "3";    //价格升序
    public static String sort_type_price_desc = "4";   //价格降序
    public static String sort_type_up = "5";           //分类
    /**
     * Starts at comprehensive, so the first setState call highlights that tab.
     */
    private String sortType = sort_synthesis_up;          //标记
    private String sort = "DESC";
    private String classify = "click";
    /**
     * Holds every product loaded so far across pages; each successful page is appended here and
     * the whole list is handed to the adapter.
     */
    private ArrayList<SpecialtyProductBean> list = new ArrayList();
    private PopularizeProductHandler productHandler;
    private int bindingType;
    private SpecialtyDetailBean specialtyDetailInfo;
    /**
     * Position last picked in the category popup, passed back so the popup opens with it selected.
     */
    private int selectPosition = 0;
    /**
     * Category id of the last product request, kept so the next page keeps the same filter; the
     * first request and the sort tabs pass 0.
     */
    private int classifyId = 0;
    /**
     * Next page to ask for; reset to 1 whenever the sort or category changes and advanced after
     * each non-empty page.
     */
    private int pageNo = 1;
    private int pageSize = 10;                    //分页默认每页加载条数
    private boolean isMore;                             //是否还有更多
    @Bind(R.id.llyt_gridview_footer)
    View footerView;
    @Bind(R.id.txt_msg_no_result)
    TextView mTvNull;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_specia_detai;
    }

    @Override
    public void initView() {
        productHandler = new PopularizeProductHandler(this);
        // The bundle sits under kBundleParamsKey in the intent; without it specialtyId and
        // bindingType stay 0 and the requests go out with those values.
        Bundle bundle = getIntent().getBundleExtra("kBundleParamsKey");
        if (bundle != null) {
            specialtyId = bundle.getInt("SPECIALTY_ID");
            bindingType = bundle.getInt("BINDING_TYPE");
        }
        mGridGridview.setOnScrollListener(new GridViewAutoLoadListener(callBack));
        adapter = new SpeciaDetaiAdapter(this);
        mGridGridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // For example, a 1080-pixel-wide screen gives a 1080 by 360 header. The same params are
        // reused for the logo image once the detail arrives.
        width = this.getResources().getDisplayMetrics().widthPixels;
        height = (width / 3);
        params = new LinearLayout.LayoutParams(width, height);
        mLlLogo.setLayoutParams(params);
        // No clearState is needed here since no tab has been highlighted yet. The product and
        // detail requests then run side by side, each closing the waiting dialog when it returns.
        setState();
        initSpecialty(specialtyId, 0, false);
        initSpecialtyDetail(specialtyId);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // The share button on the right only shows a toast.
        titleHandler = new AbsTitleHandler(this).setRImageResId(R.mipmap.ic_shares).setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("分享");
            }
        }).showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // An empty array: this page asks for no runtime permissions.
        return new String[0];
    }

    /**
     * On success the detail fills the header and title and supplies the category list for the
     * popup; until it arrives, the category popup is given an empty list. Both outcomes end in
     * isNull, which refreshes the empty-result message from list.
     */
    public void initSpecialtyDetail(int specialtyId) {
        showWaitingDialog();
        HttpApiService.getInstance().getSpecialtyDetail(specialtyId)
                .subscribe(new RxSubscriber<YYResponseData<SpecialtyDetailBean>>() {
                    @Override
                    public void onSuccess(YYResponseData<SpecialtyDetailBean> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        specialtyDetailInfo = responseData.getData();
                        initDetail();
                        classifyThreeList = responseData.getData().getClassifyThreeList();
                        isNull();
                    }

                    @Override
                    public void onFail(YYResponseData<SpecialtyDetailBean> responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        isNull();
                    }
                });
    }

    private List<SpecialtyDetailBean.ClassifyThreeListBean> classifyThreeList = new ArrayList<>();

    private void initDetail() {
        Glide.with(this).load(specialtyDetailInfo.getImageLarge()).into(mImgvLogo);
        mImgvLogo.setLayoutParams(params);
        titleHandler.setTitle(specialtyDetailInfo.getName());
    }

    /**
     * A non-empty page advances pageNo, appends to list and refreshes the adapter on the UI
     * thread. isMore is true only when a full page came back: with pageSize 10, a page of 10 items
     * allows another load, while a page of 7, or an empty or null page, ends paging.
     */
    private void initSpecialtyProduct(List<SpecialtyProductBean> specialtyProductList) {
        if (specialtyProductList != null && specialtyProductList.size() > 0) {
            pageNo++;
            list.addAll(specialtyProductList);
            adapter.setList(pageNo == 1, list);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
            if (specialtyProductList.size() < pageSize) {
                isMore = false;
            } else {
                isMore = true;
            }
        } else {
            isMore = false;
        }
    }

    /**
     * 给TextView 设置价格升降序的图标，字体颜色等
     */
    private void setState() {
        // Only the tab matching sortType is styled here and nothing is reset, so callers that
        // change tabs run clearState first. The price and new-arrival tabs also get an up or down
        // arrow showing the direction.
        if (sortType.equals(sort_type_price_desc)) {    // 价格降序
            mTvPrice.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort_down), null);
            mTvPrice.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        } else if (sortType.equals(sort_type_price_asc)) {    // 价格升序
            mTvPrice.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort_up), null);
            mTvPrice.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        } else if (sortType.equals(sort_time_up)) {      // 上新时间升序
            mTvNewArrival.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvNewArrival.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort_up), null);
            mTvNewArrival.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        } else if (sortType.equals(sort_time_down)) {      // 上新时间降序
            mTvNewArrival.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvNewArrival.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort_down), null);
            mTvNewArrival.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        } else if (sortType.equals(sort_type_up)) {      //分类所有
            mTvClassifica.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvClassifica.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        } else if (sortType.equals(sort_synthesis_up)) {  //综合
            mTvComprehensive.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvComprehensive.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        }
    }

    /**
     * 给items 设置普通状态
     */
    private void clearState() {
        // Each view is checked for null because unbind sets these fields to null. Clearing
        // restores the default colour, removes the background and puts the neutral arrow back on
        // the two sortable tabs.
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
        if (mTvClassifica != null) {
            mTvClassifica.setTextColor(getResources().getColor(R.color.color_FF3C2E25));
            mTvClassifica.setBackgroundDrawable(null);
        }
    }

    @OnClick({R.id.llyt_price, R.id.llyt_new_arriva, R.id.llyt_comprehensive, R.id.llyt_classifica})
    public void onViewClicked(View view) {
        // Each sort tab clears list and the adapter, resets pageNo to 1 and requests again with
        // classifyId 0, so a new sort drops any chosen category.
        switch (view.getId()) {
            case R.id.llyt_price:
                // Tapping price when it is not ascending selects ascending. Tapping it again while
                // ascending switches to descending, and a tap from descending returns to
                // ascending, so repeated taps alternate.
                if (!sortType.equals(sort_type_price_asc)) {
                    sortType = sort_type_price_asc;
                    sort = "ASC";
                } else if (!sortType.equals(sort_type_price_desc)) {
                    sortType = sort_type_price_desc;
                    sort = "DESC";
                } else {
                    sortType = sort_type_price_asc;
                    sort = "ASC";
                }

                clearState();
                setState();
                list.clear();
                adapter.updateListView(list);
                classify = "price";
                pageNo = 1;
                initSpecialty(specialtyId, 0, false);

                break;
            case R.id.llyt_comprehensive:
                // sort is left as it was, so the comprehensive request carries the direction last
                // chosen by another tab.
                if (!sortType.equals(sort_synthesis_up)) {
                    sortType = sort_synthesis_up;
                }
                clearState();
                setState();
                list.clear();
                adapter.updateListView(list);
                classify = "click";
                pageNo = 1;
                initSpecialty(specialtyId, 0, false);

                break;
            case R.id.llyt_new_arriva:
                // Works like the price tab: repeated taps alternate between ascending and
                // descending new-arrival order.
                if (!sortType.equals(sort_time_up)) {
                    sortType = sort_time_up;
                    sort = "ASC";
                } else if (!sortType.equals(sort_time_down)) {
                    sortType = sort_time_down;
                    sort = "DESC";
                } else {
                    sortType = sort_time_up;
                    sort = "ASC";
                }
                clearState();
                setState();
                list.clear();
                adapter.updateListView(list);
                classify = "new_product";
                pageNo = 1;
                initSpecialty(specialtyId, 0, false);

                break;
            case R.id.llyt_classifica:
                // The category tab does not request anything itself; the popup's choice comes back
                // through sortHandler, which starts the request.
                if (!sortType.equals(sort_type_up)) {
                    sortType = sort_type_up;
                }
                adapter.updateListView(list);
                clearState();
                setState();
                showPopupWindow(classifyThreeList, 2, selectPosition);
                break;
        }
    }

    private void initSpecialty(int specialtyId, int classifyId, Boolean isShow) {
        // Only the scroll loader passes isShow true, so paging relies on the grid footer instead
        // of the waiting dialog.
        if (!isShow) {
            showWaitingDialog();
        }
        this.classifyId = classifyId;
        HttpApiService.getInstance().getSpecialtyProduct(specialtyId, pageNo, sort, classify, bindingType, classifyId)
                .subscribe(new RxSubscriber<YYResponseData<List<SpecialtyProductBean>>>() {
                    @Override
                    public void onSuccess(YYResponseData<List<SpecialtyProductBean>> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        List<SpecialtyProductBean> specialtyProductList = responseData.getData();
                        initSpecialtyProduct(specialtyProductList);
                        isNull();
                    }

                    @Override
                    public void onFail(YYResponseData<List<SpecialtyProductBean>> responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        isNull();
                    }
                });
    }

    @Bind(R.id.view)
    View view;
    /**
     * Receives the popup's selection on the main thread. arg1 2 matches the type passed in
     * showPopupWindow, arg2 is the picked position and obj is forwarded to productHandler.
     * Returning false lets the Handler's own handleMessage run afterwards.
     */
    private Handler sortHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // 根据分类标签请求
                case R.id.handler_type_sort:
                    if (message.obj != null) {
                        switch (message.arg1) {
                            case 2:  // 全部分类
                                selectPosition = message.arg2;
                                Message msg1 = productHandler.obtainMessage(R.id.handler_category, message.obj);
                                msg1.sendToTarget();
                                break;
                            default:
                                break;
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Static, and holding the activity through a WeakReference, so a queued message does not keep
     * a finished activity alive; if the activity is gone the message is dropped.
     */
    public static class PopularizeProductHandler extends Handler {
        WeakReference<RecommendDetaiActivity> mActivity;

        public PopularizeProductHandler(RecommendDetaiActivity activity) {
            mActivity = new WeakReference<RecommendDetaiActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RecommendDetaiActivity activity = mActivity.get();
            if (activity != null)
                switch (msg.what) {
                    case R.id.handler_category:
                        // obj must read as an integer, since Integer.parseInt throws otherwise;
                        // paging restarts at page 1 with the chosen category.
                        String storId = msg.obj.toString();
                        activity.pageNo = 1;
                        activity.list.clear();
                        activity.initSpecialty(activity.specialtyId, Integer.parseInt(storId), false);
                        break;
                    default:
                        break;
                }
        }
    }

    private void showPopupWindow(List<SpecialtyDetailBean.ClassifyThreeListBean> classifyHotList, int type, int selectPosition) {
        // The popup is anchored below view and reports back through sortHandler.
        PopupWindow popuwindow = new SpeciaPopupwindow(this, sortHandler, classifyHotList, type, selectPosition);
        popuwindow.showAsDropDown(view);
    }

    /**
     * 滚动到底部时加载下一页
     */
    GridViewAutoLoadListener.AutoLoadCallBack callBack = new GridViewAutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {

            // The footer appears only when more pages are expected and it is not already shown.
            // The request passes isShow true and the saved classifyId, so the next page keeps the
            // current filter.
            if (isMore && footerView.getVisibility() != View.VISIBLE) {
                footerView.setVisibility(View.VISIBLE);
            }
            initSpecialty(specialtyId, classifyId, true);
        }
    };

    private void isNull() {
        // Called after every response: the footer is always hidden, and the no-result text shows
        // exactly when list holds nothing.
        footerView.setVisibility(View.GONE);
        if (list.size() > 0) {
            mTvNull.setVisibility(View.GONE);
        } else {
            mTvNull.setVisibility(View.VISIBLE);
        }
    }
}
