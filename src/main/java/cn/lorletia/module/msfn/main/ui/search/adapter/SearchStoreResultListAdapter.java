/*
 * Backs a list of store search results: each row shows a store's logo, name and type badge, plus
 * up to three product thumbnails with prices, or a no-products notice. Data comes in through
 * setProductEsList or is appended page by page with addProductEsList. getCount and getItem read
 * that same list. Neither setter sends a change notification, so callers refresh the list view
 * themselves. getView binds one ProductEs to a row. Tapping a thumbnail reads the commodity stored
 * on that view and passes its id to the SearchProductListener, if one is set.
 */
package cn.lorletia.module.msfn.main.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.entity.search.ProductEs;
import cn.lorletia.module.msfn.main.entity.search.SearchStoreOfcommodity;
import cn.lorletia.module.msfn.main.ui.search.SearchProductListener;
import cn.lorletia.module.msfn.utils.NumberUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SearchStoreResultListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored by reference, so once a list has been set, addProductEsList appends into the caller's
     * own list; it stays null until it is set or appended to.
     */
    private List<ProductEs> productEsList;
    /**
     * Optional; thumbnail taps do nothing while it is null.
     */
    private SearchProductListener searchProductListener;

    public SearchStoreResultListAdapter(Context context) {
        this.context = context;
    }

    public void setProductEsList(List<ProductEs> productEsList) {
        this.productEsList = productEsList;
    }

    public void setSearchProductListener(SearchProductListener searchProductListener) {
        this.searchProductListener = searchProductListener;
    }

    /**
     * Creates the list lazily so that appending works before any set call. For example, two
     * appended pages of 20 give a count of 40; no change notification is sent.
     */
    public void addProductEsList(List<ProductEs> productEsList) {
        if (this.productEsList == null) {
            this.productEsList = new ArrayList<>();
        }
        this.productEsList.addAll(productEsList);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can be attached before any data arrives.
        return this.productEsList != null ? this.productEsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null rather than throwing, and getView skips binding
        // for a null item.
        return this.productEsList != null && position < getCount() ? this.productEsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id moves with its row whenever items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListHolder holder;
        // A holder is taken from the recycled view only when that view carries a tag; otherwise
        // the row layout is inflated and every child view is looked up by id.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_search_store_list, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_search_store_logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.shopTypeView = (ImageView) convertView.findViewById(R.id.iv_search_store_type);
            holder.btnToShop = (Button) convertView.findViewById(R.id.btn_search_to_shop);
            holder.productLeftView = (ImageView) convertView.findViewById(R.id.iv_search_store_product_left);
            holder.productCenterView = (ImageView) convertView.findViewById(R.id.iv_search_store_product_center);
            holder.productRightView = (ImageView) convertView.findViewById(R.id.iv_search_store_product_right);
            holder.llAllProduct = (LinearLayout)  convertView.findViewById(R.id.ll_all_product);
            holder.tvNotProduct = (TextView)  convertView.findViewById(R.id.tv_not_product);
            holder.tvLeftPrice = (TextView)  convertView.findViewById(R.id.iv_search_store_product_left_price);
            holder.tvCenterPrice = (TextView)  convertView.findViewById(R.id.iv_search_store_product_center_price);
            holder.tvRightPrice = (TextView)  convertView.findViewById(R.id.iv_search_store_product_right_price);
        } else {
            holder = (ListHolder) convertView.getTag();
        }
        // A null item, which getItem gives past the end, leaves the row returned as it is, without
        // binding.
        ProductEs productEs = (ProductEs) getItem(position);
        if (productEs != null) {
            // A null or empty image URL leaves the logo view showing whatever it already held.
            if (productEs.getImage() != null && !productEs.getImage().equals("")) {
                ImageLoaderUtil.INS.loadImageCenterCrop(context, productEs.getImage(), holder.logoView);
            }
            holder.nameView.setText(productEs.getStoreName());
            // Type 1 and type 2 each pick one of two mipmap badges; 0 and any other value leave
            // the badge view untouched.
            if (productEs.getType() != 0){
                if (productEs.getType() == 1){
                    Glide.with(context).load(R.mipmap.iv_search_store_wholesale).into(holder.shopTypeView);
                }
                else if(productEs.getType() == 2){
                    Glide.with(context).load(R.mipmap.iv_search_store_direct).into(holder.shopTypeView);
                }
            }
            // A missing or empty product list swaps the thumbnail strip for the no-products text.
            if (productEs.getProductCommodityList() == null || productEs.getProductCommodityList().size() == 0){
                holder.llAllProduct.setVisibility(View.GONE);
                holder.tvNotProduct.setVisibility(View.VISIBLE);
            }
            else{
                holder.llAllProduct.setVisibility(View.VISIBLE);
                holder.tvNotProduct.setVisibility(View.GONE);
                //有的店铺只有一，两个商品
                holder.productLeftView.setWillNotDraw(true);
                holder.productRightView.setWillNotDraw(true);
                holder.productCenterView.setWillNotDraw(true);

                // One listener serves all three slots. It reads the commodity stored under the
                // tapped view's own id, which each case below sets before attaching it.
                View.OnClickListener onclick = new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        SearchStoreOfcommodity entity = (SearchStoreOfcommodity) v.getTag(v.getId());
                        if (searchProductListener != null && entity != null) {
                            searchProductListener.onSearchProductClick(entity.getId());
                        }
                    }
                };

                // 按商品数量从右往左依次填充（各分支有意贯穿）
                switch (Math.min(productEs.getProductCommodityList().size(), 3)) {

                    // Three products fill right, center and left. Two fill center and left, and
                    // one fills left only. More than three are treated as three and show the
                    // first three.
                    case 3:
                        holder.productRightView.setWillNotDraw(false);
                        holder.productRightView.setOnClickListener(onclick);
                        // Keying the tag by the view's own id matches the lookup in onclick; this
                        // form of setTag needs an application resource id as its key, which an
                        // R.id value provides.
                        holder.productRightView.setTag(holder.productRightView.getId(), productEs.getProductCommodityList().get(2));
                        ImageLoaderUtil.INS.loadImageCenterCrop(context, productEs.getProductCommodityList().get(2).getImage(), holder.productRightView);
                        // A price status of 0 shows the fixed placeholder text instead of a price.
                        // Any other status shows the yuan sign followed by the minimum price
                        // formatted by NumberUtil.doubleTrans.
                        if (productEs.getProductCommodityList().get(2).getPriceStatus() == 0){
                            holder.tvRightPrice.setText("待报价");
                        }
                        else{
                            holder.tvRightPrice.setText("￥ " + NumberUtil.doubleTrans(productEs.getProductCommodityList().get(2).getMinPrice()));
                        }
                    case 2:
                        holder.productCenterView.setWillNotDraw(false);
                        holder.productCenterView.setOnClickListener(onclick);
                        holder.productCenterView.setTag(holder.productCenterView.getId(), productEs.getProductCommodityList().get(1));
                        ImageLoaderUtil.INS.loadImageCenterCrop(context, productEs.getProductCommodityList().get(1).getImage(), holder.productCenterView);
                        if (productEs.getProductCommodityList().get(1).getPriceStatus() == 0){
                            holder.tvCenterPrice.setText("待报价");
                        }
                        else{
                            holder.tvCenterPrice.setText("￥ " + NumberUtil.doubleTrans(productEs.getProductCommodityList().get(1).getMinPrice()));
                        }
                    case 1:
                        holder.productLeftView.setWillNotDraw(false);
                        holder.productLeftView.setOnClickListener(onclick);
                        holder.productLeftView.setTag(holder.productLeftView.getId(), productEs.getProductCommodityList().get(0));
                        ImageLoaderUtil.INS.loadImageCenterCrop(context, productEs.getProductCommodityList().get(0).getImage(), holder.productLeftView);
                        if (productEs.getProductCommodityList().get(0).getPriceStatus() == 0){
                            holder.tvLeftPrice.setText("待报价");
                        }
                        else{
                            holder.tvLeftPrice.setText("￥ " + NumberUtil.doubleTrans(productEs.getProductCommodityList().get(0).getMinPrice()));
                        }
                    default:
                        break;
                }
            }

        }
        // Whether newly inflated or recycled, the row is returned even when no item was bound.
        return convertView;
    }

    /**
     * Holds the row's child views so that a tagged recycled row needs no further findViewById
     * calls.
     */
    public static class ListHolder {
        ImageView logoView;
        TextView nameView;
        ImageView shopTypeView;
        Button btnToShop;
        ImageView productLeftView;
        ImageView productCenterView;
        ImageView productRightView;
        LinearLayout llAllProduct;
        TextView tvNotProduct;
        TextView tvLeftPrice;
        TextView tvCenterPrice;
        TextView tvRightPrice;
    }
}
