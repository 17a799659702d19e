/*
 * Shows search results one product per row with image, name, getCreateTime text, price and two
 * counters, and forwards row taps to the SearchProductListener with the product id. Products can
 * be replaced or appended for paging, and neither call notifies observers, so the list only
 * changes after notifyDataSetChanged.
 */
package cn.lorletia.module.msfn.main.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.entity.search.ProductEs;
import cn.lorletia.module.msfn.main.ui.search.SearchProductListener;
import cn.lorletia.module.msfn.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultListAdapter extends BaseAdapter {
    /**
     * Kept by reference; addProductEsList appends into whichever list was set last.
     */
    private List<ProductEs> productEsList;
    private Context context;
    private SearchProductListener searchProductListener;

    public SearchResultListAdapter(Context context) {
        this.context = context;
    }

    public void setProductEsList(List<ProductEs> productEsList) {
        this.productEsList = productEsList;
    }

    public void setSearchProductListener(SearchProductListener listener) {
        this.searchProductListener = listener;
    }
    /**
     * Creates the list on first use; a null argument would throw from addAll.
     */
    public void addProductEsList(List<ProductEs> productEsList) {
        if (this.productEsList == null) {
            this.productEsList = new ArrayList<>();
        }
        this.productEsList.addAll(productEsList);
    }
    @Override
    public int getCount() {
        return productEsList != null ? productEsList.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        // Bounded by getCount, which here equals the list size, so positions past the end give
        // null.
        return productEsList != null && position < getCount() ? productEsList.get(position) : null;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListHolder holder;
        // A ListHolder is taken from the view's tag when one is present; otherwise the row is
        // inflated and its views are looked up.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ListHolder) convertView.getTag();
        } else {
            holder = new ListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_search_list, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_goods);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.pDescView = (TextView) convertView.findViewById(R.id.tv_specification);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.receiverDescView = (TextView) convertView.findViewById(R.id.tv_receive_desc);
            holder.parseDescView = (TextView) convertView.findViewById(R.id.tv_parse_desc);
        }
        final ProductEs productEs = (ProductEs) getItem(position);
        // When the position has no product, the row comes back with whatever content its views
        // already hold.
        if(productEs!=null){
            ImageLoaderUtil.INS.loadImageCenterCrop(context,productEs.getImage(),holder.logoView);
            holder.nameView.setText(productEs.getProductName());
            holder.pDescView.setText(""+productEs.getCreateTime());
            // Status 0 shows a fixed placeholder text instead of a price; otherwise the minimum
            // price goes through NumberUtil.doubleTrans with a currency sign in front.
            if(productEs.getPriceStatus()==0){
                holder.priceView.setText("待报价");
            }else {
                holder.priceView.setText("￥ "+ NumberUtil.doubleTrans(productEs.getMinPrice()));
            }
            // Both counter texts are built from getClickCount, each followed by its own suffix
            // text.
            holder.receiverDescView.setText(productEs.getClickCount()+"人收货");
            holder.parseDescView.setText(productEs.getClickCount()+"好评");
            // The whole row is the tap target, and the listener field is looked up only when the
            // tap happens.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchProductListener != null) {
                        searchProductListener.onSearchProductClick(productEs.getId());
                    }
                }
            });
        }

        return convertView;
    }
    /**
     * Caches the row's views so that rebinding can skip findViewById.
     */
    public static class ListHolder{
        ImageView logoView;
        TextView nameView;
        TextView pDescView;//描述
        TextView priceView;
        TextView receiverDescView;
        TextView parseDescView;
    }
}
