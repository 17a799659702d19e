/*
 * Shows the product list of one shop on top of an inherited paged list screen. The shop arrives as
 * a serializable intent extra and drives a custom header with images, name, description and a
 * follow label, plus a bottom bar with category and service buttons. Products are loaded page by
 * page from the store endpoint and passed to the inherited adapter. Follow and unfollow requests
 * do not change the label directly: on success they send a local broadcast, and this screen's own
 * receiver uses it to update shopInfo and the label. The service button fetches a phone number and
 * offers to open the dialer with it.
 */
package cn.lorletia.module.msfn.main.ui.shop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.entity.shop.ShopInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.DetailslListBean;
import cn.lorletia.module.msfn.main.ui.product.list.ProductListActivity;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.dialog.MessageDialog;

import com.bumptech.glide.Glide;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺下产品列表
 */
public class ShopProductActivity extends ProductListActivity implements View.OnClickListener {

    /**
     * This is the header's more button, used as the anchor of the more popup.
     */
    private ImageView btnMore;

    /**
     * This is the bottom-bar category button. It is assigned only when shopInfo is present and
     * serves as the anchor of the category popup.
     */
    private View llCategory;

    private LocalBroadcastManager localBroadcastManager;

    private LocalReceiver localReceiver;

    private IntentFilter intentFilter;

    /**
     * This is the shop passed in as STORE_INFO. A collection value of 1 means followed; any other
     * value is shown as not followed.
     */
    private ShopInfo shopInfo;

    private ShopInfo.StoreInfo storeInfo;

    /**
     * This category filter is sent with every product request and is 0 when the extra is absent.
     */
    private int categoryId;

    private Context context;

    /**
     * Holds the phone number from the last customer-service response; it is read again when the
     * dial button is pressed.
     */
    String mPhone;

    MessageDialog messageDialog;

    /**
     * Holds the follow label. It stays null when no header was built, which the receiver checks
     * before using it.
     */
    TextView tvShopFav;

    @Override
    public void initData() {
        super.initData();
        // Requests the first page after the parent's data setup has run.
        reqData();
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // Supplies no title handler, because the shop header inflated in initView takes the place
        // of a title bar.
        return null;
    }
    @Override
    public void initView() {
        super.initView();
        context = ShopProductActivity.this;

        setShowTitleView(true);

        // Missing extras leave shopInfo null and categoryId 0. The bottom bar and header are then
        // skipped and a toast is shown.
        shopInfo = (ShopInfo) getIntent().getSerializableExtra("STORE_INFO");
        categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
        if (shopInfo != null) {
            storeInfo = shopInfo.getStore();


            View rootView = LayoutInflater.from(this).inflate(R.layout.include_shop_bottom, null);
            llCategory = rootView.findViewById(R.id.ll_shop_category);
            llCategory.setOnClickListener(this);
            rootView.findViewById(R.id.ll_shop_service).setOnClickListener(this);

            getBottomView().addView(rootView);
            // 设置宽度
            LinearLayout.LayoutParams layoutParame = (LinearLayout.LayoutParams) rootView.getLayoutParams();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            layoutParame.width = dm.widthPixels;
        }
        View headView = getHeadView();
        // The header needs both a head container and store data; without either, only the toast
        // appears.
        if (headView != null && storeInfo != null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.include_shop_detail_head_title, null);

            getHeadView().addView(rootView);
            ImageView btnBack = (ImageView) rootView.findViewById(R.id.iv_shop_back);
            btnMore = (ImageView) rootView.findViewById(R.id.iv_shop_more);
            ImageView ivShopBg = (ImageView) rootView.findViewById(R.id.iv_shop_bg);
            ImageView ivShopLogo = (ImageView) rootView.findViewById(R.id.iv_shop_logo);
            TextView tvShopTitle = (TextView) rootView.findViewById(R.id.tv_shop_title);
            TextView tvShopDesc = (TextView) rootView.findViewById(R.id.tv_shop_desc);
            tvShopFav = (TextView) rootView.findViewById(R.id.tv_shop_collection);
            btnBack.setOnClickListener(this);
            btnMore.setOnClickListener(this);
            tvShopFav.setOnClickListener(this);

            Glide.with(this).load(storeInfo.getImage()).into(ivShopBg);
            Glide.with(this).load(storeInfo.getLogo()).into(ivShopLogo);
            tvShopTitle.setText(storeInfo.getName());
            tvShopDesc.setText(storeInfo.getDescribe());
            // The label shows followed only for collection value 1, matching the toggle in onClick
            // and the receiver.
            if (shopInfo.getCollection() == 1) {
                tvShopFav.setText("已关注");
            } else {
                tvShopFav.setText("未关注");
            }
        } else {
            ToastUtils.showToast(this, "无店铺信息");
        }

