/*
 * Shows one shop's page: a header with the shop's images, name, description and follow state, a
 * banner, coupons, a list of recommended products, and a grid of hot products laid out two per row
 * that the base list activity pages through. initView reads the shop id from the intent, builds
 * the header views and bottom bar, and registers a local broadcast receiver. requestData then
 * sends three independent requests, and each callback fills its own area. Following or unfollowing
 * the shop never sets the label directly: on success a broadcast carries the new state, and the
 * receiver updates shopInfo and the label. Coupon claims and shop follows check login first, and
 * the service button shows a dialog that can open the phone dialer.
 */
package cn.lorletia.module.msfn.main.ui.shop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseListActivity;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.entity.home.CouponData;
import cn.lorletia.module.msfn.main.entity.shop.ShopInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.DetailslListBean;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.NumberUtil;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.dialog.MessageDialog;

import com.bumptech.glide.Glide;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺页面
 */
public class ShopActivity extends BaseListActivity implements View.OnClickListener {

    /**
     * Views inside the header, banner and coupon layouts; initHead assigns them, and the request
     * callbacks fill them.
     */
    private TextView tvShopTitle, tvShopDesc, tvShopFav;
    private ImageView ivShopBg, ivShopLogo, ivShopBanner;
    private LinearLayout llCoupon, llShopProduct;
    // 分类父布局view
    private View llCategory;
    // 返回按钮
    private ImageView btnBack;
    // 更多按钮
    private ImageView btnMore;

    /**
     * Shop id from the launching intent's int extra "SHOP_ID", or 0 when absent; every request,
     * the follow toggle and the broadcast filter use it.
     */
    private int shopId;
    /**
     * Detail response data; stays null until the detail request succeeds, so the handlers that
     * read it do nothing before then.
     */
    private ShopInfo shopInfo;
    private ShopInfo.StoreInfo storeInfo;
    /**
     * The receiver, filter and manager are kept as fields so onDestroy can unregister the same
     * receiver and the favourite callbacks can broadcast through the same manager.
     */
    private LocalReceiver localReceiver;
    private IntentFilter intentFilter;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Returns null; the back and more buttons come from the overlay that initHead builds.
     */
    @Override
    public AbsTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public void initView() {
        this.context = this;
        // Read before initHead and before any request, because requestData sends this id in all
        // three calls.
        shopId = getIntent().getIntExtra("SHOP_ID", 0);
        // 去掉listview的分割线
        listView.setDividerHeight(0);
        // 设置为两列item列表模式
        setColumn(2);
        // 设置头部相关属性
        initHead();
        // The receiver listens for "ACTION_SHOP_FILTER", which productAddFav and productDeleteFav
        // send after a shop follow change; it stays registered until onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SHOP_FILTER");
        localReceiver = new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shown shop is the one that its product list and customer service ask for, however
        // the page was entered.
        ZcodeApplication.toShopStoreId = shopId;
    }

    private void initHead() {
        // 头部返回，更多按钮
        View moreView = LayoutInflater.from(this).inflate(R.layout.include_head_more, null);
        // The title bar background is made transparent so the shop background image in the first
        // header shows through it.
        moreView.findViewById(R.id.rl_title_bg).setBackgroundResource(R.color.transparent);
        // The back/more bar goes to setListViewForgroundView and is not added as a list header.
        setListViewForgroundView(moreView);
        btnBack = moreView.findViewById(R.id.iv_back);
        btnMore = moreView.findViewById(R.id.iv_more);

        // 店铺信息
        View headView = LayoutInflater.from(this).inflate(R.layout.include_shop_head_title, null);
        // Headers appear in the order they are added: the shop info block first, then the banner,
        // coupon and recommendation block.
        listView.addHeaderView(headView);
        ivShopBg = headView.findViewById(R.id.iv_shop_bg);
        ivShopLogo = headView.findViewById(R.id.iv_shop_logo);
        tvShopTitle = headView.findViewById(R.id.tv_shop_title);
        tvShopDesc = headView.findViewById(R.id.tv_shop_desc);
        tvShopFav = headView.findViewById(R.id.tv_shop_collection);

        // banner,优惠券
        View contentView = LayoutInflater.from(this).inflate(R.layout.include_shop_mid, null);
        listView.addHeaderView(contentView);
        ivShopBanner = contentView.findViewById(R.id.iv_shop_banner);
        llCoupon = contentView.findViewById(R.id.ll_coupon);
        llShopProduct = contentView.findViewById(R.id.ll_shop_product);

        // 底部类别相关按钮
        View bottomView = LayoutInflater.from(this).inflate(R.layout.include_shop_bottom, null);
        llCategory = bottomView.findViewById(R.id.ll_shop_category);
        bottomView.findViewById(R.id.ll_shop_service).setOnClickListener(this);

        // The width cast below only works after setBottomView: a view inflated with a null root
        // has no layout params until it is added to a parent, and this cast assumes that parent is
        // a LinearLayout.
        setBottomView(bottomView);
        ((LinearLayout.LayoutParams) bottomView.getLayoutParams()).width = getResources().getDisplayMetrics().widthPixels;
        // 设置按钮点击监听
        setListener();
    }

