/*
 * Shows traceability details of a scanned product passed in as a serialized ScannerInfo, and
 * offers a button that leads to the retail store list. initView reads the extras, copies the
 * product id into the global ZcodeApplication.ProductId, finds the views, fills the image gallery
 * and text fields, and shows or hides the button by ZcodeApplication.isHintButton. initData then
 * loads the certificate and factory images, so it depends on initView having run first to set
 * mScannerInfo and the two image views.
 */
package cn.lorletia.module.msfn.main.ui.retailStore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.ScannerInfo;
import cn.lorletia.module.msfn.main.ui.product.ProductGalleryComponent;
import cn.lorletia.module.msfn.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TraceabilityInformationActivity extends BaseActivity {
    private LinearLayout btnDownOrder;
    private ScannerInfo mScannerInfo;
    private ProductGalleryComponent galleryComponent;
    private TextView tvCommodityName, tvCommodityBrand, tvCommoditySourceArea,
            tvProductionEnterprise, tvEnterpriseAddress, tvProductSkus, tvComponent, tvPhone;
    private ImageView ivCertificate1, ivFactoryScene;
    /**
     * Semicolon-separated image URLs taken from the ScannerInfo; it stays null when there is no
     * info or no URL.
     */
    private String bannerImage;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_retailstore_traceability_information;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras or without a ScannerInfo entry, mScannerInfo stays null, ProductId keeps
        // its earlier value and every text field keeps its layout text.
        if (bundle != null) {
            mScannerInfo = (ScannerInfo) bundle.getSerializable("ScannerInfo");
            if (mScannerInfo != null) {
                // RetailStoreOrderDownActivity later sends this id to the cart as productIds, so
                // it has to be set before the user moves on to ordering.
                ZcodeApplication.ProductId = mScannerInfo.getProductId();
            }
        }


        tvCommodityName = (TextView) findViewById(R.id.tv_commodity_name1);
        tvCommodityBrand = (TextView) findViewById(R.id.tv_commodity_brand1);
        tvCommoditySourceArea = (TextView) findViewById(R.id.tv_commodity_sourceArea1);
        tvProductionEnterprise = (TextView) findViewById(R.id.tv_enterprise);
        tvEnterpriseAddress = (TextView) findViewById(R.id.tv_enterpriseAddress);
        tvProductSkus = (TextView) findViewById(R.id.tv_productSkus);
        tvComponent = (TextView) findViewById(R.id.tv_component);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        ivCertificate1 = (ImageView) findViewById(R.id.iv_certificate1);
        ivFactoryScene = (ImageView) findViewById(R.id.iv_factoryScene);
        btnDownOrder = (LinearLayout) findViewById(R.id.ll_to_retail_store_list);

        galleryComponent = new ProductGalleryComponent(this, CommonUtils.getScreenWidth(this));
        if (mScannerInfo != null && mScannerInfo.getProductImgUrl() != null) {
            bannerImage = mScannerInfo.getProductImgUrl();
        }

        List<String> list = new ArrayList<>();
        // Splits on ";", so "a.jpg;b.jpg" yields two gallery entries; a null or empty string
        // leaves the list empty, and the adapter is still set with that empty list.
        if (!TextUtils.isEmpty(bannerImage)) {
            String[] images = bannerImage.split(";");
            if (images != null) {
                for (String img : images) {
                    list.add(img);
                }
            }
        }
        galleryComponent.setAdapter(list);


        if (mScannerInfo != null) {
            tvCommodityName.setText(mScannerInfo.getProductName());
            tvCommodityBrand.setText(mScannerInfo.getBrand());
            tvCommoditySourceArea.setText(mScannerInfo.getSourceArea());
            tvProductionEnterprise.setText(mScannerInfo.getProductionEnterprise());
            tvEnterpriseAddress.setText(mScannerInfo.getEnterpriseAddress());
            tvProductSkus.setText(mScannerInfo.getProductSkus());
            tvComponent.setText(mScannerInfo.getProductComponet());
            tvPhone.setText(mScannerInfo.getServicePhone());

        }
        // Only 0 hides the order button; every other value shows it.
        if (ZcodeApplication.isHintButton == 0) {
            btnDownOrder.setVisibility(View.GONE);
        } else {
            btnDownOrder.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_to_retail_store_list)
    public void onChoiceClick(View view) {
        switch (view.getId()) {
            case R.id.ll_to_retail_store_list:
                // This is the only id handled, and the binder registers only this view, so other
                // ids fall to the default branch and do nothing.
                UIHelper.openActivity(this, RetailStoreListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        //商品详情
        if (mScannerInfo != null) {
            //溯源证书
            if (mScannerInfo.getInspectionCertificate() != null) {
                ImageLoaderUtil.INS.loadImage(this, mScannerInfo.getInspectionCertificate(), ivCertificate1);
            }
            //工厂图片
            if (mScannerInfo.getFactoryScene() != null) {
                ImageLoaderUtil.INS.loadImage(this, mScannerInfo.getFactoryScene(), ivFactoryScene);
            }
        }
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle(getString(R.string.retatil_store_traceability_title))
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // No runtime permissions are requested here.
        return new String[0];
    }

}
