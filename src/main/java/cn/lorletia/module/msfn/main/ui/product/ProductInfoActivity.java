/*
 * Shows one product's detail page. initData reads the product id from the launching bundle and
 * requests product info through AppModule; on success the page fills the gallery, prices, store
 * block, guarantee icons, recommendations and an HTML detail web view. The response's SKU map is
 * turned into ordered attribute groups (listKey and skuKeyBeanMap) once, while each SKU's spec
 * JSON is parsed again whenever the spec dialog opens. The dialog's result either only labels the
 * chosen spec, adds the item to the cart, or starts checkout through getSettleGoods. Favorites,
 * customer phone lookup, traceability lookup and the cart badge go through HttpApiService or the
 * mall module, and productResult stays null until the first successful response.
 */
package cn.lorletia.module.msfn.main.ui.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.framework.NotificationCenter;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.entity.ScannerInfo;
import cn.lorletia.module.msfn.main.entity.history.ProductHistory;
import cn.lorletia.module.msfn.main.entity.order.SettleInfo;
import cn.lorletia.module.msfn.main.entity.product.ProductRecommend;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.mall.ShopCarAddCallback;
import cn.lorletia.module.msfn.main.module.callback.mall.ShopCarCountCallback;
import cn.lorletia.module.msfn.main.module.callback.product.ProductInfoCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.history.HistoryManager;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.product.adapter.RecommendAdapter;
import cn.lorletia.module.msfn.main.ui.product.adapter.sku.SkuResultListener;
import cn.lorletia.module.msfn.main.ui.product.dialog.ProductCarSkuDialog;
import cn.lorletia.module.msfn.main.ui.product.dialog.ProductRuleDialog;
import cn.lorletia.module.msfn.main.ui.product.dialog.ProductSpecificationDialog;
import cn.lorletia.module.msfn.main.ui.product.entity.MerchantVOBean;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductInfoBean;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductPropertyVOsBean;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductSkuVOsBean;
import cn.lorletia.module.msfn.main.ui.product.entity.SKUInfo;
import cn.lorletia.module.msfn.main.ui.product.entity.SkuMapBean;
import cn.lorletia.module.msfn.main.ui.product.sku.BaseSkuModel;
import cn.lorletia.module.msfn.main.ui.product.sku.Sku;
import cn.lorletia.module.msfn.main.ui.retailStore.activity.TraceabilityInformationActivity;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.share.ShareBaseActivity;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.FileUtil;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.utils.VersionUtil;
import cn.lorletia.module.msfn.utils.widget.MyScrollView;
import cn.lorletia.module.msfn.widget.SGWebView;
import cn.lorletia.module.msfn.widget.dialog.MessageDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing ShopCarAddCallback and ProductInfoCallback lets add-to-cart and product-info
 * results come back as method calls on this activity, while every clickable area is routed through
 * the single switch in onClick.
 */
public class ProductInfoActivity extends ShareBaseActivity implements View.OnClickListener, ShopCarAddCallback, ProductInfoCallback {

    /**
     * Owns the image gallery at the top of the page; it is fed in setResultData and released in
     * onDestroy.
     */
    private ProductGalleryComponent galleryComponent;
    private TextView priceView, originalPriceView, productNameView, chooseSpecificationView;
    private ImageView favImageView, qualityAssuranceImageView, guaranteeReturnLogoView, guaranteeRefundLogoView, guaranteeFreePostageLogoView,shopLogoView;
    private TextView qualityAssuranceView, guaranteeFreePostageView, guaranteeRefundView, guaranteeReturnView,shopNameView,shopDescView;
    private RecyclerView similarRecommendView;
    private TextView shopCollectedView,enterShopView,similarAllView;
    private RelativeLayout chooseSpecificationViewGroup,similarView;
    private View similarPlaceView;
    private RelativeLayout zCodeGuaranteeView;
    private View productParametersView, customView, shopCarView,toShopView,titleBarGoodsView,titleBarDetailView;
    private ImageView shopCarImageView;
    private TextView carNumView;
    private Button buyBtn, addShopCarBtn;
    /**
     * Product shown on this page; set from the launching bundle in initData and compared against
     * every incoming product-info result. It stays 0 when the bundle is missing.
     */
    private int productId;
    /**
     * Overwritten for each entry while shopProductSkuDialog walks productSkuList, so afterwards it
     * holds the id of the last SKU in that list; buyNow sends it when the dialog reports no SKU.
     */
    int mSkuId;
    private LinearLayout rlActionbar;
    private MyScrollView scrollView;
    private View titleBarLine,titleBarGoodsLine,titleBarDetailLine,llWebview;
    private TextView titleBarGoodsTextView,titleBarDetailTextView;
    /**
     * Latest product-info response; null until onProductInfoSuc runs, which is why most click
     * handlers check it first.
     */
    private ProductInfoBean productResult;
    private SGWebView webView;
    MessageDialog messageDialog;

    public ImageButton btnGoback, btnShare;

    private RecommendAdapter recommendAdapter;
    /**
     * Maps an attribute group name, with its '-' suffix removed, to its selectable values; filled
     * by initSKU and reordered by changeSkuSequence.
     */
    private HashMap<String, List<SkuMapBean>> skuKeyBeanMap;
    /**
     * Group names in display order; index i names the group whose beans carry groupId i after
     * changeSkuSequence.
     */
    private List<String> listKey = new ArrayList<>();
    /**
     * SKU list from the response; it also works as a flag, so initSKU runs only while it is still
     * null.
     */
    private ArrayList<ProductSkuVOsBean> productSkuList;
    private SettleInfo mSettleInfo;
    private HistoryManager historyManager;
    private Context context;
    /**
     * Store block from the last response; its hasCollection flag is updated locally after store
     * favorite calls.
     */
    MerchantVOBean.StoreVOBean storeVOBean;