    /**
     * 对头部的按钮进行监听
     */
    private void setListener() {
        // Relies on initHead having looked up these views first; all five share the activity's
        // onClick switch.
        btnBack.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        ivShopLogo.setOnClickListener(this);
        llCategory.setOnClickListener(this);
        tvShopFav.setOnClickListener(this);
    }

    @Override
    public String[] requestPermissonList() {
        // Empty: dialing through go2Phone uses ACTION_DIAL, which needs no phone permission.
        return new String[0];
    }

    @Override
    public int getItemLayoutId() {
        // Each row layout holds two cells, rl_left and rl_right, which onCreateItemView fills as a
        // pair.
        return R.layout.item_view_more_product;
    }

    @Override
    public View onCreateItemView(int position, Object item, YYBaseAdapter.ViewHolder vh) {
        // Each list position is one row showing two data items, so the views for both cells are
        // fetched up front.
        View leftView = vh.getView(R.id.rl_left);
        ImageView leftImageView = vh.getView(R.id.iv_good_quality_left);
        TextView leftNameView = vh.getView(R.id.tv_name_left);
        TextView leftPriceView = vh.getView(R.id.tv_price_left);

        View rightView = vh.getView(R.id.rl_right);
        ImageView rightImageView = vh.getView(R.id.iv_good_quality_right);
        TextView rightNameView = vh.getView(R.id.tv_name_right);
        TextView rightPriceView = vh.getView(R.id.tv_price_right);

        // Image width is half of the screen width minus the offset, and height keeps a 178:192
        // ratio. With a 1080 px screen and an offset of 75, width is (1080 - 75) / 2 = 502 and
        // height is 502 * 192 / 178 = 541 after integer division.
        int offset = CommonUtils.dip2px(this, 25);
        int width = (int) ((getResources().getDisplayMetrics().widthPixels - offset) / 2.0);
        int height = width * 192 / 178;
        // One params object is shared by both image views, so both cells always get the same size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        leftImageView.setLayoutParams(params);
        rightImageView.setLayoutParams(params);

        // Row position maps to two item indexes: row 3 shows items 6 and 7.
        int leftPos = position * 2;
        int rightPos = position * 2 + 1;

        DetailslListBean leftItem = (DetailslListBean) getItem(leftPos);
        DetailslListBean rightItem = (DetailslListBean) getItem(rightPos);

        // When getItem gives null for a slot, the cell is made INVISIBLE rather than GONE, so it
        // still takes its space and the left cell keeps its half-width.
        if (leftItem != null) {
            leftView.setVisibility(View.VISIBLE);
            ImageLoaderUtil.INS.loadImage(this, leftItem.getImage(), R.drawable.nopic, leftImageView);
            leftNameView.setText(leftItem.getProductName());
            // A price status of 0 shows "待报价" in place of a price; any other value shows the
            // minimum price with a "¥" prefix.
            if (leftItem.getPriceStatus() == 0) {
                leftPriceView.setText("待报价");
            } else {
                leftPriceView.setText("¥" + NumberUtil.doubleTrans(leftItem.getMinPrice()));
            }
            // The bean stored as the tag is what productClick reads, so rebound views always open
            // the item they currently show.
            leftView.setTag(leftItem);
            leftView.setOnClickListener(productClick);
        } else {
            leftView.setVisibility(View.INVISIBLE);
        }

        if (rightItem != null) {
            rightView.setVisibility(View.VISIBLE);
            ImageLoaderUtil.INS.loadImage(this, rightItem.getImage(), R.drawable.nopic, rightImageView);
            rightNameView.setText(rightItem.getProductName());
            if (rightItem.getPriceStatus() == 0) {
                rightPriceView.setText("待报价");
            } else {
                rightPriceView.setText("¥" + NumberUtil.doubleTrans(rightItem.getMinPrice()));
            }
            rightView.setTag(rightItem);
            rightView.setOnClickListener(productClick);
        } else {
            rightView.setVisibility(View.INVISIBLE);
        }
        return null;
    }

