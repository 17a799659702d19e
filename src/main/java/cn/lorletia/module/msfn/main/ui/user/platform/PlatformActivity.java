/*
 * Shows one platform's detail and a paged grid of its coupon products, with tabs that choose the
 * ordering and a popup that chooses a category. initView fetches the platform detail, and its
 * success stores platformBean and requests page 1; each non-empty page is appended to list and
 * advances pageNo. Tab taps reset list and pageNo and refetch, while a category picked in the
 * popup passes through sortHandler to productHandler, which also resets and refetches. The grid's
 * scroll callback asks for further pages while isMore is true and no request is in flight, and a
 * hidden full-length copy of the description decides whether the unfold toggle is shown.
 */
package cn.lorletia.module.msfn.main.ui.user.platform;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.PlatformBean;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.user.platform.adapter.PlaformAdapter;
import cn.lorletia.module.msfn.main.ui.user.platform.adapter.PlatformPopupwindow;
import cn.lorletia.module.msfn.main.ui.user.platform.eneity.CouponProductsBean;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.utils.widget.GridViewAutoLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 平台活动
 */
public class PlatformActivity extends BaseActivity {

    //综合排序
    public static String sort_synthesis_up = "0";
    //时间排序
    public static String sort_time_up = "1";
    public static String sort_time_down = "2";
    //价格排序
    public static String sort_type_price_asc = "3";
    public static String sort_type_price_desc = "4";
    //分类
    public static String sort_type_up = "5";

    //默认综合排序
    private String sortType = PlatformActivity.sort_synthesis_up;
    /**
     * Direction string sent with each product request. The price and new-arrival tabs set it to
     * ASC or DESC, and the comprehensive tab leaves it unchanged.
     */
    private String sort = "DESC";

    /**
     * Ordering key sent to the server, set to click, price or new_product by the tabs. sortType
     * only drives tab highlighting and the toggle order and is never sent.
     */
    private String listType = "click";

    //平台id
    private int id;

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

    @Bind(R.id.view)
    View view;

    /**
     * Products from every page fetched so far for the current ordering and category, handed to the
     * adapter after each page.
     */
    private ArrayList<CouponProductsBean> list = new ArrayList<>();

    /**
     * True when the last page came back full, so another page may exist; auto-load does nothing
     * while it is false.
     */
    private boolean isMore;

    /**
     * Stays set for the whole span of a product request, so scroll events cannot start a second
     * request at the same time.
     */
    private boolean isLoading;

    @Bind(R.id.llyt_gridview_footer)
    View footerView;

    @Bind(R.id.txt_msg_no_result)
    TextView mTvNull;

    @Bind(R.id.tv_content)
    TextView mTvContent;

    @Bind(R.id.tv_unfold)
    TextView mTvUnfold;

    @Bind(R.id.tv_back)
    TextView tvaBck;

    //分类弹窗中选中的位置
    private int selectPosition = 0;
    //分类id，0全都分类
    private int classifyId = 0;

    /**
     * Page number of the next request, starting at 1. It advances only when a page returns items,
     * so a failed or empty request is retried at the same number.
     */
    private int pageNo = 1;
    /**
     * Only compared with a page's size to decide isMore and never sent with the request: a page of
     * 10 items gives isMore true, and 7 gives false.
     */
    private int pageSize = 10;

    /**
     * Each is measured once in initUnfold: the collapsed description's height and the height of
     * the full-text copy tvaBck.
     */
    private int tvContentHeight;
    private int tvBackHeight;

    private PopularizeProductHandler productHandler;

    PlaformAdapter adapter;

    int width;
    int height;

    /**
     * Categories from the platform detail, passed to the popup; the list is empty until the detail
     * request succeeds.
     */
    private List<PlatformBean.ClassifyListBean> classifyThreeList = new ArrayList<>();