    @Override
    public String[] requestPermissonList() {
        // No runtime permissions are requested by this screen.
        return new String[0];
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_productinfo;
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // Null because the page uses its own overlay title bar, wired in initTitleBarView.
        return null;
    }

    @Override
    public void initView() {
        // Kept as a field so the anonymous callbacks below have a Context.
        context = this;
        historyManager = new HistoryManager(context);
        mSettleInfo = new SettleInfo();
        // The gallery is sized to the full screen width.
        galleryComponent = new ProductGalleryComponent(this, CommonUtils.getScreenWidth(this));
        priceView = (TextView) findViewById(R.id.tv_product_price);
        originalPriceView = (TextView) findViewById(R.id.tv_product_m_price);
        favImageView = (ImageView) findViewById(R.id.iv_fav);
        productNameView = (TextView) findViewById(R.id.tv_product_name);
        guaranteeReturnLogoView = (ImageView) findViewById(R.id.iv_return_desc);
        guaranteeReturnView = (TextView) findViewById(R.id.tv_return_desc);
        guaranteeRefundLogoView = (ImageView) findViewById(R.id.iv_refund_desc);
        guaranteeRefundView = (TextView) findViewById(R.id.tv_refund_desc);
        guaranteeFreePostageLogoView = (ImageView) findViewById(R.id.iv_free_postage);
        guaranteeFreePostageView = (TextView) findViewById(R.id.tv_free_postage);
        zCodeGuaranteeView = (RelativeLayout) findViewById(R.id.rl_z_code_guarantee);
        qualityAssuranceImageView = (ImageView) findViewById(R.id.iv_quality_assurance);
        qualityAssuranceView = (TextView) findViewById(R.id.tv_quality_assurance);
        chooseSpecificationViewGroup = (RelativeLayout) findViewById(R.id.rl_choose_specification);
        chooseSpecificationView = (TextView) findViewById(R.id.tv_specification_desc);
        productParametersView = findViewById(R.id.rl_product_parameters);
        similarRecommendView = (RecyclerView) findViewById(R.id.rv_similar_recommend);
        shopLogoView = (ImageView) findViewById(R.id.iv_shop_logo);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        shopDescView = (TextView) findViewById(R.id.tv_shop_desc);
        shopCollectedView = (TextView) findViewById(R.id.tv_shop_collected);
        enterShopView = (TextView) findViewById(R.id.tv_enter_shop);
        similarAllView = (TextView) findViewById(R.id.tv_similar_all);
        similarView = (RelativeLayout) findViewById(R.id.rl_similar);
        similarPlaceView = findViewById(R.id.view_similar_place);
        customView = findViewById(R.id.ll_custom);
        shopCarImageView = (ImageView) findViewById(R.id.iv_shopcar);
        shopCarView = findViewById(R.id.rl_shop_car);
        toShopView = findViewById(R.id.ll_store);
        buyBtn = (Button) findViewById(R.id.btn_product_buy);
        addShopCarBtn = (Button) findViewById(R.id.btn_product_addshopcar);
        carNumView = (TextView) findViewById(R.id.tv_car_num);
        // Similar-product recommendations scroll horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        similarRecommendView.setLayoutManager(linearLayoutManager);
        scrollView = (MyScrollView) findViewById(R.id.sclv_detail);
        webView = (SGWebView) findViewById(R.id.webview);
        rlActionbar = (LinearLayout) findViewById(R.id.product_top);
        llWebview = findViewById(R.id.llyt_gallery);
        // Posted so it runs after the first layout pass; resetting the scroll at that point keeps
        // the page opening at its top.
        llWebview.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        initTitleBarView();
        initListener();
        // The cart badge is requested right away, and onResume requests it again on every return
        // to this screen.
        getShopCarCount();
        // Fields are blanked and the traceability row hidden until the product response fills
        // them.
        productNameView.setText("");
        priceView.setText("");
        originalPriceView.setText("");
        shopNameView.setText("");
        shopDescView.setText("");
        chooseSpecificationView.setText("");
        zCodeGuaranteeView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // The id travels inside a nested bundle under kBundleParamsKey; without it productId keeps
        // 0 and that id is requested.
        Bundle bundle = getIntent().getBundleExtra("kBundleParamsKey");
        if (bundle != null) {
            productId = bundle.getInt("PRODUCT_ID");
        }
        // The waiting dialog is dismissed only by onProductInfoSuc or onProductInfoFail for a
        // matching id.
        showWaitingDialog();
        AppModule.INSTANCE.productModule().productInfoReq(productId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getShopCarCount();
    }

    public void getShopCarCount() {
        // Failures are ignored, so the badge keeps its last state.
        AppModule.INSTANCE.mallModule().getShopCarCountNew(new ShopCarCountCallback() {
            @Override
            public void onShopCarCountSuc(int count) {
                showCarNum(count + "");
            }

            @Override
            public void onShopCarCountFail(String message) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only while the activity is visible and is undone in onStop.
        NotificationCenter.INSTANCE.addObserver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initTitleBarView() {
        titleBarGoodsView = findViewById(R.id.product_info_goods);
        titleBarDetailView = findViewById(R.id.product_info_detail);
        titleBarGoodsLine = findViewById(R.id.v_product_info_goods_line);
        titleBarDetailLine = findViewById(R.id.v_product_info_detail_line);
        titleBarGoodsTextView = (TextView) findViewById(R.id.tv_product_info_goods);
        titleBarDetailTextView = (TextView) findViewById(R.id.tv_product_info_detail);
        titleBarLine = findViewById(R.id.titlebar_line);

        btnGoback = (ImageButton) findViewById(R.id.imgbtn_goback);
        btnGoback.setOnClickListener(exitOnClickListener);
        btnShare = (ImageButton) findViewById(R.id.imgv_share);
        // Share is handled in onClick; back goes through exitOnClickListener, which only finishes
        // the activity.
        btnShare.setOnClickListener(this);
    }

    /**
     * 弹出产品协议的对话框
     */
    public void showProductRuleDialog() {
        // The dialog is built from the product response, so nothing opens before it arrives.
        if (productResult == null)
            return;

        ProductRuleDialog scannerTipDialog = new ProductRuleDialog(this, productResult);
        scannerTipDialog.show();
        // Window attributes are changed after show so the dialog appears as a full-width sheet
        // anchored at the bottom with the bottom-slide animation.
        Window dialogWindow = scannerTipDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = CommonUtils.getScreenWidth(this); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    private void initListener() {
        customView.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        addShopCarBtn.setOnClickListener(this);
        favImageView.setOnClickListener(this);
        shopCarView.setOnClickListener(this);
        toShopView.setOnClickListener(this);
        titleBarGoodsView.setOnClickListener(this);
        titleBarDetailView.setOnClickListener(this);
        zCodeGuaranteeView.setOnClickListener(this);
        shopCollectedView.setOnClickListener(this);
        enterShopView.setOnClickListener(this);
        similarAllView.setOnClickListener(this);
        productParametersView.setOnClickListener(this);
        chooseSpecificationViewGroup.setOnClickListener(this);
        findViewById(R.id.ll_product_guarantee).setOnClickListener(this);

        if (btnGoback != null)
            btnGoback.setOnClickListener(exitOnClickListener);

        // Opaque white drawable behind the title bar; starting at alpha 0 keeps the bar
        // transparent over the gallery until changeProductTitle raises it.
        actionBarBackgroundDrawable = new ColorDrawable(0xffffffff);
        // Before JELLY_BEAN_MR1 the callback re-sets the drawable as the background on each
        // invalidation, so alpha changes get redrawn.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            actionBarBackgroundDrawable.setCallback(mDrawableCallback);
        }
        actionBarBackgroundDrawable.setAlpha(0);
        rlActionbar.setBackgroundDrawable(actionBarBackgroundDrawable);
    }

    /**
     * Fades the whole title bar with one alpha from 0 (transparent) to 255 (opaque); for example
     * 128 draws the bar, tab texts and underlines half transparent.
     */
    private void changeProductTitle(int newAlpha) {
        // At 0 the tabs cannot be seen, so their click listeners are removed and taps on the
        // hidden bar do nothing.
        if (newAlpha == 0) {
            titleBarDetailView.setOnClickListener(null);
            titleBarGoodsView.setOnClickListener(null);
        } else {
            titleBarGoodsView.setOnClickListener(this);
            titleBarDetailView.setOnClickListener(this);
        }

        actionBarBackgroundDrawable.setAlpha(newAlpha);
        titleBarLine.getBackground().setAlpha(newAlpha);
        titleBarGoodsTextView.setAlpha(newAlpha);
        titleBarDetailTextView.setAlpha(newAlpha);
        // The text color carries the same alpha on top of the view alpha set above, so partial
        // values fade the tab text twice: 128 gives roughly a quarter opacity.
        titleBarGoodsTextView.setTextColor(Color.argb(newAlpha, 0x22, 0x22, 0x22));
        titleBarDetailTextView.setTextColor(Color.argb(newAlpha, 0x22, 0x22, 0x22));
        titleBarGoodsLine.getBackground().setAlpha(newAlpha);
        titleBarDetailLine.getBackground().setAlpha(newAlpha);
    }

    /**
     * Parses the response's skuMap, an object of unknown type, by turning it into JSON text with
     * Gson and walking it with org.json. Each top-level key is an attribute group, and each inner
     * key and value becomes a SkuMapBean. Example: {"color-1":{"11":"red-a"}} gives group color-1
     * with one bean, id 11 and value red.
     */
    private void initSKU() {
        productSkuList = productResult.getProductSkuVOs();
        Object skuMap = productResult.getSkuMap();

        Gson gson = new Gson();    //创建gson对象
        String json = "";    //定义json用于接收转化后的字符串
        // A null skuMap leaves json empty and skips all parsing, so skuKeyBeanMap stays null.
        if (skuMap != null) json = gson.toJson(skuMap);    //把skuMap转为json字符串

        if (!TextUtils.isEmpty(json)) {
            skuKeyBeanMap = new HashMap<>();
            JSONObject myJsonObject;
            int groupId = 0;
            try {
                myJsonObject = new JSONObject(json);
                Iterator<String> it = myJsonObject.keys();
                while (it.hasNext()) {
                    String skuKey = it.next();
                    // Keys are collected before the empty-value check; changeSkuSequence later
                    // rebuilds listKey from the map alone, which drops keys whose value was empty.
                    listKey.add(skuKey);
                    String skuValue = myJsonObject.optString(skuKey);
                    if (TextUtils.isEmpty(skuValue))
                        continue;
                    List<SkuMapBean> valueSku = new ArrayList<>();

                    JSONObject skuJson = new JSONObject(skuValue);
                    Iterator<String> it1 = skuJson.keys();
                    while (it1.hasNext()) {
                        SkuMapBean bean = new SkuMapBean();
                        String key = it1.next();
                        String value = skuJson.optString(key);
                        bean.setId(key);
                        // An empty value becomes an empty string; otherwise only the text before
                        // the first '-' is kept.
                        bean.setValue(TextUtils.isEmpty(value) ? "" : value.split("-")[0]);
                        // Provisional index in iteration order; changeSkuSequence reassigns it
                        // after sorting.
                        bean.setGroupId(groupId);
                        valueSku.add(bean);
                    }
                    skuKeyBeanMap.put(skuKey, valueSku);
                    groupId++;
                }
                // Reached only when every group parsed; a JSONException skips the reordering and
                // leaves listKey and the map as they stood when parsing stopped.
                changeSkuSequence();
            } catch (JSONException e) {

            }
        }
    }

    //按键名中"-"后的部分排序，去掉后缀并重新分配分组ID
    private void changeSkuSequence() {
        // Example: keys size-2 and color-1 compare as '2' against '1', so color becomes group 0
        // and size group 1. The comparison is on strings, so a suffix of '10' sorts before '2'.
        Set<Map.Entry<String, List<SkuMapBean>>> set = skuKeyBeanMap.entrySet();
        List<Map.Entry<String, List<SkuMapBean>>> list = new ArrayList<Map.Entry<String, List<SkuMapBean>>>(set);
        Collections.sort(list, new Comparator<Map.Entry<String, List<SkuMapBean>>>() {
            @Override
            public int compare(Map.Entry<String, List<SkuMapBean>> o1, Map.Entry<String, List<SkuMapBean>> o2) {
                String[] key1 = o1.getKey().split("-");
                String[] key2 = o2.getKey().split("-");
                // Every key must contain a '-'; a key without one yields a single-element array,
                // and index 1 then throws outside the JSONException catch.
                return key1[1].compareTo(key2[1]);
            }
        });

        // The map and the key list are rebuilt together, which keeps listKey positions and bean
        // group ids in step.
        skuKeyBeanMap.clear();
        listKey.clear();
        int groupId = 0;
        for (Map.Entry<String, List<SkuMapBean>> mapping : list) {
            System.out.println(mapping.getKey());
            List<SkuMapBean> skuMapBeen = mapping.getValue();
            for (SkuMapBean been : skuMapBeen) {
                been.setGroupId(groupId); //更改分组ID--重要
            }
            skuKeyBeanMap.put(mapping.getKey().split("-")[0], mapping.getValue());
            listKey.add(mapping.getKey().split("-")[0]);
            groupId++;
        }
    }

    /**
     * A flag equal to 1 shows the traceability row, or the quality-assurance icon and text; any
     * other value hides them.
     */
    private void setQualitySourceView() {
        if (productResult != null) {
            if (productResult.getIsTraceSourceAuth() == 1)
                zCodeGuaranteeView.setVisibility(View.VISIBLE);
            else
                zCodeGuaranteeView.setVisibility(View.GONE);
            if (productResult.getIsQuality() == 1) {
                qualityAssuranceView.setVisibility(View.VISIBLE);
                qualityAssuranceImageView.setVisibility(View.VISIBLE);
            } else {
                qualityAssuranceView.setVisibility(View.GONE);
                qualityAssuranceImageView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Turns the buy button into a disabled banner as wide as the screen in pixels, showing the
     * given message, and hides add-to-cart, so neither purchase path can be started.
     */
    private void noBuy(int resId) {
        int padding = getResources().getDimensionPixelSize(R.dimen.dp10);
        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp20);
        buyBtn.setText(resId);
        buyBtn.setClickable(false);
        buyBtn.setBackgroundResource(R.drawable.btn_gary_selector2);
        buyBtn.setTextColor(Color.parseColor("#585B5F"));
        int dm = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buyBtn.getLayoutParams();
        params.width = dm;
        buyBtn.setLayoutParams(params);
        buyBtn.setPadding(paddingLeft, padding, paddingLeft, padding);
        addShopCarBtn.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_choose_specification: //选择商品属性或者规格
                //弹出购物车的对话框
                shopProductSkuDialog("car", false);
                break;
            case R.id.rl_product_parameters: //商品参数的获取
                Log.e("hhl", "  product_parameters ");

                // The property list goes to the dialog as a Serializable argument; the cast
                // requires the getter to return an ArrayList.
                if (productResult != null && productResult.getProductPropertyVOs() != null) {
                    ArrayList<ProductPropertyVOsBean> list = (ArrayList<ProductPropertyVOsBean>) productResult.getProductPropertyVOs();
                    FragmentManager fm = getSupportFragmentManager();
                    ProductSpecificationDialog chooseLogisticsDialog = new ProductSpecificationDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pro_detail_property_list", list);
                    chooseLogisticsDialog.setArguments(bundle);
                    chooseLogisticsDialog.show(fm, "ChooseLogisticsDialog");
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_product_specification), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_similar_all:
                Log.e("hhl", " similar_all ");
                break;
            case R.id.tv_enter_shop:
                Log.e("hhl", " enter shop ");
                if (productResult != null) {
                    // The store id is also written to ZcodeApplication.toShopStoreId before the
                    // store screen opens.
                    int storeId = productResult.getStoreId();
                    ZcodeApplication.toShopStoreId = storeId;
                    UIHelper.openStoreActivity(this, storeId);
                }
                break;
            case R.id.tv_shop_collected: //商店的添加收藏
                // A hasCollection of 1 means collected, so the tap removes the store favorite; any
                // other value adds it. Type 1 selects the store in both calls.
                if (storeVOBean != null) {
                    int hasCollected = storeVOBean.getHasCollection();
                    if (hasCollected == 1) {
                        productDeleteFav(1, storeVOBean.getId() + "");
                    } else {
                        productAddFav(1, storeVOBean.getId());
                    }
                    storeVOBean.setHasCollection(hasCollected);
                }
                break;
            case R.id.rl_z_code_guarantee:
                getCommodity();
                break;
            case R.id.product_info_goods: //title上的商品
                titleBarGoodsView();
                // Scrolling back to the top shows the gallery and the product summary again.
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.product_info_detail: //title上的商品详情
                titleBarDetailView();
                // Scrolls so the detail block starts just below the overlay title bar, for example
                // top 1800 and bar height 150 give 1650; there is no scroll when the block sits
                // within the bar's height.
                if (llWebview.getTop() > rlActionbar.getHeight())
                    scrollView.smoothScrollTo(0, llWebview.getTop() - rlActionbar.getHeight());
                break;
            case R.id.iv_fav:
                if (productResult != null) {
                    // Product favorites require login; a logged-out user is sent to LoginActivity
                    // and the tap ends there.
                    if (!SharepreferencesUtils.getShareInstance().userIsLogin()) {
                        UIHelper.openActivity(this, LoginActivity.class);
                        return;
                    }
                    // Type 0 selects product favorites; delete takes the id as text, add takes it
                    // as int.
                    if (productResult.getHasCollection() == 1)
                        productDeleteFav(0, productId + "");
                    else
                        productAddFav(0, productId);
                }
                break;
            case R.id.imgv_share:
                if (productResult != null) {
                    String url = productResult.getShareUrl();
                    String name = productResult.getProductName();
                    String image = productResult.getImage();
                    // Shares the product name, image and share URL with an empty description.
                    shareUrl(name, "", null, image, url);
                }
                break;
            case R.id.ll_custom://平台客服
                if (productResult != null) {
                    // The customer phone is looked up by the product's shop id, while entering the
                    // store uses storeId.
                    int storeId = productResult.getShopId();
                    getCustomerReq(storeId);
                }
                break;
            case R.id.ll_store://进入店铺
                if (productResult != null) {
                    int storeId = productResult.getStoreId();
                    ZcodeApplication.toShopStoreId = storeId;
                    UIHelper.openStoreActivity(this, storeId);
                }
                break;
            case R.id.rl_shop_car://购物车
                // Global flags read by the cart screen are set before navigating to it.
                ZcodeApplication.isUnderLine = 1;
                ZcodeApplication.isHintButton = 0;
                NavigationUtil.toShoppingCarActivity(this);
                Log.e("点击事件", "点击事件");
                break;
            case R.id.btn_product_addshopcar: //加入购物车按钮
                // Rapid repeated taps are filtered so only one dialog opens.
                if (!FileUtil.isFastDoubleClick()) {
                    shoppingCartDialog("car");
                }
                break;
            case R.id.btn_product_buy: //立即购买按钮
                // Only the buy path checks login before opening the dialog.
                if (!SharepreferencesUtils.getShareInstance().userIsLogin()) {
                    UIHelper.openActivity(this, LoginActivity.class);
                    return;
                }
                shoppingCartDialog("buy");
                break;
            case R.id.ll_product_guarantee: // 有关产品的协议
                showProductRuleDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 加入购物车或立即购买时弹出的SKU对话框，选择后发起请求
     */
    private void shoppingCartDialog(String carorbuy) {
        // needReq true: a confirmed selection triggers the cart or checkout request.
        shopProductSkuDialog(carorbuy, true);
    }

    /**
     * 点击菜单的属性，或者添加购物车，立即购买，出现的对话框
     *
     * @param carorbuy
     */
    private void shopProductSkuDialog(final String carorbuy, final boolean neeedReq) {
        // With no SKU list, either because no response has arrived or because it carried none, no
        // dialog is shown.
        if (productSkuList != null) {
            HashMap<String, BaseSkuModel> skuHashMap = new HashMap<>();
            for (int i = 0; i < productSkuList.size(); i++) {
                ProductSkuVOsBean bean = productSkuList.get(i);
                mSkuId = bean.getId();
                String specInfo = bean.getSpecInfo();
                // Each SKU's specInfo is a JSON array of SKUInfo; the vid-to-SKUInfo map built
                // from it is stored back on the bean.
                List<SKUInfo> skuInfo = new Gson().fromJson(specInfo, new TypeToken<List<SKUInfo>>() {
                }.getType());
                if (skuInfo != null) {
                    HashMap<String, SKUInfo> hashMap = new HashMap<>();
                    for (SKUInfo info : skuInfo) {
                        hashMap.put(info.getVid() + "", info);  //vid -> SKUInfo
                    }
                    productSkuList.get(i).setSKUInfo(hashMap);
                    //Sku
                    String key = "";
                    for (SKUInfo info : skuInfo) {
                        key += info.getVid() + ";";
                    }
                    if (!TextUtils.isEmpty(key)) {
                        skuHashMap.put(key.substring(0, key.length() - 1), new BaseSkuModel(bean.getPrice(), bean.getStock()));
                    }
                }
            }
            Map<String, BaseSkuModel> stringBaseSkuModelMap = Sku.skuCollection(skuHashMap);

            // The dialog receives group names in listKey order, the group values, the raw SKU
            // list, the mode string and the combination map produced by Sku.skuCollection.
            final ProductCarSkuDialog shoppingCartDialog = new ProductCarSkuDialog(this, listKey, skuKeyBeanMap, productSkuList, carorbuy, productResult, stringBaseSkuModelMap);

            if (!shoppingCartDialog.isShowing())
                shoppingCartDialog.show();

            //回调的接口, skuId, quantity, desc, ishavesku
            shoppingCartDialog.setSkuResultListener(new SkuResultListener() {
                @Override
                public void onSkuOk(int skuId, int quantity, String desc, int ishavesku) {
                    // The chosen spec description is shown in the specification row in every mode.
                    chooseSpecificationView.setText(desc);
                    if (neeedReq) {
                        // Cart mode posts through the mall module with the shop id; no callback is
                        // passed, and the outcome arrives through onShopCarAddSuc or
                        // onShopCarAddError.
                        if (TextUtils.equals("car", carorbuy)) {
                            int storeId = productResult.getShopId();
                            AppModule.INSTANCE.mallModule().addShopCar(storeId, productId, skuId, quantity);
                        } else if (TextUtils.equals("buy", carorbuy)) {
                            // Both branches make the same call; buyNow itself picks the SKU id
                            // based on ishavesku.
                            if (ishavesku == 0)
                                buyNow(productId, skuId, quantity, ishavesku);
                            else
                                buyNow(productId, skuId, quantity, ishavesku);
                        }

                    }
                }
            });
            // As with the rule dialog, attributes are applied after show to get a full-width
            // bottom sheet.
            Window dialogWindow = shoppingCartDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = CommonUtils.getScreenWidth(this); // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Requests a settlement for one SKU and quantity of this product and opens the settle screen
     * in mode 1 on success; failures show the server message.
     */
    private void buyNowReq(int skuId, int quantity) {
        HttpApiService.getInstance().productDetailSettle(skuId, productId, quantity).subscribe(new RxSubscriber<YYResponseData<SettleInfo>>() {
            @Override
            public void onFail(YYResponseData<SettleInfo> responseData) {
                super.onFail(responseData);
                ToastUtils.showToast(responseData.getMessage());
            }

            @Override
            public void onSuccess(YYResponseData<SettleInfo> responseData) {
                super.onSuccess(responseData);
                final SettleInfo settleInfo = responseData.getData();
                NavigationUtil.toSettleActivity(ProductInfoActivity.this, settleInfo, 1);
            }
        });
    }

    /**
     * Highlights the goods tab in orange and hides the detail underline; titleBarDetailView does
     * the reverse.
     */
    private void titleBarGoodsView() {
        titleBarGoodsTextView.setTextColor(Color.parseColor("#f8a406"));
        titleBarGoodsLine.setVisibility(View.VISIBLE);
        titleBarDetailTextView.setTextColor(Color.parseColor("#808080"));
        titleBarDetailLine.setVisibility(View.INVISIBLE);
    }

    private void titleBarDetailView() {
        titleBarDetailTextView.setTextColor(Color.parseColor("#f8a406"));
        titleBarDetailLine.setVisibility(View.VISIBLE);
        titleBarGoodsTextView.setTextColor(Color.parseColor("#808080"));
        titleBarGoodsLine.setVisibility(View.INVISIBLE);
    }

    /**
     * The badge text comes from the count stored in SharepreferencesUtils, not from strNum, which
     * is replaced before display. A count above 99 shows '99+', and zero or less hides the badge.
     */
    private void showCarNum(String strNum) {
        if (SharepreferencesUtils.getShareInstance().getShopCarNum(this) > 0) {
            if (SharepreferencesUtils.getShareInstance().getShopCarNum(this) > 99)
                strNum = "99+";
            else
                strNum = SharepreferencesUtils.getShareInstance().getShopCarNum(this) + "";
            carNumView.setVisibility(View.VISIBLE);
            carNumView.setText(strNum);

        } else {
            carNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Gallery resources are released before the activity is torn down.
        if (galleryComponent != null) {
            galleryComponent.destroy();
        }

        super.onDestroy();
    }

    /**
     * Shared by the back button; it only finishes the activity.
     */
    private View.OnClickListener exitOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            exit();
        }
    };

    private Drawable actionBarBackgroundDrawable;
    /**
     * Used only before JELLY_BEAN_MR1, see initListener.
     */
    private Drawable.Callback mDrawableCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            // Re-setting the background forces the bar to redraw with the drawable's new alpha.
            rlActionbar.setBackgroundDrawable(who);
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
        }
    };

    private void exit() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly and returns false to skip the default
        // handling; if exit throws, the default handling runs instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                exit();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //把数据绑定到对应的控件， 并把相应的方法赋予实现
    private void setResultData() {
        if (productResult != null) {
            String bannerImage = productResult.getImage();
            List<String> list = new ArrayList<>();

            if (!TextUtils.isEmpty(bannerImage)) {
                // The image field holds ';'-separated URLs, for example 'a.jpg;b.jpg' gives two
                // gallery pages; an empty field gives an empty gallery.
                String[] images = bannerImage.split(";");
                if (images != null) {
                    for (String img : images)
                        list.add(img);
                }
            }

            //添加主页图像
            galleryComponent.setAdapter(list);

            // A value of 1 marks the product as collected.
            if (productResult.getHasCollection() == 1)
                favImageView.setImageResource(R.drawable.iv_collection);
            else
                favImageView.setImageResource(R.drawable.iv_uncollection);
            chooseSpecificationView.setText("");
            productNameView.setText(productResult.getProductName());
            // Discount and base prices are normalized with getSectionPrice here, while the price
            // row below is built from min and max price.
            String disCountValue = String.valueOf(productResult.getDiscountPrice());
            String priceValue = productResult.getPrice();
            disCountValue = getSectionPrice(disCountValue);
            priceValue = getSectionPrice(priceValue);

            String maxPrice = productResult.getMaxPrice();
            String minPrice = productResult.getMinPrice();
            String linePrice = productResult.getLine_Price();
            // Price status 0 shows a pending-quote text and hides the struck-through price.
            if (productResult.getPriceStatus() == 0) {
                priceView.setText("待报价");
                originalPriceView.setText("待报价");
                originalPriceView.setVisibility(View.GONE);
            } else {
                // Equal min and max show one price, otherwise a range, for example min 10 and max
                // 25 give '¥ 10~25'; maxPrice must be non-null here.
                if (maxPrice.equals(minPrice))
                    priceView.setText("¥ " + minPrice);
                else
                    priceView.setText("¥ " + minPrice + "~" + maxPrice);
                // The struck-through list price shows only when the response carries one.
                if (linePrice != null) {
                    originalPriceView.setText("¥ " + linePrice);
                    originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    originalPriceView.getPaint().setAntiAlias(true);
                    originalPriceView.setVisibility(View.VISIBLE);
                } else {
                    originalPriceView.setVisibility(View.GONE);
                }
            }

            //店铺
            MerchantVOBean merchantVOBean = productResult.getMerchantVO();
            // The store VO is kept in storeVOBean for the store favorite toggle; the label reads
            // as collected only when its flag is 1.
            if (merchantVOBean != null) {
                storeVOBean = merchantVOBean.getStoreVO();
                String shopName = storeVOBean.getName();
                shopNameView.setText(shopName);
                ImageLoaderUtil.INS.loadImage(context, storeVOBean.getLogo(), shopLogoView);
                shopDescView.setText(String.format("共%s件商品", storeVOBean.getProductCount()));

                if (storeVOBean.getHasCollection() == 1)
                    shopCollectedView.setText("已收藏");
                else
                    shopCollectedView.setText("收藏");
            }

            // A value of 1 shows the hook icon; anything else shows the alternative check icon.
            if (productResult.getSupportExchange() == 1) //是否支持退换
                guaranteeReturnLogoView.setImageResource(R.drawable.iv_hook);
            else
                guaranteeReturnLogoView.setImageResource(R.drawable.ic_check_black);

            if (productResult.getFreightAffordBy() == 1) //是否有包邮
                guaranteeFreePostageLogoView.setImageResource(R.drawable.iv_hook);
            else
                guaranteeFreePostageLogoView.setImageResource(R.drawable.ic_check_black);


            //是否有追溯信息的设置
            setQualitySourceView();

            // Both buttons are made visible on every load, then noBuy disables buying when the
            // product is delisted (status 2) or out of stock (total stock 0); delisting takes
            // precedence when both hold.
            addShopCarBtn.setVisibility(View.VISIBLE);
            buyBtn.setVisibility(View.VISIBLE);
            if (productResult.getStatus() == 2) { //商品下架了
                noBuy(R.string.product_up);
            } else if (productResult.getTotalStock() == 0) {  //如果商品数量为0
                noBuy(R.string.product_stock);
            }


            // The section and its spacer hide when the adapter reports no items.
            List<ProductRecommend> recommendList = productResult.getClassifyProducts();
            recommendAdapter = new RecommendAdapter(getApplicationContext(), recommendList);
            if (recommendAdapter.getItemCount() <= 0) {
                similarView.setVisibility(View.GONE);
                similarPlaceView.setVisibility(View.GONE);
            } else {
                similarView.setVisibility(View.VISIBLE);
                similarPlaceView.setVisibility(View.VISIBLE);
            }

            recommendAdapter.setItemClick(new RecommendAdapter.ItemClick() {
                @Override
                public void itemOnClick(ProductRecommend item) {
                    // Tapping a recommendation opens another instance of this screen for that
                    // product.
                    NavigationUtil.toProductInfoActivity(ProductInfoActivity.this, item.getId());
                }
            });
                similarRecommendView.setAdapter(recommendAdapter);

            // The response's cart count is stored first so the badge refreshed by getShopCarCount
            // shows it.
            SharepreferencesUtils.getShareInstance().setShopCarNum(productResult.getShopCartNum());
            getShopCarCount();


            // Wraps the detail fragment in a page whose CSS scales images and videos to the web
            // view width; with a null base URL, links in the fragment load only if they are
            // absolute.
            String html = "<html><body><style> img{ width:100%; height:auto;} video{width: 100%;height: auto;}</style>" +
                    productResult.getDetailHtml() +
                    "</body></html>";
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    /**
     * Turns a 'low,high' string into a range: '12,15' gives '12~15' and '9,9' gives '9'. Input
     * that is empty or has no comma comes back unchanged.
     */
    private String getSectionPrice(String priceValue) {
        if (!TextUtils.isEmpty(priceValue) && priceValue.contains(",")) {
            String[] pValues = priceValue.split(",");
            if (pValues != null && pValues.length >= 2) {
                priceValue = pValues[0].equals(pValues[1]) ? pValues[0] : pValues[0] + "~" + pValues[1];
            }
        }
        return priceValue;
    }


    @Override
    public void onShopCarAddSuc() {
        // After a successful add, initData shows the waiting dialog and requests the product
        // again, which refreshes the stored cart count and the badge.
        Toast.makeText(getApplicationContext(), getString(R.string.add_car_suc), Toast.LENGTH_SHORT).show();
        initData();
    }

    @Override
    public void onShopCarAddError(int code, String msg) {
        // Falls back to a generic failure text when the server gives no message.
        if (TextUtils.isEmpty(msg))
            Toast.makeText(getApplicationContext(), getString(R.string.add_car_fail), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds a favorite, where type 0 is the product and 1 the store; on success only the matching
     * local flag and view are switched to collected (1).
     */
    private void productAddFav(final int type, int id) {
        showWaitingDialog();
        HttpApiService.getInstance().addFav(type, id).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onFail(YYResponseData responseData) {
                super.onFail(responseData);
                dismissWaitingDialog();
                ToastUtils.showToast(ProductInfoActivity.this, responseData.getMessage());
                ToastUtils.showToast("收藏失败，请稍后再试");
            }

            @Override
            public void onSuccess(YYResponseData responseData) {
                super.onSuccess(responseData);
                dismissWaitingDialog();
                if (type == 0) {
                    productResult.setHasCollection(1);
                    favImageView.setImageResource(R.drawable.iv_collection);
                } else {
                    storeVOBean.setHasCollection(1);
                    shopCollectedView.setText("已收藏");
                }
                ToastUtils.showToast("收藏成功");
            }
        });
    }

    /**
     * Removes a favorite, passing 0 as the third argument to deleteFav. Success sets the flag to
     * 2, which the views treat as not collected because only 1 counts as collected.
     */
    private void productDeleteFav(final int type, String ids) {
        showWaitingDialog();
        HttpApiService.getInstance().deleteFav(type, ids, 0).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onFail(YYResponseData responseData) {
                super.onFail(responseData);
                dismissWaitingDialog();
                ToastUtils.showToast(ProductInfoActivity.this, responseData.getMessage());
            }

            @Override
            public void onSuccess(YYResponseData responseData) {
                super.onSuccess(responseData);
                dismissWaitingDialog();
                if (type == 0) {
                    productResult.setHasCollection(2);
                    favImageView.setImageResource(R.drawable.iv_uncollection);
                } else {
                    storeVOBean.setHasCollection(2);
                    shopCollectedView.setText("收藏");
                }
                ToastUtils.showToast("取消收藏成功");
            }
        });
    }

    @Override
    public void onProductInfoSuc(int pId, ProductInfoBean bean) {
        // Results for other product ids are ignored, because another instance of this screen
        // opened from the recommendations may be loading a different product.
        if (pId == productId) {
            dismissWaitingDialog();
            productResult = bean;
            // SKU groups are parsed only on the first response, so later refreshes such as the one
            // after adding to cart leave listKey and skuKeyBeanMap unchanged.
            if (productSkuList == null)
                initSKU();
            setResultData();
            // Each successful load records a browsing-history entry stamped with the current time
            // in milliseconds as text.
            ProductHistory history = new ProductHistory(productResult.getId(), productResult.getProductName(),
                    productResult.getImage(), productResult.getPrice(), productResult.getStoreActivity(), System.currentTimeMillis() + "");
            historyManager.insertHistory(history);
        }
    }

    @Override
    public void onProductInfoFail(int pId, String msg) {
        // Failures for other ids are ignored for the same reason as in onProductInfoSuc.
        if (pId == productId) {
            dismissWaitingDialog();
            ToastUtils.showToast(this, msg);
        }
    }

    /**
     * 立即购买的执行按钮
     *
     * @param productId 商品的ID
     * @param skuId     SKU的ID
     * @param quantity  数量
     */
    public void buyNow(int productId, int skuId, int quantity, int ishavesku) {
        showWaitingDialog();
        //没有SKU时(ishavesku == 0)使用解析SKU列表时记录的mSkuId
        HashMap<String, Object> params = new HashMap<>();
        // The request body is a map of productId, skuId and quantity.
        params.put("productId", productId);
        if (ishavesku == 0)
            params.put("skuId", mSkuId);
        else
            params.put("skuId", skuId);

        params.put("quantity", quantity);
        HttpApiService.getInstance().getSettleGoods(params).subscribe(new RxSubscriber<YYResponseData<SettleInfo>>() {
            @Override
            public void onSuccess(YYResponseData<SettleInfo> responseData) {
                dismissWaitingDialog();
                // The settlement result is kept in mSettleInfo and passed to the settle screen in
                // mode 1, together with the ids and quantity as strings.
                mSettleInfo = responseData.getData();
                String productIdStr = productId + "";
                String skuIdStr = skuId + "";
                String quantityStr = quantity + "";
                NavigationUtil.ProducttoSettleActivity(ProductInfoActivity.this, mSettleInfo, 1, productIdStr, skuIdStr, quantityStr, null);
            }

            @Override
            public void onFail(YYResponseData<SettleInfo> responseData) {
                dismissWaitingDialog();
                ToastUtils.showToast(responseData.getMessage());
                Log.e("kanaknnknsdasdasdasdas", responseData.getMessage());
            }
        });
    }

    /**
     * Phone number from the last customer lookup, read later by the dial button's listener.
     */
    String mPhone;

    /**
     * Fetches the customer-service phone for the given store id and shows a dialog titled with the
     * number; failures are silently ignored.
     */
    public void getCustomerReq(int storeId) {
        HttpApiService.getInstance().getCustomer(storeId + "").subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onFail(YYResponseData responseData) {

            }

            @Override
            public void onSuccess(YYResponseData responseData) {
                try {
                    // The number is read from the 'data' field of the JSON text that the
                    // response's toString produces; a parse error leaves mPhone unchanged.
                    JSONObject jsonObject = new JSONObject(responseData.toString());
                    mPhone = jsonObject.optString("data");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A missing or empty number is replaced with a fixed fallback before display.
                if (mPhone == null || "".equals(mPhone)) {
                    mPhone = "400 000 0000";
                }

                messageDialog = new MessageDialog(context);
                messageDialog.setTitle(mPhone).setTips("   ")
                        .setContent("")
                        .setNegativeText("取消").setNegativeListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveText("拨打").setPositiveListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dial button opens the dialer with the number instead of placing the
                        // call.
                        go2Phone(ProductInfoActivity.this, mPhone);
                    }
                }).setContent("").show();
            }
        });

    }

    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNumber 电话号码
     */
    public static boolean go2Phone(Activity context, String phoneNumber) {
        // ACTION_DIAL only pre-fills the dialer, so no call permission is involved; any exception
        // while starting it, such as no app handling tel: URIs, shows a toast and returns false.
        Intent phone;
        boolean flag = true;
        try {
            Uri uri = Uri.parse("tel:" + phoneNumber);
            phone = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(phone);
        } catch (Exception e) {
            Toast.makeText(context, "拨打的电话号码无效", Toast.LENGTH_LONG).show();
            flag = false;
        }
        return flag;
    }

    /**
     * Looks up traceability info by sending the device IMEI with this product's id, then opens
     * TraceabilityInformationActivity with the ScannerInfo as a Serializable extra. A null result
     * or a failure leaves the user on this page.
     */
    public void getCommodity() {
        Map<String, Object> json = new HashMap<>();
        json.put("imei", VersionUtil.getIMEI());
        json.put("id", productId);
        HttpApiService.getInstance().getCommodity(json).subscribe(new RxSubscriber<YYResponseData<ScannerInfo>>() {
            @Override
            public void onFail(YYResponseData<ScannerInfo> responseData) {
                super.onFail(responseData);
            }

            @Override
            public void onSuccess(YYResponseData<ScannerInfo> responseData) {
                super.onSuccess(responseData);
                ScannerInfo scannerInfo = responseData.getData();
                if (scannerInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ScannerInfo", scannerInfo);
                    // The hint-button flag is cleared globally before the traceability screen
                    // opens.
                    ZcodeApplication.isHintButton = 0;
                    UIHelper.openNewActivity(ProductInfoActivity.this, TraceabilityInformationActivity.class, bundle);
                }
            }
        });
    }
}
