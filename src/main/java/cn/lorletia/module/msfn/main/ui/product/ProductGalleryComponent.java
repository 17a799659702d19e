/*
 * Drives a product image carousel inside the given Activity, using views that must already exist
 * in that activity's layout. The constructor finds the image area, dot row, "n/total" label and
 * related views, makes the gallery as tall as the given width and hides the flash-sale view.
 * setAdapter copies the URLs into images, rebuilds one dot per image and attaches a fresh
 * ProductImagesAdapter. After that, indexSelectedListener keeps the highlighted dot and the label
 * in step with the gallery's selection.
 */
package cn.lorletia.module.msfn.main.ui.product;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.product.adapter.ProductImagesAdapter;
import cn.lorletia.module.msfn.utils.widget.CQEGallery;

import java.util.ArrayList;
import java.util.List;

public class ProductGalleryComponent {

    /** 基本控件 */
    private Activity context;
    /**
     * Pixel size used both as the gallery height and as the width and height of each image cell,
     * so every cell is square.
     */
    private int width;
    private FrameLayout frameProduct;// 商品图片区域
    private FrameLayout flytGallery;
    private LinearLayout linearGuideView;//商品详情界面轮播图上的点
    private CQEGallery viewFlow;
    /**
     * Replaced by a new instance on every setAdapter call that has at least one URL.
     */
    private ProductImagesAdapter adapter;

    /** 商品图片 */
    private ArrayList<String> images = new ArrayList<>();
    private String item;
    // 记录当前指引的位置
    private int lastIndex;

    // 商品图片轮播图上的点
    private AdapterView.OnItemSelectedListener indexSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // 切换指引
            linearGuideView.getChildAt(lastIndex).setBackgroundResource(R.mipmap.ic_banner_unselect);
            lastIndex = position;
            linearGuideView.getChildAt(lastIndex).setBackgroundResource(R.mipmap.ic_banner_select);

            // The label is 1-based: selecting position 2 of 5 images shows "3/5".
            int total = images != null ? images.size() : 0;
            String index = (position + 1) + "/" + total;
            (imageIndexView).setText(index);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    private RelativeLayout secKillView;// 秒杀
    private TextView imageIndexView;
    private TextView hourTextView;
    private TextView minTextView;
    private TextView secTextView;

    /**
     *
     *  初始化控件
     */
    public ProductGalleryComponent(Activity context, int width) {
        this.context = context;
        this.width = width;

        frameProduct = (FrameLayout) context.findViewById(R.id.flyt_gallery);
        linearGuideView = (LinearLayout) context.findViewById(R.id.llyt_guide);
        viewFlow = (CQEGallery) context.findViewById(R.id.gry_product_image);
        secKillView = (RelativeLayout) context.findViewById(R.id.rl_sec_kill);
        hourTextView = (TextView) context.findViewById(R.id.tv_hour);
        minTextView = (TextView) context.findViewById(R.id.tv_min);
        secTextView = (TextView) context.findViewById(R.id.tv_sec);
        imageIndexView = (TextView) context.findViewById(R.id.tv_image_index);

        // Height is set to the same value as the width passed in, giving a square picture area.
        viewFlow.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.width / 1));
        viewFlow.setOnItemSelectedListener(indexSelectedListener);

        secKillView.setVisibility(View.GONE);
    }

    /**
     *  商品图片数据设置
     * @param imageUrlList
     */
    public void setAdapter(List<String> imageUrlList) { // 参数，图片集合
        // Clearing first makes repeated calls replace the images rather than append to them. The
        // adapter gets this same list object through setList, so clearing also empties what the
        // current adapter reads.
        images.clear(); // 清空

        // Null or empty input shows nothing new and keeps the previous adapter and area
        // visibility.
        if (imageUrlList != null && imageUrlList.size() > 0) {
            images.addAll(imageUrlList); // 增添所有
            frameProduct.setVisibility(View.VISIBLE); // 将商品图片区域显示出来
            initGuideView(); // 执行初始化指引
            linearGuideView.setVisibility(View.VISIBLE);
            // Cells get the same width and height, matching the square gallery set up in the
            // constructor.
            adapter = new ProductImagesAdapter(context, width / 1, width / 1);
            adapter.setList(images);
            viewFlow.setAdapter(adapter);
        }

        // Dots are hidden for zero or one image, and shown above for more. Null input leaves their
        // visibility unchanged.
        if (imageUrlList != null && imageUrlList.size() <= 1) {
            linearGuideView.setVisibility(View.GONE);
        }
    }

    //产品详情的轮播图指引
    private void initGuideView() {
        // Selection restarts at the first image, and the dots are rebuilt from scratch so their
        // count matches the new list.
        lastIndex = 0;
        linearGuideView.removeAllViews();
        int total = images.size();
        LinearLayout.LayoutParams guideParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // All dots share one LayoutParams whose right margin uses the dp6 dimension as the gap
        // between dots.
        int guideWidth = context.getResources().getDimensionPixelSize(R.dimen.dp6);
        guideParams.rightMargin = guideWidth;
        // Creates one unselected dot per image. Callers must ensure images is non-empty, because
        // child 0 is highlighted right after this loop; setAdapter only calls this after that
        // check.
        for (int i = 0; i < total; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.mipmap.ic_banner_unselect);
            imageView.setLayoutParams(guideParams);
            linearGuideView.addView(imageView);
        }
        // 设定当前指引
        linearGuideView.getChildAt(lastIndex).setBackgroundResource(R.mipmap.ic_banner_select);

        // The label starts at the first image, so 4 images show "1/4".
        String index = "1" + "/" + total;
        (imageIndexView).setText(index);
    }

    /**
     *  销毁
     */
    public void destroy() {
        if (viewFlow != null) {
            recycleBitmap2Product(viewFlow, images);
        }
    }

    private void recycleBitmap2Product(CQEGallery viewFlow, ArrayList<String> imageUrl) {
        if (imageUrl != null) {
            int size = imageUrl.size();
            ImageView imageView;
            for (int i = 0; i < size; ++i) {
                item = imageUrl.get(i);
                imageView = (ImageView) viewFlow.findViewWithTag(item);
            }
        }
    }
}
