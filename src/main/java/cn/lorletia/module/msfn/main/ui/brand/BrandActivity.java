/*
 * Shows one brand's page: the brand's products as a two-column list below header views with the
 * brand's name, logo, background, labels, declaration and two image strips. The brand id comes
 * from the intent extra BRAND_ID. requestData sends two independent requests: the brand info fills
 * the headers through setBrandInfo, and the product page goes to the inherited list handling
 * (onRequestSuccess and onRequestFailt). Tapping a product opens its detail page. Tapping a strip
 * image opens that image's URL in a web view. The back and more buttons finish the activity or
 * open the shop popup.
 */
package cn.lorletia.module.msfn.main.ui.brand;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseListActivity;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.entity.brand.BrandBaseInfo;
import cn.lorletia.module.msfn.main.entity.brand.BrandInfo;
import cn.lorletia.module.msfn.main.entity.brand.BrandPromo;
import cn.lorletia.module.msfn.main.entity.shop.ShopInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.DetailslListBean;
import cn.lorletia.module.msfn.main.ui.shop.ShopPopupWindow;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class BrandActivity extends BaseListActivity implements View.OnClickListener {
    private View rlTitleBg;
    private ImageView btnBack, btnMore;
    private ImageView ivBrandBg;   //品牌背景
    private ImageView ivBrandLogo; //品牌logo
    private LinearLayout llBrandTile;
    private TextView tvBrandTitle;
    private ShopInfo shopInfo;

    private TextView tvBrandTrust;

    private LinearLayout llBrandImage;

    private LinearLayout llBrandPromo;

    private ShopInfo.StoreInfo storeInfo;
    //品牌id
    private int brandId;


    /**
     * Reads the product that onCreateItemView stored as the cell's tag; a cell with no tag does
     * nothing.
     */
    private View.OnClickListener productClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DetailslListBean info = (DetailslListBean) v.getTag();
            if (info != null) {
                UIHelper.openProductInfoActivity(BrandActivity.this, info.getId());
            }
        }
    };

    @Override
    public void initView() {
        // A missing extra gives 0, and that 0 is then sent as the brand id in both requests.
        brandId = getIntent().getIntExtra("BRAND_ID", 0);
        listView.setDividerHeight(0);
        // Two columns: each list row holds the items at 2n and 2n+1, as onCreateItemView computes.
        setColumn(2);
        initHead();
    }

    private void initHead() {
        // Inflated without a parent; this view holds the back and more buttons and is passed to
        // setListViewForgroundView, not added as a list header.
        View more = LayoutInflater.from(this).inflate(R.layout.include_head_more, null);
        setListViewForgroundView(more);
        rlTitleBg = more.findViewById(R.id.rl_title_bg);
        btnBack = (ImageView) more.findViewById(R.id.iv_back);
        btnMore = (ImageView) more.findViewById(R.id.iv_more);


        // Headers are added in this order, so the brand header sits above the mid section, and
        // both sit above the product rows.
        View head = LayoutInflater.from(this).inflate(R.layout.include_brand_head_view, null);
        listView.addHeaderView(head);
        ivBrandBg = (ImageView) head.findViewById(R.id.iv_brand_bg);
        ivBrandLogo = (ImageView) head.findViewById(R.id.iv_brand_logo);
        llBrandTile = (LinearLayout) head.findViewById(R.id.ll_brand_tile);
        tvBrandTitle = (TextView) head.findViewById(R.id.tv_brand_title);

        View mid = LayoutInflater.from(this).inflate(R.layout.include_brand_mid_view, null);
        listView.addHeaderView(mid);
        tvBrandTrust = (TextView) mid.findViewById(R.id.tv_brand_trust);
        llBrandImage = (LinearLayout) mid.findViewById(R.id.ll_brand_image);
        llBrandPromo = (LinearLayout) mid.findViewById(R.id.ll_brand_promo);
        // Must run after btnBack and btnMore have been found above, or the listeners would be set
        // on null.
        setListener();
    }

    private void setListener() {
        btnBack.setOnClickListener(this);
        btnMore.setOnClickListener(this);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        return null;
    }


    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_view_more_product;
    }

    @Override
    public View onCreateItemView(int lastPosition, Object data, YYBaseAdapter.ViewHolder vh) {
        View llLeft = vh.getView(R.id.rl_left);
        ImageView ivLeft = vh.getView(R.id.iv_good_quality_left);
        TextView tvNameLeft = vh.getView(R.id.tv_name_left);
        TextView tvPriceLeft = vh.getView(R.id.tv_price_left);

        View llRight = vh.getView(R.id.rl_right);
        ImageView ivRight = vh.getView(R.id.iv_good_quality_right);
        TextView tvNameRight = vh.getView(R.id.tv_name_right);
        TextView tvPriceRight = vh.getView(R.id.tv_price_right);
        tvPriceLeft.setTextColor(Color.parseColor("#FFD5CF"));
        tvPriceRight.setTextColor(Color.parseColor("#FFD5CF"));

        // Cell image size: width is half of (screen width minus 25dp in pixels), and height keeps
        // a 175:191 ratio. For example, on a 1080px screen where 25dp is 75px, width = (1080-75)/2
        // = 502 and height = 502*191/175 = 547 after integer division.
        int dp260 = CommonUtils.dip2px(this, 25);
        int wdith = (int) ((getResources().getDisplayMetrics().widthPixels - dp260) / 2d);
        int height = wdith * 191 / 175;
        // One params object is shared by both images, so both halves always get the same size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wdith, height);
        ivLeft.setLayoutParams(params);
        ivRight.setLayoutParams(params);

        int leftPosition = 0;
        int rightPosition = 0;

        leftPosition = lastPosition * 2;
        rightPosition = lastPosition * 2 + 1;

        DetailslListBean left = (DetailslListBean) getItem(leftPosition);
        DetailslListBean right = (DetailslListBean) getItem(rightPosition);
        if (left != null) {
            llLeft.setVisibility(View.VISIBLE);
            ImageLoaderUtil.INS.loadImage(this, left.getImage(), R.drawable.nopic, ivLeft);
            tvNameLeft.setText(left.getProductName());
            tvPriceLeft.setText("¥" + left.getMinPrice());
            // The product is stored as the tag so that productClick can find which item was
            // tapped.
            llLeft.setTag(left);
            llLeft.setOnClickListener(productClick);
        } else {
            // Visibility is set on every bind because row views are reused; a half that was shown
            // before must be hidden again when its item is missing.
            llLeft.setVisibility(View.INVISIBLE);
        }
        if (right != null) {
            llRight.setVisibility(View.VISIBLE);
            ImageLoaderUtil.INS.loadImage(this, right.getImage(), R.drawable.nopic, ivRight);
            tvNameRight.setText(right.getProductName());
            tvPriceRight.setText("¥" + right.getMinPrice());
            llRight.setTag(right);
            llRight.setOnClickListener(productClick);
        } else {
            llRight.setVisibility(View.INVISIBLE);
        }

        return null;
    }

    @Override
    public void requestData() {
        // The brand info request and the product page request are independent: neither waits for
        // the other, so the headers and the product rows can fill in either order.
        HttpApiService.getInstance().getBrand(brandId)
                .subscribe(new RxSubscriber<YYResponseData<BrandInfo>>() {
                    @Override
                    public void onSuccess(YYResponseData<BrandInfo> data) {
                        super.onSuccess(data);
                        // A response with no payload is skipped, and the headers keep their
                        // current content.
                        if (data != null && data.getData() != null) {
                            setBrandInfo(data.getData());
                        }
                    }

                    @Override
                    public void onFail(YYResponseData<BrandInfo> data) {
                        super.onFail(data);
                        ToastUtils.showToast(BrandActivity.this, data.getMessage());
                    }
                });


        // Page index and size come from the base list activity, so the same call serves the first
        // load and later pages.
        HttpApiService.getInstance().getBrandProduct(brandId, mCurrPageIndex, mMaxPageSize)
                .subscribe(new RxSubscriber<YYResponseData<List<DetailslListBean>>>() {
                    @Override
                    public void onSuccess(YYResponseData<List<DetailslListBean>> data) {
                        super.onSuccess(data);
                        if (data != null && data.getData() != null) {
                            onRequestSuccess(data);
                        }
                        // Runs on success even when the payload is null, so the empty-data view is
                        // hidden on every path.
                        showEmptyDataView(false);
                    }

                    @Override
                    public void onFail(YYResponseData<List<DetailslListBean>> data) {
                        super.onFail(data);
                        onRequestFailt();
                        showEmptyDataView(false);
                    }
                });


    }

    /**
     * Without base info, the name, logo, background, labels and declaration are left unchanged,
     * but the recommended image strip and the promo strip are still set from the other lists.
     */
    private void setBrandInfo(BrandInfo info) {
        if (info != null) {
            BrandBaseInfo baseInfo = info.getBrand();
            if (baseInfo != null) {
                tvBrandTitle.setText(baseInfo.getName());
                Glide.with(this).load(baseInfo.getLogoUrl()).into(ivBrandLogo);
                Glide.with(this).load(baseInfo.getBackground()).into(ivBrandBg);

                setTile(baseInfo.getLabel());

                tvBrandTrust.setText(baseInfo.getDeclaration());
            }

            setBrandImage(info.getRecommendShows());

            setBrandPromo(info.getAdShows());


        }


    }

    /**
     * 设置品牌相关的列表
     */
    private void setBrandImage(List<BrandPromo> brandPromoList) {
        if (brandPromoList != null) {

            // Old images are cleared before new ones are added, so a repeated request does not
            // duplicate them; a null list leaves the old images in place, and an empty list clears
            // them.
            llBrandImage.removeAllViews();

            for (BrandPromo promo : brandPromoList) {
                ImageView ivBrand = new ImageView(this);

                llBrandImage.addView(ivBrand);
                // The image spans the screen width minus 30dp, with a 345:180 ratio. For example,
                // on a 1080px screen where 30dp is 90px, the size is 990 by 990*180/345 = 516.
                int width = CommonUtils.getScreenWidth(this) - CommonUtils.dip2px(this, 30);
                int height = width * 180 / 345;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                ivBrand.setLayoutParams(params);
                ImageLoaderUtil.INS.loadCircleTransformImageNoDefault(this, ivBrand, promo.getImage(), 3);
                // The link URL is kept under a keyed tag on the image and read back by the click
                // listener below.
                ivBrand.setTag(R.id.glide_tag_id, promo.getUrl());
                ivBrand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.openWebviewActivity(BrandActivity.this, v.getTag(R.id.glide_tag_id).toString());
                    }
                });
            }
        }

    }


    /**
     * Same clearing rule as setBrandImage, but with a 355:180 ratio. For example, 990 wide gives
     * 990*180/355 = 501 high. Each promo image loads with the default placeholder, not the
     * no-default variant.
     */
    private void setBrandPromo(List<BrandPromo> brandPromoList) {
        if (brandPromoList != null) {
            llBrandPromo.removeAllViews();

            for (BrandPromo promo : brandPromoList) {
                ImageView ivPromo = new ImageView(this);
                llBrandPromo.addView(ivPromo);
                int width = CommonUtils.getScreenWidth(this) - CommonUtils.dip2px(this, 30);
                int height = width * 180 / 355;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                ivPromo.setLayoutParams(params);

                // The 10dp top padding lies inside the fixed height, so it spaces the stacked
                // promos apart by shrinking the visible image, not by adding height.
                ivPromo.setPadding(0, CommonUtils.dip2px(this, 10), 0, 0);
                ImageLoaderUtil.INS.loadCircleTransformImage(this, ivPromo, promo.getImage());
                ivPromo.setTag(R.id.glide_tag_id, promo.getUrl());
                ivPromo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.openWebviewActivity(BrandActivity.this, v.getTag(R.id.glide_tag_id).toString());
                    }
                });
            }
        }
    }

    /**
     * Turns a comma-separated label string into one label view per part; for example, "a,b" gives
     * two labels. An empty or null string leaves the existing labels alone. String.split drops
     * trailing empty parts, so "a,b," also gives two labels, but ",a" gives an empty first label.
     */
    private void setTile(String tile) {
        if (!TextUtils.isEmpty(tile)) {
            llBrandTile.removeAllViews();
            final String[] labels = tile.split(",");
            for (String label : labels) {
                View contentBrandTile = LayoutInflater.from(this).inflate(R.layout.include_brand_tile, null);
                llBrandTile.addView(contentBrandTile);
                TextView tvTile = (TextView) contentBrandTile.findViewById(R.id.tv_tile);
                tvTile.setText(label);
            }
        }
    }

    @Override
    public void onItemClick(int itemPosition, Object data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Handles the back and more buttons of the view set up in initHead; back finishes the
        // activity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // The more popup is anchored to the more button.
                ShopPopupWindow.showMorePopupWindow(this, btnMore);
                break;
            default:
                break;
        }
    }
}
