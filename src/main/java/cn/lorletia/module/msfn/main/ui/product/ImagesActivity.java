/*
 * Full-screen image pager that swipes through the URLs in the "imageurl" extra. It starts at the
 * page given by the "index" extra and keeps the title as position over count. initView builds the
 * pager with ImagePagerAdapter, which inflates one ImageView per page and loads its URL into it.
 * initView also adds a listener that calls showIndex on every page change. The adapter and
 * showIndex both read imageUrls, so a missing extra becomes an empty array.
 */
package cn.lorletia.module.msfn.main.ui.product;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.widget.glide.ImageLoaderUtil;

/**
 * 商品大图：左右滑动浏览 imageurl 中的图片，从第 index 张开始，标题显示 当前/总数
 */
public class ImagesActivity extends BaseActivity {

    private String[] imageUrls;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_images;
    }

    @Override
    public void initView() {
        imageUrls = getIntent().getStringArrayExtra("imageurl");
        if (imageUrls == null) {
            imageUrls = new String[0];
        }
        // Defaults to the first page when the extra is absent.
        int index = getIntent().getIntExtra("index", 0);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Passing false jumps straight to the page with no scroll animation. The ViewPager clamps
        // an index outside the list to the nearest valid page.
        pager.setCurrentItem(index, false);
        // The title is taken from getCurrentItem rather than index, so it shows the page the pager
        // actually settled on. For example, index 9 with 3 images shows "3/3". This call also
        // covers the start page, where no page change may be reported.
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // position is zero-based, so the first of 4 images shows "1/4".
        titleHandler.setTitle((position + 1) + "/" + imageUrls.length);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    /**
     * Each page object is the ImageView itself, which is why isViewFromObject compares by
     * identity.
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = (ImageView) LayoutInflater.from(ImagesActivity.this)
                    .inflate(R.layout.view_item_banner_image, container, false);
            // The image is loaded when the pager creates the page. The pager creates and drops
            // pages as the user swipes.
            ImageLoaderUtil.INS.loadImage(ImagesActivity.this, imageUrls[position], imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches a page the pager no longer keeps.
            container.removeView((View) object);
        }
    }
}