    @Override
    public void requestData() {
        // 查询详细信息
        HttpApiService.getInstance().getShopDetail(shopId)
                .subscribe(new RxSubscriber<YYResponseData<ShopInfo>>() {
                    @Override
                    public void onSuccess(YYResponseData<ShopInfo> responseData) {
                        super.onSuccess(responseData);
                        if (responseData != null && responseData.getData() != null) {
                            // shopInfo is assigned before setShopInfo runs because setShopInfo
                            // reads the coupon list and follow state from this field, not from its
                            // parameter.
                            shopInfo = responseData.getData();
                            if (responseData.getData().getStore() != null) {
                                setShopInfo(responseData.getData().getStore());
                                storeInfo = responseData.getData().getStore();
                            }
                        }
                    }

                    @Override
                    public void onFail(YYResponseData<ShopInfo> responseData) {
                        super.onFail(responseData);
                        ToastUtils.showToast(ShopActivity.this, "店铺信息获取失败");
                    }
                });
        // 查询店铺推荐产品
        HttpApiService.getInstance().getShopRecommend(shopId)
                .subscribe(new RxSubscriber<YYResponseData<List<DetailslListBean>>>() {
                    @Override
                    public void onSuccess(YYResponseData<List<DetailslListBean>> responseData) {
                        super.onSuccess(responseData);
                        if (responseData != null && responseData.getData() != null) {
                            setShopRecommend(responseData.getData());
                        }
                    }

                    @Override
                    public void onFail(YYResponseData<List<DetailslListBean>> responseData) {
                        super.onFail(responseData);
                    }
                });
        // 查询店铺热门产品
        HttpApiService.getInstance().getStoreHotProduct(shopId, mCurrPageIndex, mMaxPageSize)
                .subscribe(new RxSubscriber<YYResponseData<List<DetailslListBean>>>() {
                    @Override
                    public void onSuccess(YYResponseData<List<DetailslListBean>> responseData) {
                        super.onSuccess(responseData);
                        if (responseData != null && responseData.getData() != null) {
                            // onRequestSuccess is left to the base list class to add the page to
                            // the adapter.
                            onRequestSuccess(responseData);
                        }
                        // The empty-data view is hidden after both success and failure.
                        showEmptyDataView(false);
                    }

                    @Override
                    public void onFail(YYResponseData<List<DetailslListBean>> responseData) {
                        super.onFail(responseData);
                        onRequestFailt();
                        showEmptyDataView(false);
                    }
                });

    }

