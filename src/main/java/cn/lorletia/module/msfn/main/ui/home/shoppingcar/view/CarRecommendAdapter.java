/*
 * Feeds recommended products into a grid. It keeps at most the first six items of the list it is
 * given. Each cell shows the image, name and a price prefixed with "￥". Rows are recycled through
 * a RecommendHolder stored in the view tag, and null or out-of-range lists are treated as empty
 * rather than failing.
 */
package cn.lorletia.module.msfn.main.ui.home.shoppingcar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.models.product.ProductRecommend;

import java.util.ArrayList;
import java.util.List;

public class CarRecommendAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list; setRecommendList can later set it to null, so every reader checks
     * for null.
     */
    private List<ProductRecommend> productRecommendList = new ArrayList<>();

    public CarRecommendAdapter(Context context) {
        this.context = context;
    }

    public void setRecommendList(List<ProductRecommend> list) {
        if (list != null) {
            // A list of ten items keeps positions 0 to 5. subList returns a view of the caller's
            // list rather than a copy, and shorter lists are stored as given.
            if (list.size() > 6) {
                this.productRecommendList = list.subList(0, 6);
            } else {
                this.productRecommendList = list;
            }
        } else {
            // A null list is stored as null; getCount then reports 0 and getItem returns null.
            this.productRecommendList = null;
        }
        // Tells the grid to re-query count and views after any list change, including a change to
        // null.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return productRecommendList != null ? productRecommendList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the position is past the end, for example position
        // 6 with six items.
        return (productRecommendList != null && productRecommendList.size() > position)
                ? productRecommendList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendHolder recommendHolder;
        // A recycled row is reused only if it carries a holder in its tag; otherwise a new row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            recommendHolder = (RecommendHolder) convertView.getTag();
        } else {
            recommendHolder = new RecommendHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_car_product_recommend, null);
            recommendHolder.pIconView = (ImageView) convertView.findViewById(R.id.iv_p_icon);
            recommendHolder.nameView = (TextView) convertView.findViewById(R.id.tv_p_name);
            recommendHolder.priceView = (TextView) convertView.findViewById(R.id.tv_p_price);
            recommendHolder.descView = (TextView) convertView.findViewById(R.id.tv_p_name_desc);
            recommendHolder.selfSupportView = (ImageView) convertView.findViewById(R.id.iv_self_support);

            // Storing the holder lets later getView calls skip the findViewById lookups.
            convertView.setTag(recommendHolder);
        }

        ProductRecommend recommend = (ProductRecommend) getItem(position);
        if (recommend != null) {
            ImageLoaderUtil.INS.loadImageCenterCrop(context, recommendHolder.pIconView, recommend.getImageUrl());
            recommendHolder.nameView.setText(recommend.getName());
            // The price is shown after a fullwidth yen sign, so a price of 12.5 is shown as
            // "￥12.5".
            recommendHolder.priceView.setText("￥" + recommend.getPrice());
        }
        return convertView;
    }

    /**
     * Caches the child views of one grid cell so they are looked up only once per inflated row.
     */
    public static class RecommendHolder {
        ImageView pIconView;
        TextView nameView;
        TextView priceView;
        TextView descView;
        ImageView selfSupportView;
    }
}
