/*
 * Pager adapter that shows each FoucsBanner as one image page. The page width is the screen width,
 * and the height comes from the ratio given to the constructor or to updateScale. setAdBannerList
 * swaps the list and the display style. instantiateItem inflates a page for each position, sizes
 * it, forwards taps to the registered listener, and loads the image either center-cropped or
 * through the rounded loader. Because getItemPosition always answers POSITION_NONE, each
 * notifyDataSetChanged rebuilds every page.
 */
package cn.lorletia.module.msfn.main.ui.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.home.FoucsBanner;
import cn.lorletia.module.msfn.widget.glide.ImageLoaderUtil;

import java.util.List;

/**
 * 首页广告位，头部的滑动图
 */
public class AdBannerPagerAdapter extends PagerAdapter {
    private static final String TAG = AdBannerPagerAdapter.class.getSimpleName();
    private Context context;
    private int width;
    private int height;
    private List<FoucsBanner> asList;
    private BannerClickLister onBannerClickLister;
    /**
     * "1" selects center-crop loading; any other value selects loadCircleTransformImage.
     */
    private String showStyle = "1";

    /**
     * Width is refreshed from the display even when the ratio is rejected. A zero on either side
     * returns before height changes, so height keeps its old value, which is 0 when this is called
     * from the constructor.
     */
    public void updateScale(int widthScale, int heightScale) {
        width = getWinWidth();
        if (widthScale == 0 || heightScale == 0) {
            Log.e(TAG, " widthScale == 0 || heightScale ==0 ");
            return;
        }
        // For example, a 1080-pixel width with a 16:9 ratio gives 1080*9/16=607.5, which the int
        // cast truncates to 607.
        height = (int) (width * heightScale * 1f / widthScale * 1f);
        notifyDataSetChanged();
    }

    public AdBannerPagerAdapter(Context context, int widthScale, int heightScale) {
        this.context = context;
        updateScale(widthScale, heightScale);
    }

    public void setOnBannerClickLister(BannerClickLister onBannerClickLister) {
        this.onBannerClickLister = onBannerClickLister;
    }

    public void setAdBannerList(List<FoucsBanner> list, String showStyle) {
        this.asList = list;
        this.showStyle = showStyle;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is instantiated until setAdBannerList supplies a
        // list.
        return asList == null ? 0 : asList.size();
    }

    public Object getItem(int pos) {
        Object item = null;
        // An index past the end returns null instead of throwing.
        if (asList != null && pos < asList.size()) {
            item = asList.get(pos);
        }
        return item;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate all pages on notifyDataSetChanged, so
        // a new list, style or height shows at once.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the ImageView itself, so identity comparison
        // is enough here.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = (ImageView) (LayoutInflater.from(context)
                .inflate(R.layout.view_item_banner_image, container, false));
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // The view is inflated against the container, so it carries layout params to size.
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            imageView.setLayoutParams(lp);
        }
        container.addView(imageView, 0);

        // The position comes from the pager and is below getCount, so this reads asList directly.
        final FoucsBanner adBannerImp = asList.get(position);
        if (adBannerImp != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerClickLister != null) {
                        onBannerClickLister.onBannerClick(position, adBannerImp);
                    }
                }
            });
            String img = adBannerImp.getImage_url() == null ? "" : adBannerImp.getImage_url();
            // A null showStyle also goes to the rounded branch, because the comparison is written
            // "1".equals.
            if ("1".equals(showStyle)) {
                ImageLoaderUtil.INS.loadImageCenterCrop(context, imageView, img);
            }else{
                ImageLoaderUtil.INS.loadCircleTransformImage(context,
                        imageView, img,5);
            }
        }
        return imageView;
    }

    public int getWinWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