        if (titleHandler != null) {
            titleHandler.showTitleBar(false);
        }

        // The receiver listens for the follow-state broadcasts sent by productAddFav and
        // productDeleteFav and stays registered until onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SHOP_FILTER");
        localReceiver = new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }


    /**
     * 请求数据
     */
    @Override
    protected void reqData() {
        // Maps the inherited sortType to the server's sort field: 1 or 2 sort by price, 3 or 4 by
        // newest, and any other value sends an empty field. The direction is always ASC and the
        // page size is 10, which setData relies on.
        String sort = "";
        if (sortType == 1 || sortType == 2) {
            sort = "price";
        } else if (sortType == 3 || sortType == 4) {
            sort = "new_product";
        }
        // The store id comes from the application-wide toShopStoreId field rather than from
        // storeInfo.
        HttpApiService
                .getInstance()
                .getStoreProduct(ZcodeApplication.toShopStoreId, categoryId,
                        curPage, sort, "ASC", 10)
                .subscribe(new RxSubscriber<YYResponseData<List<DetailslListBean>>>() {
                    @Override
                    public void onSuccess(YYResponseData<List<DetailslListBean>> responseData) {
                        super.onSuccess(responseData);
                        List<DetailslListBean> list = responseData.getData();
                        ShopProductActivity.this.setData(list);
                    }

                    @Override
                    public void onFail(YYResponseData<List<DetailslListBean>> responseData) {
                        // On failure curPage is not advanced, so the next load asks for the same
                        // page again.
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        pullToRefreshListView.onRefreshComplete();
                    }
                });
    }

    private void setData(List<DetailslListBean> list) {
        dismissWaitingDialog();

        // Page 1 (or below) replaces the adapter's list and clears isNoMore; later pages are
        // appended.
        if (curPage <= 1) {
            isNoMore = false;
            moreProductAdapter.setProductItemList(list);
        } else {
            moreProductAdapter.addProductItemList(list);
        }
        moreProductAdapter.notifyDataSetChanged();

        // A page shorter than the 10 requested marks the end; for example, 7 items sets isNoMore.
        // curPage is advanced in either case.
        if (list.size() < 10) {
            isNoMore = true;
        }
        curPage++;
        pullToRefreshListView.onRefreshComplete();
        myDataError();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shop_collection: {
                // A user who is not logged in is sent to the login screen, and no follow request
                // is made.
                boolean isLogin = SharepreferencesUtils.getShareInstance().userIsLogin();
                if (!isLogin) {
                    UIHelper.openActivity(ShopProductActivity.this, LoginActivity.class);
                    return;
                }
                if (shopInfo != null) {
                    // Acts as a toggle: a followed shop (1) is unfollowed, and anything else is
                    // followed.
                    if (shopInfo.getCollection() == 1) {
                        productDeleteFav();
                    } else {
                        productAddFav();
                    }
                }
            }
            break;
            case R.id.ll_shop_category: {
                // This button is wired only when shopInfo was present, so shopInfo is non-null
                // when this branch runs.
                if (shopInfo.getCategoryList() == null || shopInfo.getCategoryList().size() == 0) {
                    ToastUtils.showToast("暂无分类信息");
                } else {
                    ShopPopupWindow.showCategoryPopupWindow(ShopProductActivity.this, shopInfo, llCategory);
                }
            }
            break;
            case R.id.ll_shop_service: {
                // The customer-service lookup uses the same application-wide store id as the
                // product request.
                getCustomerReq(ZcodeApplication.toShopStoreId);
            }
            break;
            case R.id.iv_shop_back: {
                finish();
            }
            break;
            case R.id.iv_shop_more: {
                ShopPopupWindow.showMorePopupWindow(ShopProductActivity.this, btnMore);
            }
            break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers the case where initView never reached the registration step.
        if (localBroadcastManager != null && localReceiver != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }

    }

    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without SHOP_ID applies to this screen. One that carries SHOP_ID applies
            // only when it matches this store's id, compared as strings.
            String shopId = intent.getStringExtra("SHOP_ID");
            if (shopId != null && (storeInfo == null || !shopId.equals(String.valueOf(storeInfo.getId())))) {
                return;
            }
            if (shopInfo != null) {
                // A missing SHOP_COLLECTION extra defaults to 2, which is shown as not followed.
                shopInfo.setCollection(intent.getIntExtra("SHOP_COLLECTION", 2));
                if (tvShopFav != null) {
                    if (shopInfo.getCollection() == 1) {
                        tvShopFav.setText("已关注");
                    } else {
                        tvShopFav.setText("未关注");
                    }
                }
            }
        }
    }

    /**
     * Sends the follow request for storeInfo's id. On success it broadcasts collection 1 with that
     * id, and the label changes only when the receiver gets the broadcast.
     */
    private void productAddFav() {
        showWaitingDialog();
        HttpApiService.getInstance()
                .addFav(1, storeInfo.getId())
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        if (localBroadcastManager != null) {
                            Intent intent = new Intent("ACTION_SHOP_FILTER");
                            intent.putExtra("SHOP_COLLECTION", 1);
                            intent.putExtra("SHOP_ID", String.valueOf(storeInfo.getId()));
                            localBroadcastManager.sendBroadcast(intent);
                        }

                    }

                    @Override
                    public void onFail(YYResponseData responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        // On failure the server's message is shown, and shopInfo and the label
                        // stay as they were.
                        ToastUtils.showToast(ShopProductActivity.this, responseData.getMessage());
                    }
                });
    }


    /**
     * Mirrors productAddFav for unfollowing. On success it broadcasts collection 2, so the
     * receiver shows the not-followed label.
     */
    private void productDeleteFav() {
        showWaitingDialog();
        HttpApiService.getInstance()
                .deleteFav(1, storeInfo.getId() + "", 0)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        if (localBroadcastManager != null) {
                            Intent intent = new Intent("ACTION_SHOP_FILTER");
                            intent.putExtra("SHOP_COLLECTION", 2);
                            intent.putExtra("SHOP_ID", String.valueOf(storeInfo.getId()));
                            localBroadcastManager.sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onFail(YYResponseData responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        ToastUtils.showToast(ShopProductActivity.this, responseData.getMessage());
                    }
                });
    }

    /**
     * Fetches the customer-service number for storeId and shows a dialog titled with it, whose
     * positive button opens the dialer. A failed request does nothing.
     */
    public void getCustomerReq(final int storeId) {
        HttpApiService
                .getInstance()
                .getCustomer(storeId + "")
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData data) {
                        //拿到 JsonObject
                        JSONObject jsonObject;
                        try {
                            // The number is read from the response's data key; optString yields an
                            // empty string when the key is absent. A parse failure leaves the
                            // previous mPhone in place.
                            jsonObject = new JSONObject(data.toString());
                            mPhone = jsonObject.optString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // When no number was found, a fixed fallback number is shown and dialled
                        // instead.
                        if (mPhone == null || "".equals(mPhone)) {
                            mPhone = "400 000 0000";
                        }
                        messageDialog = new MessageDialog(context);
                        messageDialog.setTitle(mPhone).
                                setTips("   ").
                                setContent("").
                                setNegativeText("取消").
                                setNegativeListner(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                }).
                                setPositiveText("拨打").
                                setPositiveListner(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                //拨打电话
                                                go2Phone(ShopProductActivity.this, ShopProductActivity.this.mPhone);


                                            }
                                        }).setContent("").
                                show();
                    }

                    @Override
                    public void onFail(YYResponseData data) {

                    }
                });
    }


    /**
     * 跳转指定电话号码
     */
    public static boolean go2Phone(Activity context, String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        // Any exception from starting it shows a toast, and the method returns false.
        try {
            Uri uri = Uri.parse("tel:" + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(context, "拨打的电话号码无效", Toast.LENGTH_LONG).show();
        }
        return false;
    }


}