    // 设置店铺信息
    private void setShopInfo(final ShopInfo.StoreInfo storeInfo) {
        // 显示背景图片，logo图片，banner图片
        Glide.with(this).load(storeInfo.getImage()).into(ivShopBg);
        // Glide loads these asynchronously; the views show their images once each load completes.
        Glide.with(this).load(storeInfo.getLogo()).into(ivShopLogo);
        Glide.with(this).load(storeInfo.getAdImage()).into(ivShopBanner);

        // banner图片点击跳转
        ivShopBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // storeInfo is the final parameter captured here, so the banner always opens the
                // jump URL of the store it was bound with.
                if (storeInfo != null) {
                    UIHelper.openWebviewActivity(ShopActivity.this, storeInfo.getJumpUrl());
                }
            }
        });

        // 设置店铺的标题和描述
        tvShopTitle.setText(storeInfo.getName());
        tvShopDesc.setText(storeInfo.getDescribe());

        // 显示优惠券
        setCoupon(shopInfo.getCoupons(), llCoupon);

        // 显示是否关注
        if (shopInfo != null && shopInfo.getCollection() == 1) {
            tvShopFav.setText("已关注");
        } else {
            tvShopFav.setText("未关注");
        }
    }

    // 设置店铺推荐产品
    private void setShopRecommend(List<DetailslListBean> detailslListBean) {
        // Old rows are cleared first, so a repeated request replaces the list instead of appending
        // to it.
        llShopProduct.removeAllViews();

        for (final DetailslListBean detailslListBean1 : detailslListBean) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.include_shop_recommend_product, null);
            llShopProduct.addView(contentView);

            ImageView ivProductLogo = contentView.findViewById(R.id.iv_product_logo);
            TextView tvProductName = contentView.findViewById(R.id.tv_product_name);
            TextView tvProductPrice = contentView.findViewById(R.id.tv_product_price);
            final ImageView ivProductFav = contentView.findViewById(R.id.iv_fav);

            // Image width is the screen width minus twice the offset for 15, and height keeps a
            // 345:180 ratio. With 1080 px and an offset of 45, width is 1080 - 90 = 990 and height
            // is 990 * 180 / 345 = 516 after integer division.
            int offset = CommonUtils.dip2px(this, 15) * 2;
            int width = getResources().getDisplayMetrics().widthPixels - offset;
            int height = width * 180 / 345;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivProductLogo.getLayoutParams();
            params.width = width;
            params.height = height;
            ivProductLogo.setLayoutParams(params);

            Glide.with(this).load(detailslListBean1.getImage()).into(ivProductLogo);
            tvProductName.setText(detailslListBean1.getProductName());

            if (detailslListBean1.getPriceStatus() == 0) {
                tvProductPrice.setText("待报价");
            } else {
                tvProductPrice.setText("¥ " + NumberUtil.doubleTrans(detailslListBean1.getMinPrice()));
            }

            if (detailslListBean1.getCollection() == 1) {
                ivProductFav.setImageResource(R.drawable.iv_collection);
            } else {
                ivProductFav.setImageResource(R.drawable.iv_uncollection);
            }
            // 点击收藏与取消
            ivProductFav.setTag(detailslListBean1);
            ivProductFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailslListBean detailslListBean2 = (DetailslListBean) v.getTag();
                    if (detailslListBean2 != null) {
                        if (detailslListBean2.getCollection() == 1) {
                            // Type 0 marks a product favourite here; delete takes the id as a
                            // string, and add takes it as an int.
                            productDeleteFav(0, "" + detailslListBean2.getId(), (ImageView) v);
                        } else {
                            productAddFav(0, detailslListBean2.getId(), (ImageView) v);
                        }
                    }
                }
            });
            // 整个view的点击事件
            contentView.setTag(detailslListBean1);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailslListBean detailslListBean2 = (DetailslListBean) v.getTag();
                    if (detailslListBean2 != null) {
                        UIHelper.openProductInfoActivity(ShopActivity.this, detailslListBean2.getId());
                    }
                }
            });
        }
    }

    // 设置优惠券
    private void setCoupon(final List<CouponData> couponDataList, LinearLayout linearLayout) {
        // A null or empty list leaves the container as it is, including any coupon views already
        // in it.
        if (couponDataList != null && couponDataList.size() > 0) {
            linearLayout.removeAllViews();

            // One listener serves every coupon slot; it reads the CouponData from the clicked
            // view's tag and claims that coupon by id.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponData couponData = (CouponData) v.getTag();
                    if (couponData != null) {
                        getCoupon("" + couponData.getId());
                    }
                }
            };

            // Three or more coupons use the three-slot layout, and coupons past the third are not
            // shown; exactly two use the two-slot layout, and one uses the single layout.
            if (couponDataList.size() >= 3) {
                View view = LayoutInflater.from(this).inflate(R.layout.include_coupon_3, null);
                linearLayout.addView(view);
                View view1 = view.findViewById(R.id.ll_coupon_1);
                TextView tvPrice1 = view.findViewById(R.id.tv_coupon_price1);
                TextView tvCondition1 = view.findViewById(R.id.tv_coupon_condition1);
                TextView tvBottom1 = view.findViewById(R.id.tv_coupon_bottom1);

                View view2 = view.findViewById(R.id.ll_coupon_2);
                TextView tvPrice2 = view.findViewById(R.id.tv_coupon_price2);
                TextView tvCondition2 = view.findViewById(R.id.tv_coupon_condition2);
                TextView tvBottom2 = view.findViewById(R.id.tv_coupon_bottom2);

                View view3 = view.findViewById(R.id.ll_coupon_3);
                TextView tvPrice3 = view.findViewById(R.id.tv_coupon_price3);
                TextView tvCondition3 = view.findViewById(R.id.tv_coupon_condition3);
                TextView tvBottom3 = view.findViewById(R.id.tv_coupon_bottom3);

                view1.setTag(couponDataList.get(0));
                view2.setTag(couponDataList.get(1));
                view3.setTag(couponDataList.get(2));
                view1.setOnClickListener(onClickListener);
                view2.setOnClickListener(onClickListener);
                view3.setOnClickListener(onClickListener);

                tvPrice3.setText(couponDataList.get(2).getMoney());
                tvBottom3.setText(couponDataList.get(2).getDesc());
                // applyType 0 is labelled "全场通用"; any other value is labelled "指定商品".
                tvCondition3.setText(couponDataList.get(2).getApplyType() == 0 ? "全场通用" : "指定商品");

                tvPrice2.setText(couponDataList.get(1).getMoney());
                tvBottom2.setText(couponDataList.get(1).getDesc());
                tvCondition2.setText(couponDataList.get(1).getApplyType() == 0 ? "全场通用" : "指定商品");

                tvPrice1.setText(couponDataList.get(0).getMoney());
                tvBottom1.setText(couponDataList.get(0).getDesc());
                tvCondition1.setText(couponDataList.get(0).getApplyType() == 0 ? "全场通用" : "指定商品");

            } else if (couponDataList.size() == 2) {
                View view = LayoutInflater.from(this).inflate(R.layout.include_coupon_2, null);
                linearLayout.addView(view);
                View view1 = view.findViewById(R.id.ll_coupon_1);
                TextView tvPrice1 = view.findViewById(R.id.tv_coupon_price1);
                TextView tvCondition1 = view.findViewById(R.id.tv_coupon_condition1);
                TextView tvBottom1 = view.findViewById(R.id.tv_coupon_bottom1);

                View view2 = view.findViewById(R.id.ll_coupon_2);
                TextView tvPrice2 = view.findViewById(R.id.tv_coupon_price2);
                TextView tvCondition2 = view.findViewById(R.id.tv_coupon_condition2);
                TextView tvBottom2 = view.findViewById(R.id.tv_coupon_bottom2);

                view1.setTag(couponDataList.get(0));
                view2.setTag(couponDataList.get(1));
                view1.setOnClickListener(onClickListener);
                view2.setOnClickListener(onClickListener);

                tvPrice2.setText(couponDataList.get(1).getMoney());
                tvBottom2.setText(couponDataList.get(1).getDesc());
                tvCondition2.setText(couponDataList.get(1).getApplyType() == 0 ? "全场通用" : "指定商品");

                tvPrice1.setText(couponDataList.get(0).getMoney());
                tvBottom1.setText(couponDataList.get(0).getDesc());
                tvCondition1.setText(couponDataList.get(0).getApplyType() == 0 ? "全场通用" : "指定商品");
            } else {
                // Reached only with exactly one coupon, because the empty case was excluded above.
                View view = LayoutInflater.from(this).inflate(R.layout.include_coupon_1, null);
                linearLayout.addView(view);
                View view1 = view.findViewById(R.id.ll_coupon_1);
                TextView tvPrice = view.findViewById(R.id.tv_coupon_price);
                TextView tvCondition = view.findViewById(R.id.tv_coupon_condition);
                TextView tvBottom = view.findViewById(R.id.tv_coupon_bottom);
                view1.setTag(couponDataList.get(0));
                view1.setOnClickListener(onClickListener);

                tvPrice.setText(couponDataList.get(0).getMoney());
                tvBottom.setText(couponDataList.get(0).getDesc());
                tvCondition.setText(couponDataList.get(0).getApplyType() == 0 ? "全场通用" : "指定商品");
            }

        }
    }

    @Override
    public void onItemClick(int positon, Object item) {

    }

    /**
     * Shared by both cells of every grid row; the clicked cell's tag holds the bean set in
     * onCreateItemView.
     */
    private View.OnClickListener productClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DetailslListBean info = (DetailslListBean) v.getTag();
            if (info != null) {
                UIHelper.openProductInfoActivity(ShopActivity.this, info.getId());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover an activity destroyed before initView created the manager and
        // receiver.
        if (localBroadcastManager != null && localReceiver != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
    }

    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id is compared as a string because the senders put String.valueOf(shopId). A
            // broadcast with no id is applied; one for another shop is ignored.
            String id = intent.getStringExtra("SHOP_ID");
            if (id != null && !id.equals(String.valueOf(shopId))) {
                return;
            }
            // Nothing changes before the detail request has filled shopInfo.
            if (shopInfo != null) {
                // A missing collection extra defaults to 2, which the label shows as not followed.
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
     * Set to this activity in initView; the customer-service dialog is built with it.
     */
    private Context context;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shop_logo:
                // shopInfo is null until the detail request succeeds, so a tap before then passes
                // a null extra.
                startActivity(new Intent(this, ShopDetailActivity.class).putExtra("STORE_INFO", shopInfo));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shop_collection:
                // Following needs a logged-in user; otherwise the login page opens and nothing is
                // sent.
                if (!SharepreferencesUtils.getShareInstance().userIsLogin()) {
                    UIHelper.openActivity(this, LoginActivity.class);
                } else {
                    if (shopInfo != null) {
                        // Collection 1 means the shop is followed, so a tap unfollows it; any
                        // other value follows it. Type 1 marks a shop, and no icon is passed
                        // because the label is updated by the broadcast.
                        if (shopInfo.getCollection() == 1) {
                            productDeleteFav(1, "" + shopId, null);
                        } else {
                            productAddFav(1, shopId, null);
                        }
                    }
                }
                break;
            case R.id.iv_more:
                ShopPopupWindow.showMorePopupWindow(this, btnMore);
                break;
            case R.id.ll_shop_category:
                // Does nothing until the detail request has returned a category list; an empty
                // list only shows a toast.
                if (shopInfo != null && shopInfo.getCategoryList() != null) {
                    if (shopInfo.getCategoryList().size() == 0) {
                        ToastUtils.showToast("暂无分类信息");
                    } else {
                        ShopPopupWindow.showCategoryPopupWindow(this, shopInfo, llCategory);
                    }
                }
                break;
            case R.id.ll_shop_service:
                // The customer-service lookup uses the application-wide toShopStoreId, which
                // onResume sets to this page's shopId.
                getCustomerReq(ZcodeApplication.toShopStoreId);
                break;
        }
    }

    /**
     * Shows the waiting dialog and hides it in both callbacks. For type 1 the success path
     * broadcasts collection 1 so the receiver, and any other receiver on this action, updates the
     * follow state; for other types it updates the icon and its tagged bean.
     */
    private void productAddFav(final int type, int id, final ImageView ivFav) {
        showWaitingDialog();
        HttpApiService.getInstance().addFav(type, id)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onFail(YYResponseData responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        ToastUtils.showToast(ShopActivity.this, responseData.getMessage());
                    }

                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        if (type == 1) {
                            if (localBroadcastManager != null) {
                                Intent intent = new Intent("ACTION_SHOP_FILTER");
                                intent.putExtra("SHOP_COLLECTION", 1);
                                intent.putExtra("SHOP_ID", String.valueOf(shopId));
                                localBroadcastManager.sendBroadcast(intent);
                            }
                        } else {
                            if (ivFav != null) {
                                // The tag is the bean set in setShopRecommend; setting its
                                // collection to 1 makes the next tap call productDeleteFav.
                                ivFav.setImageResource(R.drawable.ic_collected);
                                ((DetailslListBean) ivFav.getTag()).setCollection(1);
                            }
                        }
                    }
                });
    }

    /**
     * Mirrors productAddFav: type 1 broadcasts collection 2, and other types reset the icon and
     * set the tagged bean to 2 so the next tap adds it again.
     */
    private void productDeleteFav(final int type, String ids, final ImageView ivFav) {
        showWaitingDialog();
        HttpApiService.getInstance().deleteFav(type, ids, 0)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onFail(YYResponseData responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        ToastUtils.showToast(ShopActivity.this, responseData.getMessage());
                    }

                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        if (type == 1) {
                            if (localBroadcastManager != null) {
                                Intent intent = new Intent("ACTION_SHOP_FILTER");
                                intent.putExtra("SHOP_COLLECTION", 2);
                                intent.putExtra("SHOP_ID", String.valueOf(shopId));
                                localBroadcastManager.sendBroadcast(intent);
                            }
                        } else {
                            if (ivFav != null) {
                                // Collection 2 is the value the page shows as not collected, so
                                // the next tap calls productAddFav.
                                ivFav.setImageResource(R.drawable.ic_uncollected);
                                ((DetailslListBean) ivFav.getTag()).setCollection(2);
                            }
                        }
                    }
                });
    }

    private void getCoupon(String couponId) {
        // Claiming a coupon needs a logged-in user; otherwise the login page opens in its place.
        if (!SharepreferencesUtils.getShareInstance().userIsLogin()) {
            UIHelper.openActivity(this, LoginActivity.class);
        } else {
            showWaitingDialog();
            HttpApiService.getInstance().getCoupon(couponId)
                    .subscribe(
                            new RxSubscriber<YYResponseData>() {
                                @Override
                                public void onFail(YYResponseData responseData) {
                                    super.onFail(responseData);
                                    dismissWaitingDialog();

                                    ToastUtils.showToast(ShopActivity.this, responseData.getMessage());
                                }

                                @Override
                                public void onSuccess(YYResponseData responseData) {
                                    super.onSuccess(responseData);
                                    dismissWaitingDialog();

                                    ToastUtils.showToast(ShopActivity.this, "获取优惠券成功");
                                }
                            }
                    );
        }
    }

    /**
     * Kept as fields so the dialog's dial button reads the number fetched by the latest response.
     */
    MessageDialog messageDialog;
    String mPhone;

    /**
     * 在线客服接口请求
     */
    public void getCustomerReq(int storeId) {
        // The store id is sent as a decimal string.
        HttpApiService.getInstance().getCustomer(storeId+"").subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData responseData) {
                try {
                    // The response is turned into text and parsed as JSON, and the "data" field is
                    // read as a string; optString gives an empty string when the field is missing.
                    JSONObject jsonObject = new JSONObject(responseData.toString());
                    mPhone = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty or missing number falls back to a fixed number, so the dialog always
                // has one to show and dial.
                if (mPhone == null || "".equals(mPhone)) {
                    mPhone = "400 000 0000";
                }
                // Uses the context field set in initView, so the dialog needs initView to have run
                // first.
                messageDialog = new MessageDialog(context);
                messageDialog.setTitle(mPhone).setTips("   ").setContent("").setNegativeText("取消").setNegativeListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveText("拨打").setPositiveListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials whatever mPhone holds when the button is tapped.
                        go2Phone(ShopActivity.this, mPhone);

                    }
                }).setContent("").show();
            }

            @Override
            public void onFail(YYResponseData responseData) {

            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. Any
     * exception while starting it, such as no app handling the intent, shows a toast and returns
     * false; otherwise it returns true.
     */
    public static boolean go2Phone(Activity context, String phoneNumber) {
        boolean res = true;
        try {
            Uri uri = Uri.parse("tel:" + phoneNumber);
            Intent phone = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(phone);
        } catch (Exception e) {
            Toast.makeText(context, "拨打的电话号码无效", Toast.LENGTH_LONG).show();
            res = false;
        }
        return res;
    }

}
