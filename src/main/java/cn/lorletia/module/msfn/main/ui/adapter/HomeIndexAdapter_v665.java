/*
 * Builds the home screen list from one HomeIndexInfo, showing up to four fixed sections, each as
 * its own row: a pager of limited-purchase pages, a horizontal strip of new products, one
 * recommended item, and a grid of hot classifies. setList stores the bean, getCount counts the
 * sections whose list is non-null, and getView picks the row builder by position alone, so
 * position 0 is the limited pager and position 3 the grid. Each row builder reads its list from
 * the shared data field, inflates its layout and either attaches a child adapter or binds fields
 * directly. Header taps go through one shared listener that dispatches on view id to open the
 * matching secondary activity.
 */
package cn.lorletia.module.msfn.main.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.entity.ClassifyHotsBean;
import cn.lorletia.module.msfn.main.entity.HomeIndexInfo;
import cn.lorletia.module.msfn.main.entity.LimitPurchasesVOBean;
import cn.lorletia.module.msfn.main.entity.ProductsBeanX;
import cn.lorletia.module.msfn.main.entity.RecommendsBean;
import cn.lorletia.module.msfn.main.ui.home.Category.WhitfieldSellLimitedPolyFragment;
import cn.lorletia.module.msfn.main.ui.homeSecondary.LimitsTimeActivity;
import cn.lorletia.module.msfn.main.ui.homeSecondary.NewProductsActivity;
import cn.lorletia.module.msfn.main.ui.homeSecondary.SmallRecommendActivity;
import cn.lorletia.module.msfn.main.ui.product.ProductInfoActivity;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.widget.HorizontalListView;
import cn.lorletia.module.msfn.widget.SGGridView;

import com.bumptech.glide.Glide;

import java.util.List;

public class HomeIndexAdapter_v665 extends SGBaseAdapter {
    /**
     * Matches the four positions getView handles; getItemViewType returns the position itself, so
     * each section gets its own recycling pool and view types stay in the range 0 to 3.
     */
    private static final int TYPE_COUNT = 4;
    private FragmentActivity context;
    private LayoutInflater inflater;
    private int screenwidth;
    /**
     * Starts as an empty bean so getCount and getView have an object to query before setList runs;
     * setList replaces it wholesale.
     */
    private HomeIndexInfo data = new HomeIndexInfo();


