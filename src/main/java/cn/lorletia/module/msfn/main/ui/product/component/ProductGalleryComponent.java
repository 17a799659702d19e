/*
 * Binds a list of product images, optionally led by an ad image, to an SGGallery from the activity
 * layout and keeps a row of indicator dots in step with the selected item. The constructor looks
 * up views that must already be in the activity's content view and sizes the gallery. setAdapter
 * rebuilds the image list, rebuilds the dots through initGuideView and updateIndicateView, and
 * installs a new ProductImagesAdapter. After that, each selection goes through the listener, which
 * stores the index and redraws the dots with changeIndicator.
 */
package cn.lorletia.module.msfn.main.ui.product.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.product.ProductAd;
import cn.lorletia.module.msfn.main.entity.product.ProductImage;
import cn.lorletia.module.msfn.main.ui.product.adapter.ProductImagesAdapter;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.widget.SGGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品轮播图
 */
public class ProductGalleryComponent {
    private Activity context;
    private FrameLayout frameProduct;
    private LinearLayout linearGuide;
    private SGGallery viewFlow;
    private ProductImagesAdapter adapter;
    private List<ProductImage> images = new ArrayList<>();
    private int width = 0;
    private int height = 0;
    private int lastIndex;

    /**
     * On each selection the index is stored in lastIndex, the dot at that position is widened, and
     * the adapter is told to redraw.
     */
    private AdapterView.OnItemSelectedListener indexSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            lastIndex = i;
            changeIndicator(i);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    public ProductGalleryComponent(Activity activity) {
        this.context = activity;
        // Height comes from CommonUtils.getScreenWidth and width from the display metrics; both
        // are passed to each new adapter.
        height = CommonUtils.getScreenWidth(activity);
        width = activity.getResources().getDisplayMetrics().widthPixels;
        frameProduct = (FrameLayout) activity.findViewById(R.id.flyt_gallery);
        linearGuide = (LinearLayout) activity.findViewById(R.id.llyt_guide);
        viewFlow = (SGGallery) activity.findViewById(R.id.gry_product_image);
        // The gallery fills its parent's width, and its height is fixed to the value computed
        // above.
        viewFlow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        viewFlow.setOnItemSelectedListener(indexSelectedListener);
    }


    public SGGallery getSGGallery() {
        return this.viewFlow;
    }

    /**
     * Any earlier images are discarded. The ad image, when present, goes first with type 1, so it
     * takes index 0 and gets its own dot.
     */
    public void setAdapter(List<ProductImage> products, ProductAd productAd) {
        images.clear();
        if (productAd != null) {
            ProductImage productImage = new ProductImage();
            productImage.setUrl(productAd.getAdImg());
            productImage.setType(1);
            images.add(productImage);
        }
        // The frame is shown only when products has at least one entry. An ad with no products
        // leaves the frame hidden and installs no adapter.
        if (products != null && products.size() > 0) {
            images.addAll(products);
            frameProduct.setVisibility(View.VISIBLE);
            initGuideView();
            adapter = new ProductImagesAdapter(context, width, height);
            adapter.setList(images);
            viewFlow.setAdapter(adapter);
        } else {
            frameProduct.setVisibility(View.GONE);
        }
        // This runs after updateIndicateView, so it hides the dots whenever products has at most
        // one entry. For example, an ad plus one product gives two dots, which are first shown and
        // then hidden here.
        if (products != null && products.size() <= 1) {
            linearGuide.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化
     */
    private void initGuideView() {
        lastIndex = 0;
        linearGuide.removeAllViews();
        int guideSize = images.size();
        updateIndicateView(guideSize);
    }


    /**
     * 活动修改导航视图
     */
    private void updateIndicateView(int guideSize) {
        linearGuide.removeAllViews();
        for (int i = 0; i < guideSize; i++) {
            // Each dot's id is set to its position, so child index and id match.
            View view = LayoutInflater.from(context).inflate(R.layout.item_view_radio, null);
            view.setId(i);
            linearGuide.addView(view);
        }
        // A single dot is hidden; otherwise the row is shown.
        if (guideSize == 1) {
            linearGuide.setVisibility(View.GONE);
        } else {
            linearGuide.setVisibility(View.VISIBLE);
        }
        // Highlights the first dot, matching the reset of lastIndex to 0.
        changeIndicator(0);
    }

    /**
     * 更新导航小圆点
     */
    private void changeIndicator(int position) {
        int count = 0;
        if (images != null) {
            count = images.size();
        }
        // Plain dots are 5x5 dp and the selected dot is 15x5 dp, with 5 dp side margins on both.
        final LinearLayout.LayoutParams defaultLp = new LinearLayout.LayoutParams(dp2px(context, 5f), dp2px(context, 5f));
        defaultLp.setMargins(dp2px(context, 5f), 0, dp2px(context, 5f), 0);
        final LinearLayout.LayoutParams selLp = new LinearLayout.LayoutParams(dp2px(context, 15f), dp2px(context, 5f));
        selLp.setMargins(dp2px(context, 5f), 0, dp2px(context, 5f), 0);
        // Nothing changes when the position is past the end or there are fewer than two images, so
        // a lone dot keeps its inflated look.
        if (position < count && count > 1) {
            int radioCount = linearGuide.getChildCount();
            for (int i = 0; i < radioCount; i++) {
                View view = linearGuide.getChildAt(i);
                if (i == position) {
                    view.setLayoutParams(selLp);
                    view.setBackgroundResource(R.color.color_666666);
                } else {
                    view.setBackgroundResource(R.color.color_dddddd);
                    view.setLayoutParams(defaultLp);
                }
            }
        }
    }

    public int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 5 dp at density 2.75 gives 13.75 +
        // 0.5 = 14.25, which becomes 14.
        return (int) (dp * scale + 0.5f);
    }

    public void destroy() {

    }
}
