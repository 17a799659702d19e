/*
 * Splits a list of recommended products into pages of six, builds one RecommendPageView per page
 * and shows them in a ViewPager found in the host activity's layout. Item clicks from every page
 * go through one RecommendItemClickListener field, which forwards to the RecommendClickListener
 * set from outside only when one is set. The constructor looks up all its views in the activity,
 * so the activity's content view must already be set before it is built. setDate may be called
 * repeatedly, and each call replaces the pager adapter; setShow toggles the whole section.
 */
package cn.lorletia.module.msfn.main.ui.product.recommend;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.product.ProductRecommend;
import cn.lorletia.module.msfn.main.ui.product.callback.RecommendClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProductRecommendView {
    private static final int PAGE_SIZE = 6;
    private Activity context;
    private View rootView;
    private ViewPager recommendViewPager;
    private LinearLayout indicatorView;
    private View bannerView;

    private RecommendClickListener recommendClickListener;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Pixel height for 175dp, applied to the banner container when there are three items or fewer.
     */
    private int singleH;
    /**
     * Shared by all pages. It checks recommendClickListener at click time, so a listener set after
     * setDate still receives clicks.
     */
    private RecommendItemClickListener listener = new RecommendItemClickListener() {
        @Override
        public void onProductClick(ProductRecommend productRecommend) {
            if(recommendClickListener != null) {
                recommendClickListener.onRecommendClick(productRecommend);
            }
        }
    };

    public ProductRecommendView(Activity context) {
        this.context = context;
        rootView = context.findViewById(R.id.ll_recommend_);
        bannerView = context.findViewById(R.id.banner_parent);
        recommendViewPager = (ViewPager) context.findViewById(R.id.vp_recommend);
        indicatorView = (LinearLayout) context.findViewById(R.id.rg_indicator);
        singleH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 175, context.getResources().getDisplayMetrics());
    }

    public void setRecommendClickListener(RecommendClickListener recommendClickListener) {
        this.recommendClickListener = recommendClickListener;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Holds a fixed list of page views. instantiateItem adds the view at a position to the pager
     * and returns the view itself as the key, which isViewFromObject compares by identity.
     */
    static class ViewPagerAdapter extends PagerAdapter {

        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }
    }


    public void setDate(List<ProductRecommend> productRecommendList) {

        if (productRecommendList != null) {
            int size = productRecommendList.size();
            // The page count is the ceiling of size over six. 13 items give 13/6+1 = 3 pages,
            // while 12 items take the exact-multiple branch and give 2. An empty list gives 0
            // pages and an empty adapter.
            int page = size / PAGE_SIZE + 1;
            if (size % PAGE_SIZE == 0) {
                page = size / PAGE_SIZE;
            }
            List<View> viewList = new ArrayList<>();
            for (int i = 0; i < page; i++) {
                int startPos = i * PAGE_SIZE;
                int endPos = startPos + PAGE_SIZE;
                if (endPos > size) {
                    endPos = size;
                }

                // Each page receives a subList view of the caller's list. For example, the third
                // page of 13 items has startPos 12 and endPos 18 clamped to 13, so it holds one
                // item.
                List<ProductRecommend> tmpList = productRecommendList.subList(startPos, endPos);
                // Pages are built with the application context rather than the activity.
                RecommendPageView recommendPageView = new RecommendPageView(context.getApplicationContext());
                recommendPageView.setDateAndListener(tmpList, listener);
                viewList.add(recommendPageView);
            }

            // The banner height is changed only in this case; every other size leaves the existing
            // layout height as it is.
            if (page == 1 && size <= 3) {
                ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
                if (lp != null) {
                    lp.height = singleH;
                }
            }

            // A new adapter per load resets the pager position
            viewPagerAdapter = new ViewPagerAdapter(viewList);
            recommendViewPager.setAdapter(viewPagerAdapter);

            viewPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hiding uses GONE, so the section takes no layout space.
     */
    public void setShow(boolean isShow) {

        if(isShow) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }


    }
}
