/*
 * Shows a scanned product's details for a non-networked retail terminal and lets the user change
 * that product's quantity in the store cart. initView chooses the ScannerInfo from the intent or
 * from the app-wide scan result, fills the text views and gallery, and adds a watcher that sends
 * every positive value typed into etNumber to the server. onResume calls getShopCarCount, and
 * writing its result into etNumber runs that watcher again. onChoiceClick handles navigation and
 * the add and reduce buttons. Cart and store ids are read from static fields on ZcodeApplication,
 * which other screens also set.
 */
package cn.lorletia.module.msfn.main.ui.retailStore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.ScannerInfo;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.mall.ShopCarCountCallback;
import cn.lorletia.module.msfn.main.module.callback.retailStore.ShopCarAddUnderLineCallback;
import cn.lorletia.module.msfn.main.module.callback.retailStore.ShopCarEditUnderLineCallback;
import cn.lorletia.module.msfn.main.ui.home.scanResult.ScannerActivity;
import cn.lorletia.module.msfn.main.ui.home.shoppingcar.ShoppingCarActivity;
import cn.lorletia.module.msfn.main.ui.product.ProductGalleryComponent;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 非联网零售终端-商品详情
 */

public class RetailStoreCommodityDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView addShopCar;
    private ImageView reduceShopCar;
    private ImageView ivCertificate1;
    private ImageView ivFactoryScene;
    private EditText etNumber;
    private LinearLayout retailStoreShopCar;
    private LinearLayout retailStoreScan;
    private LinearLayout retailStore;
    private TextView tvCarNumber;
    private ProductGalleryComponent galleryComponent;
    private ScannerInfo mScannerInfo;
    private TextView tvCommodityName;
    private TextView tvCommodityBrand;
    private TextView tvCommoditySourceArea;
    private TextView tvProductionEnterprise;
    private TextView tvEnterpriseAddress;
    private TextView tvComponent;
    private TextView tvPhone;
    private TextView tvProductSkus;
    Bundle bundle;
    /**
     * Stored in bundle1 under "isUnderLine" as an int. The shopping-basket click builds its own
     * bundle with the string "0" instead.
     */
    final int isUnderLine = 0;                       //是否联网标识
    Bundle bundle1 = new Bundle();
    /**
     * Last positive quantity parsed from etNumber. Text that is empty or exactly "0" leaves it
     * unchanged, so after 3 is shown and the field is cleared it still holds 3. The reduce button
     * derives its request from this value.
     */
    private int EdTextNum = 0;
    private int ShopCarCount = 0;
    /**
     * Store-wide cart total from the second request in getShopCarCount, mirrored in tvCarNumber.
     */
    private int AllShopCarCount = 0;
    private int storeId = 0;
    private String productIds;
    private int mAddResult = 0;


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_retailstore_commodity_information;
    }

    @Override
    public void initView() {

        // When isAgainScan is not 0, the global scan result is ignored and only the intent extras
        // can supply a ScannerInfo.
        if (ZcodeApplication.isAgainScan == 0) {
            mScannerInfo = ZcodeApplication.scannerInfo;
        }
        Intent intent = getIntent();
        // Intent extras win over the global scan result. A bundle without a "ScannerInfo" key, or
        // no scan result at all, leaves an empty ScannerInfo, so the screen shows blank fields.
        bundle = intent.getExtras();
        if (bundle != null) {
            mScannerInfo = ((ScannerInfo) bundle.getSerializable("ScannerInfo"));
        }
        if (mScannerInfo == null) {
            mScannerInfo = new ScannerInfo();
        }
        tvCarNumber = (TextView) findViewById(R.id.tv_underline_car_num);
        tvCommodityName = (TextView) findViewById(R.id.tv_commodity_name1);
        tvCommodityBrand = (TextView) findViewById(R.id.tv_commodity_brand1);

        tvCommoditySourceArea = (TextView) findViewById(R.id.tv_commodity_sourceArea1);
        etNumber = (EditText) findViewById(R.id.et_number);
        tvProductionEnterprise = (TextView) findViewById(R.id.tv_enterprise);
        tvEnterpriseAddress = (TextView) findViewById(R.id.tv_enterpriseAddress);
        tvComponent = (TextView) findViewById(R.id.tv_component);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvProductSkus = (TextView) findViewById(R.id.tv_productSkus);

        addShopCar = (ImageView) findViewById(R.id.iv_shopping_cart_add);
        reduceShopCar = (ImageView) findViewById(R.id.iv_shopping_cart_reduce);
        ivCertificate1 = (ImageView) findViewById(R.id.iv_certificate1);
        ivFactoryScene = (ImageView) findViewById(R.id.iv_factoryScene);

        retailStoreShopCar = (LinearLayout) findViewById(R.id.ll_shopping_basket1);
        retailStoreScan = (LinearLayout) findViewById(R.id.ll_scan1);
        retailStore = (LinearLayout) findViewById(R.id.ll_retail_store1);
        galleryComponent = new ProductGalleryComponent(this, CommonUtils.getScreenWidth(this));
        // Image URLs arrive as one semicolon-separated string. For example "a.jpg;b.jpg" gives two
        // gallery pages. A null or empty string gives an empty list. A trailing ";" adds no empty
        // entry, because split drops trailing empty strings.
        String bannerImage = mScannerInfo.getProductImgUrl();

        List<String> bannerPicKList = new ArrayList<String>();
        if (!TextUtils.isEmpty(bannerImage)) {
            String[] splits = bannerImage.split(";");
            if (splits != null) {
                for (String str : splits) {
                    bannerPicKList.add(str);
                }
            }
        }

        galleryComponent.setAdapter(bannerPicKList);
        bundle1.putInt("isUnderLine", isUnderLine);
        tvCommodityName.setText(mScannerInfo.getProductName());
        tvCommodityBrand.setText(mScannerInfo.getBrand());
        tvCommoditySourceArea.setText(mScannerInfo.getSourceArea());
        tvProductionEnterprise.setText(mScannerInfo.getProductionEnterprise());
        tvEnterpriseAddress.setText(mScannerInfo.getEnterpriseAddress());
        tvComponent.setText(mScannerInfo.getProductComponet());
        tvPhone.setText(mScannerInfo.getServicePhone());
        tvProductSkus.setText(mScannerInfo.getProductSkus());

        etNumber.setSelection(etNumber.getText().length());  // 将光标定位到文本的最后
        //输入框监听
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // The text "0" and empty text skip parsing entirely. "07" loses its leading zero
                // and parses to 7.
                if (!TextUtils.isEmpty(s.toString())) {

                    if (!s.toString().equals("0")) {

                        // 去掉开头的0
                        if (s.toString().startsWith("0")) {
                            String text = s.toString().substring(1, s.toString().length());
                            EdTextNum = Integer.parseInt(text);
                        } else {
                            EdTextNum = Integer.parseInt(s.toString());
                        }

                    }

                }
                // Because EdTextNum keeps its old value, clearing the field after 3 still passes
                // here. The empty-text check below then stops the request, and the exact text "0"
                // ends in the log branch.
                if (EdTextNum > 0) {
                    if (!TextUtils.isEmpty(etNumber.getText().toString())) {
                        // The full text is parsed again here, so "07" also yields 7 and this
                        // agrees with EdTextNum for digit input.
                        final int result = Integer.parseInt(etNumber.getText().toString());
                        if (result != 0) {
                            // Sends the absolute quantity for this product to the cart named by
                            // the static shopCartId and storeId. Both callbacks are empty, so the
                            // counters are not refreshed after a typed edit. When getShopCarCount
                            // writes a positive count into etNumber, this same request is sent
                            // back with that unchanged count.
                            AppModule.INSTANCE.mallModule().editShopCarUnderLine(RetailStoreCommodityDetailsActivity.this, ZcodeApplication.shopCartId, ZcodeApplication.storeId, mScannerInfo.getProductId(), result, new ShopCarEditUnderLineCallback() {
                                @Override
                                public void onShopCarEditUnderLineSuc(String message) {

                                }

                                @Override
                                public void onShopCarEditUnderLineFail(String message) {

                                }
                            });

                        } else {
                            Log.e("XXXXbuneng", "不能等于0");

                        }
                    }
                }
            }
        });

    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle("商品详情").showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // Empty, so no runtime permissions are requested for this screen.
        return new String[0];
    }



    @Override
    public void initData() {
        /**
         * 质检报告跟车间环境实体地址为空用默认值展示
         */
        if (mScannerInfo.getInspectionCertificate() != null){
            ImageLoaderUtil.INS.loadImage(this, mScannerInfo.getInspectionCertificate(), ivCertificate1);
        }
        if (mScannerInfo.getFactoryScene() != null){
            ImageLoaderUtil.INS.loadImage(this, mScannerInfo.getFactoryScene(), ivFactoryScene);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so cart changes made on the shopping-car screen appear here on
        // return.
        getShopCarCount();

    }


    /**
     * These are the same five ids that the binder attaches; the switch below dispatches on the
     * clicked view's id.
     */
    @OnClick({R.id.ll_shopping_basket1, R.id.ll_scan1, R.id.ll_retail_store1, R.id.iv_shopping_cart_add, R.id.iv_shopping_cart_reduce})
    public void onChoiceClick(View view) {
        switch (view.getId()) {

            case R.id.ll_shopping_basket1:
                Bundle bundle = new Bundle();
                // The cart screen is told about the non-networked mode twice: once as the string
                // "0" in the bundle and once through the static ZcodeApplication.isUnderLine.
                bundle.putString("isUnderLine", "0");
                ZcodeApplication.isUnderLine = 0;
                UIHelper.openNewActivity(mContext, ShoppingCarActivity.class, bundle);

                break;
            case R.id.ll_scan1:
                // The static flag is cleared before the scanner opens; other screens read it from
                // ZcodeApplication.
                ZcodeApplication.isgostore = false;
                UIHelper.openActivity(mContext, ScannerActivity.class);
                break;
            case R.id.ll_retail_store1:
                UIHelper.openActivity(mContext, RetailStoreListActivity.class);
                break;
            case R.id.iv_shopping_cart_add:
                // The server result is not applied locally. On success both counts are reloaded,
                // but only while etNumber has text. On error the server's message is shown as a
                // toast.
                AppModule.INSTANCE.mallModule().addShopCarUnderLine(RetailStoreCommodityDetailsActivity.this, ZcodeApplication.storeId, mScannerInfo.getProductId(), 0, 1, new ShopCarAddUnderLineCallback() {
                    @Override
                    public void onShopCarAddUnderLineSuc(String message) {
                        if (!TextUtils.isEmpty(etNumber.getText().toString())) {
                            getShopCarCount();
                        }

                    }

                    @Override
                    public void onShopCarAddUnderLineError(String message) {
                        ToastUtils.showToast(message);
                    }
                });

                break;
            case R.id.iv_shopping_cart_reduce:
                // Sends EdTextNum - 1 as the new absolute quantity. For example 3 sends 2; on
                // success getShopCarCount writes "2" into etNumber, and the watcher sets EdTextNum
                // to 2. Until that reply arrives, EdTextNum is unchanged, so two taps in that time
                // both send 2.
                if (EdTextNum > 0) {
                    if (!TextUtils.isEmpty(etNumber.getText().toString())) {
                        final int result = EdTextNum - 1;
                        // At a quantity of 1 the result would be 0, so this button cannot take the
                        // cart quantity below 1; it shows "cannot reduce further" instead.
                        if (result == 0) {
                            ToastUtils.showToast("不能再减少了");
                        } else {
                            AppModule.INSTANCE.mallModule().editShopCarUnderLine(RetailStoreCommodityDetailsActivity.this, ZcodeApplication.shopCartId, ZcodeApplication.storeId, mScannerInfo.getProductId(), result, new ShopCarEditUnderLineCallback() {
                                @Override
                                public void onShopCarEditUnderLineSuc(String msg) {
                                    getShopCarCount();

                                }

                                @Override
                                public void onShopCarEditUnderLineFail(String msg) {

                                }
                            });

                        }
                    }

                } else {
                    // Reached when no positive quantity has been parsed yet; it shows an "input
                    // quantity error" toast.
                    if (EdTextNum == 0) {
                        Toast.makeText(this, "输入数量错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }
    /**
     * This makes two independent requests. The first writes this product's quantity into etNumber,
     * which fires the text watcher. The second writes the store-wide total into tvCarNumber. A
     * failed request leaves its view unchanged. It runs on every onResume, the first one included
     * (a second start-up round from initData could answer after a newer count and overwrite it).
     */
    public void getShopCarCount() {
        AppModule.INSTANCE.mallModule().getShopCarSinCountUnderLine(ZcodeApplication.storeId, mScannerInfo.getProductId(),0, new ShopCarCountCallback() {
            @Override
            public void onShopCarCountSuc(int count) {
                // Setting the text fires the watcher, which updates EdTextNum and, for a positive
                // count, sends an edit request with the same value.
                etNumber.setText(count + "");
            }

            @Override
            public void onShopCarCountFail(String message) {

            }
        });

        //购物车商品
        AppModule.INSTANCE.mallModule().getShopCarCountUnderLine(ZcodeApplication.storeId, new ShopCarCountCallback() {
            @Override
            public void onShopCarCountSuc(int count) {
                AllShopCarCount = count;
                tvCarNumber.setText(AllShopCarCount + "");
            }

            @Override
            public void onShopCarCountFail(String message) {

            }
        });
    }
    @Override
    public void onClick(View v) {

    }
}