    public HomeIndexAdapter_v665(FragmentActivity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        screenwidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void setList(Object list) {
        // The argument must be a HomeIndexInfo, or the cast throws ClassCastException; a null
        // leaves data null and the next getCount fails. No observers are notified here, so the
        // caller refreshes the list after setting it.
        this.data = (HomeIndexInfo) list;
    }


    @Override
    public int getCount() {
        // Adds one per section whose list is present; for example a bean with products and
        // recommends but no limited purchases or classify hots yields 2.
        int count = 0;
        if (data.getLimitPurchasesVO() != null) {
            count++;
        }
        if (data.getProducts() != null) {
            count++;
        }
        if (data.getRecommends() != null) {
            count++;
        }
        if (data.getClassifyHots() != null) {
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        List list = null;
        // Returns the raw section list for positions 0 to 3, in the same order getView uses, and
        // null for a missing section or any other position.
        switch (position) {
            case 0:
                if (data.getLimitPurchasesVO() != null) {
                    list = data.getLimitPurchasesVO();
                }
                break;
            case 1:
                if (data.getProducts() != null) {
                    list = data.getProducts();
                }
                break;
            case 2:
                if (data.getRecommends() != null) {
                    list = data.getRecommends();
                }
                break;
            case 3:
                if (data.getClassifyHots() != null) {
                    list = data.getClassifyHots();
                }
                break;

        }
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Position alone chooses the section builder; a position outside 0 to 3 leaves view null.
        switch (position) {
            case 0:
                view = getWhitfieldSellLimitedPolyView(position, convertView, parent);
                break;
            case 1:
                view = getNewsGoodsView(position, convertView, parent);
                break;
            case 2:
                view = getRecommendView(position, convertView, parent);
                break;
            case 3:
                view = getProductInfoView(position, convertView, parent);
                break;

        }
        return view;
    }

    private View getNewsGoodsView(int position, View convertView, ViewGroup parent) {
        // Captured as final so the item click listener below indexes the same list that the strip
        // adapter shows.
        final List<ProductsBeanX> sgNewProducts = data.getProducts();
        View view = inflater.inflate(R.layout.include_home_main_limited, null);

        HorizontalListView listView = (HorizontalListView) view.findViewById(R.id.hlvSimpleList);
        HomeMainLimitedAdapter adapter = new HomeMainLimitedAdapter(context);
        adapter.setList(sgNewProducts);
        listView.setAdapter(adapter);

        TextView tvNewProducts = (TextView) view.findViewById(R.id.tv_new_products);
        tvNewProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.openActivity(context, NewProductsActivity.class);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is the index in the strip, used directly on the product list
                // to find the id passed as PRODUCT_ID to the product page.
                ProductsBeanX item = sgNewProducts.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("PRODUCT_ID", item.getId());
                UIHelper.openActivity(context, ProductInfoActivity.class, bundle);
            }
        });
        return view;
    }

    private View getWhitfieldSellLimitedPolyView(int position, View convertView, ViewGroup parent) {
        WhitfieldSellLimitedPolyHolder holder = null;
        List<LimitPurchasesVOBean> goodBenefits = data.getLimitPurchasesVO();
        holder = new WhitfieldSellLimitedPolyHolder();
        View view = inflater.inflate(R.layout.list_item_whitfield_sell_limited_poly, null);
        int width = CommonUtils.getScreenWidth(context);
        double scale = 1.98;
        // Pager height is the screen width divided by 1.98 plus the dip2px result for 35,
        // truncated to int; on a 1080 pixel wide screen the first part is 545.45.
        int height = (int) (width/scale + CommonUtils.dip2px(context, 35));
        TextView tvTimeLimits = (TextView)view.findViewById(R.id.tv_time_limits);
        tvTimeLimits.setOnClickListener(mOnClickListener);
        holder.list_item_viewpager = (ViewPager) view.findViewById(R.id.list_item_viewpager);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.list_item_viewpager.getLayoutParams();
        params.height = height;
        int margin = CommonUtils.dip2px(context, 5);
        // Keeps up to five pages on each side of the current one alive, so swiping among a few
        // limited-purchase pages does not recreate their fragments.
        holder.list_item_viewpager.setOffscreenPageLimit(5);
        holder.list_item_viewpager.setPageMargin(margin);
        // Uses the activity's support fragment manager, so the pages are fragments of the hosting
        // activity rather than of a parent fragment.
        WhitfieldSellLimitedPolyViewPagerFragmentAdapter myadapter = new WhitfieldSellLimitedPolyViewPagerFragmentAdapter(context.getSupportFragmentManager(), holder.list_item_viewpager);
        holder.list_item_viewpager.setAdapter(myadapter);
        // One page per limited-purchase entry, each WhitfieldSellLimitedPolyFragment receiving its
        // bean under the key item1, and addTab notifies the pager after every page. An empty list
        // gives a pager with no pages; the list must be non-null because size() is called on it.
        for (int i = 0; i < goodBenefits.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("item1", goodBenefits.get(i));
            myadapter.addTab("WhitfieldSellLimitedPolyFragment", "WhitfieldSellLimitedPolyFragment", WhitfieldSellLimitedPolyFragment.class, bundle);
        }
        return view;
    }

    private View getRecommendView(int position, View convertView, ViewGroup parent) {
        FindGoodQualityHolder holder = null;
        List<RecommendsBean> recommend = data.getRecommends();
        holder = new FindGoodQualityHolder();
        View view = inflater.inflate(R.layout.list_item_find_good_quality_goods, null);
        holder.iv_recommend = (ImageView) view.findViewById(R.id.iv_recommend);
        holder.tvRecommend = (TextView) view.findViewById(R.id.tv_recommend);
        holder.tvRecommend.setOnClickListener(mOnClickListener);
        int width = CommonUtils.getScreenWidth(context);
        double scale = 1.98;
        // Image height keeps a 1.98 width-to-height ratio, so a 1080 pixel wide screen gives 545;
        // the width of -1 is MATCH_PARENT, filling the row.
        int height = (int) (width/scale);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iv_recommend.getLayoutParams();
        params.height = height;
        params.width = -1;
        holder.iv_recommend.setLayoutParams(params);
        holder.tv_title = (TextView) view.findViewById(R.id.tv_recommend_title);
        holder.tv_desc = (TextView) view.findViewById(R.id.tv_recommend_desc);
        // Only the first recommendation is shown; an empty or null list leaves the row's image and
        // texts as inflated.
        if (recommend != null && recommend.size() > 0) {
            RecommendsBean rb = recommend.get(0);
            Glide.with(context).load(rb.getImage()).into(holder.iv_recommend);
            holder.tv_title.setText(rb.getName());
            holder.tv_desc.setText(rb.getFirstContent());
        }
        return view;
    }

    private View getProductInfoView(int position, View convertView, ViewGroup parent) {
        categoryHolder holder = null;
        List<ClassifyHotsBean> recommend = data.getClassifyHots();
        holder = new categoryHolder();
        View view = inflater.inflate(R.layout.list_item_category, null);
        holder.mGridView = (SGGridView) view.findViewById(R.id.gvw_product);
        // The grid gets a fresh HomeProductListAdapter over the classify hots each time this row
        // is built.
        HomeProductListAdapter adapter = new HomeProductListAdapter(context);
        adapter.setList(recommend);
        holder.mGridView.setAdapter(adapter);
        return view;
    }


    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }


    /**
     * Holders here only group the looked-up views during one build; they are not stored as view
     * tags.
     */
    class WhitfieldSellLimitedPolyHolder {
        ViewPager list_item_viewpager;
        TextView tv_list_item_top_more;
        TextView tv_time_limits;
    }

    class FindGoodQualityHolder {
        ImageView iv_recommend;
        TextView tv_title;
        TextView tv_desc;
        TextView tvRecommend;
    }

    class categoryHolder {
        SGGridView mGridView;
    }

    /**
     * Shared by the time-limits and recommend header texts; the clicked view's id picks the target
     * activity, and any other id does nothing.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_recommend:
                    UIHelper.openActivity(context, SmallRecommendActivity.class);
                    break;
                case R.id.tv_time_limits:
                    UIHelper.openActivity(context, LimitsTimeActivity.class);
                    break;
            }
        }
    };
}
