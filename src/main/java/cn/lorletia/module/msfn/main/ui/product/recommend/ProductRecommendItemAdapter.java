/*
 * Feeds a grid of recommended products. A caller hands in a list, and the adapter keeps at most
 * its first six entries and redraws. getView then inflates or reuses an item view, whose child
 * views are cached in a RecommendHolder tag, and fills the icon, name and price from the entry at
 * that position.
 */
package cn.lorletia.module.msfn.main.ui.product.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.product.ProductRecommend;
import cn.lorletia.module.msfn.widget.glide.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductRecommendItemAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so getCount returns zero before any data is set. It may later hold
     * null, which the count and item lookups treat as empty.
     */
    private List<ProductRecommend> productRecommendList = new ArrayList<>();
    private Context context;

    public ProductRecommendItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Lists longer than six are cut to a subList view of the first six; for example, nine entries
     * leave positions 0 to 5. That view stays backed by the caller's list.
     */
    public void setProductRecommendList(List<ProductRecommend> productRecommendList) {
        if (productRecommendList != null) {
            if (productRecommendList.size() > 6) {
                this.productRecommendList = productRecommendList.subList(0, 6);
            } else {
                this.productRecommendList = productRecommendList;
            }
        } else {
            this.productRecommendList = null;
        }

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return productRecommendList != null ? productRecommendList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null instead of throwing, and getView then leaves the
        // reused view's existing content in place.
        return productRecommendList != null && productRecommendList.size() > position ? productRecommendList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendHolder holder;
        // A view without a tag is treated as fresh, so only views built here, which carry a
        // holder, are reused.
        if (convertView == null || convertView.getTag() == null) {
            holder = new RecommendHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_product_recommend, null);
            holder.pIconView = (ImageView) convertView.findViewById(R.id.iv_p_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_p_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_p_price);
            convertView.setTag(holder);
        } else {
            holder = (RecommendHolder) convertView.getTag();
        }

        ProductRecommend productRecommend = (ProductRecommend) getItem(position);
        if (productRecommend != null) {
            ImageLoaderUtil.INS.loadImageCenterCrop(context, holder.pIconView, productRecommend.getFirstImage());
            holder.nameView.setText(productRecommend.getProductName());
            // The price is prefixed with the yuan sign and concatenated as is, so its format
            // follows the string conversion of whatever getPrice returns.
            holder.priceView.setText("￥" + productRecommend.getPrice());
        }

        return convertView;

    }

    public static class RecommendHolder {
        ImageView pIconView;
        TextView nameView, priceView;
    }
}
