/*
 * Lays out search results two per row: row n maps to products 2n and 2n+1, which fill a left and a
 * right card with image, name, getCreateTime text and price. The list can be replaced or appended
 * to for paging; neither call notifies observers, so the view only changes after
 * notifyDataSetChanged. A tap on a card reports its product id to the SearchProductListener when
 * one is set.
 */
package cn.lorletia.module.msfn.main.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.entity.search.ProductEs;
import cn.lorletia.module.msfn.main.ui.search.SearchProductListener;
import cn.lorletia.module.msfn.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultGridAdapter extends BaseAdapter {

    /**
     * Indexed by product, not by row; setProductEsList keeps the passed list itself, and
     * addProductEsList later appends into it.
     */
    private List<ProductEs> productEsList;
    private Context context;
    private SearchProductListener searchProductListener;

    public SearchResultGridAdapter(Context context) {
        this.context = context;
    }

    public void setProductEsList(List<ProductEs> productEsList) {
        this.productEsList = productEsList;
    }

    public void setSearchProductListener(SearchProductListener listener) {
        this.searchProductListener = listener;
    }

    /**
     * Starts an empty list when none is set yet, so paging can begin without setProductEsList; the
     * argument must not be null, since addAll would throw.
     */
    public void addProductEsList(List<ProductEs> productEsList) {
        if (this.productEsList == null) {
            this.productEsList = new ArrayList<>();
        }
        this.productEsList.addAll(productEsList);
    }

    @Override
    public int getCount() {
        // Rows round up: 5 products give 5/2+1 = 3 rows, the last with only a left card; 4
        // products give 2.
        if(productEsList!=null){
           return productEsList.size()%2==0?productEsList.size()/2:productEsList.size()/2+1;
        }
        return 0;
    }
    @Override
    public Object getItem(int position) {
        // Takes a product index, not a row index, and returns null past the end; getView relies on
        // that null to detect a missing right card.
        return productEsList != null && productEsList.size() > position ? productEsList.get(position) : null;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridHolder holder;
        // Rows are recycled only when tagged with a GridHolder, which caches both cards' views so
        // findViewById runs once per row.
        if (convertView != null && convertView.getTag() != null) {
            holder = (GridHolder) convertView.getTag();
        } else {
            holder = new GridHolder();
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
        // Row 2 reads products 4 and 5; with 5 products getItem(5) is null and the right card is
        // hidden.
        int newPos=position*2;
        final ProductEs leftItem = (ProductEs) getItem(newPos);
        if(leftItem!=null) {
            ImageLoaderUtil.INS.loadImageCenterCrop(context, leftItem.getImage(), holder.leftGoodsImageView);
            holder.leftGoodsNameView.setText(leftItem.getProductName());
            holder.leftSubTextView.setText(""+leftItem.getCreateTime());
            // A price status of 0 shows a fixed placeholder text instead of a price; any other
            // status shows the minimum price formatted by NumberUtil.doubleTrans after a currency
            // sign.
            if(leftItem.getPriceStatus()==0){
                holder.leftMoneyView.setText("待报价");
            }else {
                holder.leftMoneyView.setText("￥ "+ NumberUtil.doubleTrans(leftItem.getMinPrice()));
            }

            // The listener field is read at click time, so a listener set after binding still gets
            // the click.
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
        // The card is made visible again because a recycled row may have hidden it for an odd last
        // row.
        if(rightItem!=null){
            holder.rightView.setVisibility(View.VISIBLE);
            ImageLoaderUtil.INS.loadImageCenterCrop(context, rightItem.getImage(), holder.rightGoodsImageView);
            holder.rightGoodsNameView.setText(rightItem.getProductName());
            holder.rightSubTextView.setText(""+rightItem.getCreateTime());
            if(rightItem.getPriceStatus()==0){
                holder.rightMoneyView.setText("待报价");
            }else {
                holder.rightMoneyView.setText("￥ "+ NumberUtil.doubleTrans(rightItem.getMinPrice()));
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
            // INVISIBLE hides the card but keeps its space in the layout, unlike GONE.
            holder.rightView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds both cards' views of one row; SearchStoreResultGridAdapter binds its rows through this
     * class too.
     */
    public static class GridHolder{
        LinearLayout leftView;
        ImageView leftGoodsImageView;
        TextView leftGoodsNameView;
        TextView leftSubTextView;
        TextView leftMoneyView;
        LinearLayout rightView;
        ImageView rightGoodsImageView;
        TextView rightGoodsNameView;
        TextView rightSubTextView;
        TextView rightMoneyView;
    }

}
