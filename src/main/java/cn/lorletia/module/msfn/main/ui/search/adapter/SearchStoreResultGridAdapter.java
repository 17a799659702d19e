/*
 * Lays out store search results two per row: row n shows products 2n and 2n+1 as a left and a
 * right card with image, store name, getCreateTime text and price, and the right card is hidden
 * when there is no second product. The list is replaced or appended for paging without notifying
 * observers, and taps report the product id to the SearchProductListener when one is set. Cards
 * here show getStoreName and the raw minimum price, where SearchResultGridAdapter shows product
 * names and a formatted price.
 */
package cn.lorletia.module.msfn.main.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.entity.search.ProductEs;
import cn.lorletia.module.msfn.main.ui.search.SearchProductListener;

import java.util.ArrayList;
import java.util.List;

public class SearchStoreResultGridAdapter extends BaseAdapter {
    /**
     * Indexed by product; it is set by reference, and addProductEsList appends into it.
     */
    private List<ProductEs> productEsList;
    private Context context;
    private SearchProductListener searchProductListener;

    public SearchStoreResultGridAdapter(Context context) {
        this.context = context;
    }

    public void setProductEsList(List<ProductEs> productEsList) {
        this.productEsList = productEsList;
    }

    public void setSearchProductListener(SearchProductListener listener) {
        this.searchProductListener = listener;
    }

    /**
     * Creates the list on first append; a null argument would throw from addAll.
     */
    public void addProductEsList(List<ProductEs> productEsList) {
        if (this.productEsList == null) {
            this.productEsList = new ArrayList<>();
        }
        this.productEsList.addAll(productEsList);
    }
    @Override
    public int getCount() {
        // Rows round up: 7 products give 7/2+1 = 4 rows, and the last row holds product 6 alone.
        if(productEsList!=null){
            return productEsList.size()%2==0?productEsList.size()/2:productEsList.size()/2+1;
        }
        return 0;
    }
    @Override
    public Object getItem(int position) {
        // Takes a product index; past the end it gives null, which marks a missing right card in
        // getView.
        return productEsList != null && productEsList.size() > position ? productEsList.get(position) : null;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are bound through SearchResultGridAdapter.GridHolder, whose card fields are
        // LinearLayout to match the casts below.
        SearchResultGridAdapter.GridHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (SearchResultGridAdapter.GridHolder) convertView.getTag();
        } else {
            holder = new SearchResultGridAdapter.GridHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_search_result_grid_warp, null);
            holder.leftView = (LinearLayout) convertView.findViewById(R.id.rl_left);
            holder.leftGoodsImageView = (ImageView) convertView.findViewById(R.id.iv_left_goods_image);
            holder.leftGoodsNameView = (TextView) convertView.findViewById(R.id.tv_left_goods_name);
            holder.leftSubTextView = (TextView) convertView.findViewById(R.id.tv_sub_title_left);
            holder.leftMoneyView = (TextView) convertView.findViewById(R.id.tv_price_left);
            holder.rightView = (LinearLayout) convertView.findViewById(R.id.rl_right);
            holder.rightGoodsImageView = (ImageView) convertView.findViewById(R.id.iv_right_goods_image);
            holder.rightGoodsNameView = (TextView) convertView.findViewById(R.id.tv_right_goods_name);
            holder.rightSubTextView = (TextView) convertView.findViewById(R.id.tv_sub_title_right);
            holder.rightMoneyView = (TextView) convertView.findViewById(R.id.tv_price_right);
            convertView.setTag(holder);
        }
        // Row 3 reads products 6 and 7; with 7 products the right card is hidden.
        int newPos=position*2;
        final ProductEs leftItem = (ProductEs) getItem(newPos);
        // The left card needs no visibility reset, because every row below getCount has a left
        // product.
        if(leftItem!=null) {
            ImageLoaderUtil.INS.loadImageCenterCrop(context, leftItem.getImage(), holder.leftGoodsImageView);
            holder.leftGoodsNameView.setText(leftItem.getStoreName());
            holder.leftSubTextView.setText(""+leftItem.getCreateTime());
            // Status 0 shows a fixed placeholder text; otherwise the minimum price is shown by
            // plain string concatenation, with no currency sign and no NumberUtil formatting.
            if(leftItem.getPriceStatus()==0){
                holder.leftMoneyView.setText("待报价");
            }else {
                holder.leftMoneyView.setText(leftItem.getMinPrice()+"");
            }

            // The listener field is read on click, so a listener set after binding is still used.
            holder.leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchProductListener != null) {
                        searchProductListener.onSearchProductClick(leftItem.getId());
                    }
                }
            });
        }
        //设置右边信息
        final ProductEs rightItem = (ProductEs) getItem(newPos+1);
        // Visibility is reset to VISIBLE because a recycled row may have hidden this card earlier.
        if(rightItem!=null){
            holder.rightView.setVisibility(View.VISIBLE);
            ImageLoaderUtil.INS.loadImageCenterCrop(context, rightItem.getImage(), holder.rightGoodsImageView);
            holder.rightGoodsNameView.setText(rightItem.getStoreName());
            holder.rightSubTextView.setText(""+rightItem.getCreateTime());
            if(rightItem.getPriceStatus()==0){
                holder.rightMoneyView.setText("待报价");
            }else {
                holder.rightMoneyView.setText(rightItem.getMinPrice()+"");
            }
            holder.rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchProductListener != null) {
                        searchProductListener.onSearchProductClick(rightItem.getId());
                    }
                }
            });
        }else {
            // INVISIBLE hides the card but keeps its space in the layout.
            holder.rightView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public static class GridHolder{
        RelativeLayout leftView;
        ImageView leftGoodsImageView;
        TextView leftGoodsNameView;
        TextView leftSubTextView;
        TextView leftMoneyView;
        RelativeLayout rightView;
        ImageView rightGoodsImageView;
        TextView rightGoodsNameView;
        TextView rightSubTextView;
        TextView rightMoneyView;
    }
}
