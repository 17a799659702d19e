/*
 * Store page built from the ShopInfo passed as the STORE_INFO intent extra. initView shows the
 * store's images, texts and follow label, and click handles back, the more and category popups,
 * customer service and the follow toggle. Following or unfollowing calls the HTTP service and, on
 * success, broadcasts the new state locally instead of changing the label directly. LocalReceiver,
 * registered in initView and removed in onDestroy, applies that state to shopInfo and the label.
 * storeInfo stays null when the extra or its store is missing, and the actions that need it are
 * skipped.
 */
package cn.lorletia.module.msfn.main.ui.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.shop.ShopInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

import com.bumptech.glide.Glide;

/**
 * 店铺页
 */
public class ShopDetailActivity extends BaseActivity {

    @Bind(R.id.iv_shop_bg)
    public ImageView ivShopBg;

    @Bind(R.id.iv_shop_logo)
    public ImageView ivShopLogo;

    @Bind(R.id.tv_shop_title)
    public TextView tvShopTitle;

    @Bind(R.id.tv_shop_desc)
    public TextView tvShopDesc;

    @Bind(R.id.tv_shop_collection)
    public TextView tvShopFav;

    @Bind(R.id.tv_shop_content)
    public TextView tvShopContent;

    @Bind(R.id.ll_shop_category)
    public View llCategory;

    @Bind(R.id.iv_shop_more)
    public ImageView btnMore;

    /**
     * Null when the STORE_INFO extra is absent or has no store; the display, follow and service
     * paths check it before use.
     */
    private ShopInfo.StoreInfo storeInfo;
    private ShopInfo shopInfo;
    private LocalBroadcastManager localBroadcastManager;
    private IntentFilter intentFilter;
    private LocalReceiver localReceiver;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void initView() {
        shopInfo = (ShopInfo) getIntent().getSerializableExtra("STORE_INFO");
        if (shopInfo != null) {
            storeInfo = shopInfo.getStore();
        }
        if (storeInfo != null) {
            Glide.with(this).load(storeInfo.getImage()).into(ivShopBg);
            Glide.with(this).load(storeInfo.getLogo()).into(ivShopLogo);
            tvShopTitle.setText(storeInfo.getName());
            tvShopDesc.setText(storeInfo.getDescribe());
            tvShopContent.setText(storeInfo.getMainInfo());

            // A collection value of 1 shows the followed label, and any other value shows the
            // not-followed one. shopInfo is non-null here because storeInfo can only be set from
            // it.
            if (shopInfo.getCollection() == 1) {
                tvShopFav.setText("已关注");
            } else {
                tvShopFav.setText("未关注");
            }
        }
        // Follow state changes go through the ACTION_SHOP_FILTER broadcast, so every registered
        // receiver for the same store, this page included, updates from one success.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SHOP_FILTER");

        localReceiver = new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // Returning null sets up no title bar; the layout's own back icon is handled in click.
        return null;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when initView created both the manager and the receiver, pairing the
        // registration done there.
        if (localBroadcastManager != null && localReceiver != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
    }

    @OnClick({R.id.tv_shop_collection, R.id.ll_shop_category, R.id.ll_shop_service, R.id.iv_shop_back, R.id.iv_shop_more})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_shop_back://返回
                finish();
                break;
            case R.id.iv_shop_more://更多

                ShopPopupWindow.showMorePopupWindow(this, btnMore);
                break;
            case R.id.tv_shop_collection://关注店铺
                // Logged-out users are sent to the login screen and the tap does nothing else.
                if (!SharepreferencesUtils.getShareInstance().userIsLogin()) {
                    UIHelper.openActivity(this, LoginActivity.class);
                    return;
                }

                if (shopInfo != null && storeInfo != null) {
                    // The label is not changed here. It updates only when the success broadcast
                    // reaches LocalReceiver, so a failed request leaves it as it was.
                    if (shopInfo.getCollection() == 1) {
                        productDeleteFav();
                    } else {
                        productAddFav();
                    }
                }

                break;
            case R.id.ll_shop_service://在线客服

                if (storeInfo != null) {
                    // Opens customer service for this store's id with an empty second argument;
                    // without a store the tap does nothing.
                    NavigationUtil.toLoginStoredActivity(this, storeInfo.getId(), "");
                }
                break;
            case R.id.ll_shop_category://全部分类物品
                // shopInfo is passed as is and can be null when the page opened without the extra.
                ShopPopupWindow.showCategoryPopupWindow(this, shopInfo, llCategory);
                break;
        }
    }

    /**
     * 关注
     */
    private void productAddFav() {
        showWaitingDialog();
        // storeInfo is non-null here because click checks it before calling. The success broadcast
        // carries SHOP_COLLECTION 1 and the store id as a string, which LocalReceiver compares
        // against its own store.
        HttpApiService.getInstance().addFav(1, storeInfo.getId())
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onFail(YYResponseData data) {
                        super.onFail(data);
                        dismissWaitingDialog();
                        ToastUtils.showToast(ShopDetailActivity.this, data.getMessage());
                    }

                    @Override
                    public void onSuccess(YYResponseData yyResponseData) {
                        super.onSuccess(yyResponseData);
                        dismissWaitingDialog();

                        if(localBroadcastManager != null){
                            Intent intent = new Intent("ACTION_SHOP_FILTER");
                            intent.putExtra("SHOP_COLLECTION", 1);
                            intent.putExtra("SHOP_ID", String.valueOf(storeInfo.getId()));
                            localBroadcastManager.sendBroadcast(intent);
                        }
                    }
                });
    }

    /**
     * 取消关注
     */
    private void productDeleteFav() {
        showWaitingDialog();
        // Mirror of productAddFav using deleteFav. The id goes as a string, and the success
        // broadcast carries SHOP_COLLECTION 2, which the receiver shows as not followed.
        HttpApiService.getInstance().deleteFav(1, storeInfo.getId() + "", 0)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onFail(YYResponseData data) {
                        super.onFail(data);
                        dismissWaitingDialog();
                        ToastUtils.showToast(ShopDetailActivity.this, data.getMessage());
                    }

                    @Override
                    public void onSuccess(YYResponseData yyResponseData) {
                        super.onSuccess(yyResponseData);
                        dismissWaitingDialog();

                        if(localBroadcastManager != null){
                            Intent intent = new Intent("ACTION_SHOP_FILTER");
                            intent.putExtra("SHOP_COLLECTION", 2);
                            intent.putExtra("SHOP_ID", String.valueOf(storeInfo.getId()));
                            localBroadcastManager.sendBroadcast(intent);
                        }
                    }
                });
    }

    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String shopId = intent.getStringExtra("SHOP_ID");
            // Skips broadcasts for another store, such as SHOP_ID "16" while this page shows store
            // 15, and any broadcast carrying an id when this page has no store. A broadcast
            // without SHOP_ID applies to this page whatever its store.
            if (shopId != null && (storeInfo == null || !shopId.equals(String.valueOf(storeInfo.getId())))) {
                return;
            }
            if (shopInfo != null) {
                // A missing SHOP_COLLECTION extra defaults to 2, which shows as not followed.
                shopInfo.setCollection(intent.getIntExtra("SHOP_COLLECTION", 2));
                // The label is null if the view binder's unbind has cleared it, and then only
                // shopInfo is updated.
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
}
