/*
 * Shows a retail store's details and its offline cart count, and routes taps to purchase history,
 * ordering or the cart. initView picks the order-button label from the global
 * ZcodeApplication.isAgainScan flag, and onChoiceClick reads the same flag to choose between the
 * commodity details screen and the scanner. Both network requests use the global
 * ZcodeApplication.storeId, and onResume fetches the cart count again so the prompt refreshes when
 * the user comes back.
 */
package cn.lorletia.module.msfn.main.ui.retailStore.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.framework.NotificationCenter;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.ScannerInfo;
import cn.lorletia.module.msfn.main.entity.retailStore.StoreDownOrderBean;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.RetailStoreListCallback;
import cn.lorletia.module.msfn.main.module.callback.mall.ShopCarCountCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.home.scanResult.ScannerActivity;
import cn.lorletia.module.msfn.main.ui.home.shoppingcar.ShoppingCarActivity;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;

public class RetailStoreOrderDownActivity extends BaseActivity {


    private TextView mTvStoreName;
    private TextView mTvAdress;
    private TextView mTvContacts;
    private TextView mTvMainCamp;
    private TextView mTvToShopCar;
    private TextView mTvisScan;
    private ScannerInfo mScannerInfo;
    /**
     * Last count reported by getShopCarCount; it starts at 0 and is used only to build the cart
     * prompt text.
     */
    private int ShopCarCount=0;
    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_retail_store_order_down;
    }

    @Override
    public void initView() {
        mTvStoreName = (TextView) findViewById(R.id.tv_storename);
        mTvAdress = (TextView) findViewById(R.id.tv_address);
        mTvContacts = (TextView) findViewById(R.id.tv_contacts);
        mTvMainCamp = (TextView) findViewById(R.id.tv_main_camp);
        mTvToShopCar = (TextView) findViewById(R.id.tv_go_to_shop_car);
        mTvisScan = (TextView) findViewById(R.id.tv_isScan);

        // Only the values 0 and 1 set a label; any other value leaves the text from the layout.
        if (ZcodeApplication.isAgainScan == 0) {
            mTvisScan.setText("下单购买");
        } else if (ZcodeApplication.isAgainScan == 1) {
            mTvisScan.setText("扫码下单");
        }
    }


    @Override
    public void initData() {
        getRetailStoreDownOrder();
        getShopCarCount();
    }



    @OnClick({R.id.rl_buy_history, R.id.rl_scan_order_down, R.id.tv_go_to_shop_car})
    public void onChoiceClick(View view) {
        switch (view.getId()) {
            case R.id.rl_buy_history:
                UIHelper.toBugRecordActivity(mContext,ZcodeApplication.storeId);
                break;

            case R.id.rl_scan_order_down:
                // Login is checked first, so a logged-out user goes to LoginActivity whatever
                // isAgainScan holds; with a value other than 0 or 1, a logged-in tap does nothing.
                if (!SharepreferencesUtils.getShareInstance().userIsLogin()) {
                    UIHelper.openActivity(this, LoginActivity.class);
                } else if (ZcodeApplication.isAgainScan == 0) {
                    UIHelper.openActivity(this, RetailStoreCommodityDetailsActivity.class);
                } else if (ZcodeApplication.isAgainScan == 1) {
                    ZcodeApplication.isgostore = false;
                    UIHelper.openActivity(this, ScannerActivity.class);
                }
                break;
            case R.id.tv_go_to_shop_car:
                Bundle bundle1 = new Bundle();
                // The cart gets isUnderLine both as the bundle string "0" and through the global
                // ZcodeApplication.isUnderLine set below; productIds is the global ProductId as a
                // string, which TraceabilityInformationActivity sets from its scanned product.
                bundle1.putString("isUnderLine","0");
                bundle1.putString("productIds",""+ZcodeApplication.ProductId);
                ZcodeApplication.isUnderLine=0;
                UIHelper.openNewActivity(mContext, ShoppingCarActivity.class, bundle1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the prompt after returning, for example from ShoppingCarActivity, where the
        // cart may have changed.
        getShopCarCount();
    }

    public void  getShopCarCount(){
        // On success a count of 3 puts 3 into the prompt; on failure the prompt is still shown,
        // only without a number.
        AppModule.INSTANCE.mallModule().getShopCarCountUnderLine(ZcodeApplication.storeId, new ShopCarCountCallback() {
            @Override
            public void onShopCarCountSuc(int productCount) {
                ShopCarCount=productCount;
                mTvToShopCar.setText("您在此门店有"+ShopCarCount+"件商品待结算，立即前往结算");
            }

            @Override
            public void onShopCarCountFail(String error) {
                mTvToShopCar.setText("您在此门店有商品待结算，立即前往结算");
            }
        });
    }


    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle(getString(R.string.retatil_store_order_down__title))
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // No runtime permissions are requested for this screen.
        return new String[0];
    }

    public void getRetailStoreDownOrder() {
        // The waiting dialog is dismissed in both onSuccess and onFail, so each request closes the
        // dialog it opened.
        showWaitingDialog();
        HttpApiService.getInstance().getRetailStoreDownOrder(ZcodeApplication.storeId).subscribe(new RxSubscriber<YYResponseData<StoreDownOrderBean>>() {
            @Override
            public void onSuccess(YYResponseData<StoreDownOrderBean> t) {
                Log.e("MallMoudule", "门店下单成功" + t.toString());
                // Fills the four store labels from the response data, with prefixes on address,
                // contact and main business; the contact line joins the person and the telephone
                // with three spaces.
                mTvStoreName.setText(t.getData().getName());
                mTvAdress.setText("地    址：" + t.getData().getAddress());
                mTvContacts.setText("联系人：" + t.getData().getContactMan() + "   " + t.getData().getTelephone());
                mTvMainCamp.setText("主    营：" + t.getData().getBusinessScope());

                dismissWaitingDialog();
            }

            @Override
            public void onFail(YYResponseData<StoreDownOrderBean> t) {
                dismissWaitingDialog();
                // Failures with code 3 are dropped silently; any other code passes the server
                // message to the RetailStoreListCallback observer obtained from
                // NotificationCenter.
                if (t.getCode() != 3) {
                    NotificationCenter.INSTANCE.getObserver(RetailStoreListCallback.class).onRetailStoreListFail(t.getMessage());
                }
            }
        });
    }

}