    /**
     * Null until the detail request succeeds. The click and auto-load paths read its id, which is
     * why onViewClicked ignores tab taps while it is null.
     */
    private PlatformBean platformBean;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_platform;
    }

    private int bindingType;

    /**
     * The handler, scroll listener and adapter are set up before the detail request starts,
     * because its success path fills the grid through the adapter.
     */
    @Override
    public void initView() {
        productHandler = new PopularizeProductHandler(this);
        mGridGridview.setOnScrollListener(new GridViewAutoLoadListener(callBack));
        adapter = new PlaformAdapter(this);
        mGridGridview.setAdapter(adapter);
        width = getResources().getDisplayMetrics().widthPixels;
        // The height is a third of the screen width; for example, a width of 1080 px gives 360 px.
        height = width / 3;
        params = new LinearLayout.LayoutParams(width, height);
        // Highlights the default comprehensive tab before any data arrives.
        setState();
        initSpecialtyDetail();

        initUnfold();
    }

    /**
     * Both listeners fire on the next layout pass and remove themselves, so each height is
     * measured only once.
     */
    private void initUnfold() {
        ViewTreeObserver vto1 = mTvContent.getViewTreeObserver();
        vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvContentHeight = mTvContent.getHeight();
                mTvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        ViewTreeObserver vto = tvaBck.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                tvBackHeight = tvaBck.getHeight();
                tvaBck.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The comparison uses tvContentHeight from the first listener. The tag is set to
                // true (meaning collapsed) only when the full text is taller, and that is also the
                // only case in which the unfold button is shown, so onViewClicked reads the tag
                // only after it has been set.
                if(tvBackHeight>tvContentHeight){
                    mTvUnfold.setVisibility(View.VISIBLE);
                    mTvContent.setTag(true);
                }else{
                    mTvUnfold.setVisibility(View.GONE);
                }
                // The full-text copy exists only for the measurement and is hidden once it is
                // done.
                tvaBck.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // The right title button only shows a toast.
        titleHandler = new AbsTitleHandler(this).setRImageResId(R.mipmap.ic_shares)
                .setRightBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast("分享");
                    }
                }).showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // No runtime permissions are requested.
        return new String[0];
    }

    /**
     * On success this fills the title and description, then starts page 1 with category 0. On
     * failure it only closes the dialog, leaving platformBean null so the tabs stay inert.
     */
    public void initSpecialtyDetail() {
        HttpApiService.getInstance()
                .getPlatform()
                .subscribe(new RxSubscriber<YYResponseData<PlatformBean>>() {
                    @Override
                    public void onSuccess(YYResponseData<PlatformBean> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        platformBean = responseData.getData();
                        initDetail();
                        id = platformBean.getId();
                        initSpecialty(id, 0, false);
                        // Categories are stored after the first product request has started; the
                        // popup reads them only on a later tap.
                        classifyThreeList = responseData.getData().getClassifyList();
                    }

                    @Override
                    public void onFail(YYResponseData<PlatformBean> responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                    }
                });
    }

    private void initDetail() {
        titleHandler.setTitle(platformBean.getName());

        mTvContent.setText(platformBean.getRemark());
    }

    /**
     * Appends a non-empty page and advances pageNo: page 1 with 10 items leaves pageNo at 2 and
     * isMore true. An empty or null page sets isMore false and leaves list and pageNo unchanged.
     */
    private void initCouponProducts(List<CouponProductsBean> specialtyProductList) {
        if (specialtyProductList != null && specialtyProductList.size() > 0) {
            pageNo++;
            list.addAll(specialtyProductList);
            adapter.setList(pageNo == 1, list);
            // The refresh goes through runOnUiThread so the adapter is notified on the UI thread,
            // whichever thread delivers the response.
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
     * Highlights only the tab that matches sortType, adding an up or down arrow for price and new
     * arrival. It never resets the other tabs, so clearState is called before it on every change.
     */
    private void setState() {
        if (sortType.equals(PlatformActivity.sort_type_price_desc)) {
            mTvPrice.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort_down), null);
            mTvPrice.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        } else if (sortType.equals(PlatformActivity.sort_type_price_asc)) {
            mTvPrice.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort_up), null);
            mTvPrice.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        } else if (sortType.equals(PlatformActivity.sort_time_up)) {
            mTvNewArrival.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvNewArrival.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort_up), null);
            mTvNewArrival.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        } else if (sortType.equals(PlatformActivity.sort_time_down)) {
            mTvNewArrival.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvNewArrival.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_sort_down), null);
            mTvNewArrival.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        } else if (sortType.equals(PlatformActivity.sort_type_up)) {
            mTvClassifica.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvClassifica.setBackgroundResource(R.mipmap.bg_tabhost_yelow);

        } else if (sortType.equals(PlatformActivity.sort_synthesis_up)) {
            mTvComprehensive.setTextColor(getResources().getColor(R.color.color_FF4F1E));
            mTvComprehensive.setBackgroundResource(R.mipmap.bg_tabhost_yelow);
        }
    }

    /**
     * Returns all four tabs to the plain color and the neutral arrow; the null checks skip any tab
     * view that is not bound.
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
        if (mTvClassifica != null) {
            mTvClassifica.setTextColor(getResources().getColor(R.color.color_FF3C2E25));
            mTvClassifica.setBackgroundDrawable(null);


        }
    }

    private LinearLayout.LayoutParams params;

    @OnClick({R.id.tv_unfold, R.id.llyt_price, R.id.llyt_comprehensive, R.id.llyt_new_arriva, R.id.llyt_classifica})
    public void onViewClicked(View view) {
        // Tab taps need platformBean's id, so they are ignored until the detail has loaded; the
        // unfold toggle works without it.
        if (platformBean == null && view.getId() != R.id.tv_unfold) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_unfold:
                // A true tag means collapsed: expanding removes the line limit, and collapsing
                // returns to two lines.
                boolean tag = (Boolean) mTvContent.getTag();
                if (tag) {
                    mTvUnfold.setTextColor(Color.parseColor("#FF4F1E"));
                    mTvContent.setTag(false);
                    mTvContent.setMaxLines(Integer.MAX_VALUE);
                } else {
                    mTvUnfold.setTextColor(Color.parseColor("#FF4F1E"));
                    mTvContent.setTag(true);
                    mTvContent.setMaxLines(2);
                }
                break;
            case R.id.llyt_price:
                // Price cycles from ascending to descending and back, and the first tap from any
                // other tab is ascending. For example, from comprehensive one tap gives ASC and a
                // second tap gives DESC.
                if (sortType.equals(PlatformActivity.sort_type_price_asc)) {
                    sortType = PlatformActivity.sort_type_price_desc;
                    sort = "DESC";
                }
                else if (sortType.equals(PlatformActivity.sort_type_price_desc)) {
                    sortType = PlatformActivity.sort_type_price_asc;
                    sort = "ASC";
                }
                else {
                    sortType = PlatformActivity.sort_type_price_asc;
                    sort = "ASC";
                }
                // Every reloading tab clears the highlights, empties list and the adapter, returns
                // to page 1 and refetches with category 0, which drops any category chosen
                // earlier.
                clearState();
                setState();
                list.clear();
                adapter.updateListView(list);
                listType = "price";
                pageNo = 1;
                initSpecialty(platformBean.getId(), 0, false);
                break;
            case R.id.llyt_comprehensive:
                if (!sortType.equals(PlatformActivity.sort_synthesis_up)) {
                    sortType = PlatformActivity.sort_synthesis_up;
                }
                clearState();
                setState();
                list.clear();
                adapter.updateListView(list);
                listType = "click";
                pageNo = 1;
                initSpecialty(platformBean.getId(), 0, false);
                break;
            case R.id.llyt_new_arriva:
                // New arrival toggles the same way as price, starting with ascending.
                if (sortType.equals(PlatformActivity.sort_time_up)) {
                    sortType = PlatformActivity.sort_time_down;
                    sort = "DESC";
                }
                else if (sortType.equals(PlatformActivity.sort_time_down)) {
                    sortType = PlatformActivity.sort_time_up;
                    sort = "ASC";
                }
                else {
                    sortType = PlatformActivity.sort_time_up;
                    sort = "ASC";
                }
                clearState();
                setState();
                list.clear();
                adapter.updateListView(list);
                listType = "new_product";
                pageNo = 1;
                initSpecialty(platformBean.getId(), 0, false);
                break;
            case R.id.llyt_classifica:
                // The category tab fetches nothing itself; the popup's choice comes back through
                // sortHandler and productHandler.
                if (!sortType.equals(PlatformActivity.sort_type_up)) {
                    sortType = PlatformActivity.sort_type_up;
                }
                clearState();
                setState();

                // Type 2 is the value sortHandler checks in arg1 to treat the reply as a category
                // choice, and selectPosition lets the popup mark the last pick.
                showPopupWindow(classifyThreeList, 2, selectPosition);
                break;
        }
    }

    /**
     * Records classifyId so that later auto-load pages keep the same category. Auto-load passes
     * isShow true, which skips the waiting dialog because the footer shows progress instead.
     */
    private void initSpecialty(int id, int classifyId, Boolean isShow) {
        this.classifyId = classifyId;
        isLoading = true;
        if (!isShow) {
            showWaitingDialog();
        }
        // The request carries the platform id, listType, the category, sort and the current
        // pageNo.
        HttpApiService.getInstance()
                .getCouponProducts(id,listType, classifyId, sort, pageNo)
                .subscribe(new RxSubscriber<YYResponseData<List<CouponProductsBean>>>() {
                    @Override
                    public void onSuccess(YYResponseData<List<CouponProductsBean>> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        isLoading = false;
                        List<CouponProductsBean> couponProductsList = responseData.getData();
                        initCouponProducts(couponProductsList);
                        isNull();
                    }

                    // On failure pageNo and isMore are left as they were, so the next scroll
                    // retries the same page.
                    @Override
                    public void onFail(YYResponseData<List<CouponProductsBean>> responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        isLoading = false;
                        isNull();
                    }
                });
    }

    /**
     * Receives the popup's reply. It acts only on what handler_type_sort with a non-null obj and
     * arg1 of 2, storing arg2 as the selected position and forwarding obj to productHandler as the
     * category id.
     */
    private Handler sortHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.handler_type_sort:
                    if (msg.obj != null) {
                        switch (msg.arg1) {
                            case 2:
                                //分类
                                selectPosition = msg.arg2;
                                Message msg1 = productHandler.obtainMessage(
                                        R.id.handler_category, msg.obj);
                                msg1.sendToTarget();
                                break;
                        }
                    }
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // here.
            return false;
        }
    });

    //根据分类重新加载数据
    public static class PopularizeProductHandler extends Handler {
        /**
         * Holds the activity weakly so a queued message does not keep a finished activity
         * reachable; messages that arrive after it is collected are dropped.
         */
        WeakReference<PlatformActivity> mActivity;

        public PopularizeProductHandler(PlatformActivity activity) {
            mActivity = new WeakReference<PlatformActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final PlatformActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case R.id.handler_category:
                        //改变分类筛选，初始化
                        String storId = msg.obj.toString();
                        // The handler resets to page 1 with an empty list before refetching, so
                        // the chosen category starts from its first page.
                        activity.pageNo = 1;
                        activity.list.clear();
                        activity.initSpecialty(activity.platformBean.getId(), Integer.parseInt(storId), false);

                        break;

                    default:
                        break;
                }
            }
        }
    }

    private void showPopupWindow(List<PlatformBean.ClassifyListBean> classifyHotList, int type, int selectPosition) {
        PopupWindow popuwindow = new PlatformPopupwindow(this, sortHandler, classifyHotList, type, selectPosition);
        // The popup drops down under the placeholder view bound as view.
        popuwindow.showAsDropDown(view);
    }

    /**
     * Called by the grid's scroll listener. isMore only becomes true after a page has loaded, and
     * by then platformBean is set, so its id is available here.
     */
    GridViewAutoLoadListener.AutoLoadCallBack callBack = new GridViewAutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            if (!isMore || isLoading) {
                return;
            }
            if (footerView.getVisibility() != View.VISIBLE) {
                footerView.setVisibility(View.VISIBLE);
            }
            // Requests the next page with the current classifyId, showing the footer instead of
            // the dialog.
            initSpecialty(platformBean.getId(), classifyId, true);
        }
    };

    /**
     * Runs after every product response: it hides the load footer and shows the empty message when
     * nothing has loaded.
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
