/*
 * RecyclerView adapter for a home-page group of chosen products. The constructor copies the
 * caller's ArrayList, so later changes to that list are not seen. onCreateViewHolder looks up the
 * item, image, description and price views once per holder. onBindViewHolder loads the image with
 * Glide and shows the name and a "¥ " price only for ids above zero. Each click reads the bound
 * GoodsGroupData from the item view's tag and passes it to the ItemClick callback set through
 * setItemClick.
 */
package cn.lorletia.module.msfn.main.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.home.GoodsGroupData;
import cn.lorletia.module.msfn.utils.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页项目的精选商品组
 */
public class GoodsGroupAdapter extends RecyclerView.Adapter<GoodsGroupAdapter.Holder> {

    private List<GoodsGroupData> homePageChoiceItemList;
    private Context mContext;
    private ItemClick itemClick;

    public GoodsGroupAdapter(Context context, List<GoodsGroupData> itemList) {
        this.mContext = context;
        if (itemList != null) {
            // A shallow ArrayList clone: the list is new, but its GoodsGroupData elements are
            // shared. Passing any List that is not an ArrayList throws ClassCastException.
            homePageChoiceItemList = (List<GoodsGroupData>) ((ArrayList<GoodsGroupData>) itemList).clone();
            int length = itemList != null ? itemList.size() : 0;
        } else {
            homePageChoiceItemList = null;
        }
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_page_choice_product, viewGroup, false);
        Holder holder = new Holder(convertView);

        holder.item = convertView.findViewById(R.id.item);
        holder.imageView = (ImageView) convertView.findViewById(R.id.iv_logo);
        holder.productDesc = (TextView) convertView.findViewById(R.id.tv_product_desc);
        holder.productPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder viewHolder, int i) {
        final GoodsGroupData homePageChoiceItem = this.homePageChoiceItemList.get(i);
        // R.drawable.nopic is shown when the load fails.
        Glide.with(mContext).load(homePageChoiceItem.getImg()).error(R.drawable.nopic).into(viewHolder.imageView);
        // Name and price show only for an id above zero. Otherwise the price is hidden and the
        // name text is cleared.
        if (homePageChoiceItem.getId() > 0) {
            viewHolder.productPrice.setVisibility(View.VISIBLE);
            viewHolder.productDesc.setText(homePageChoiceItem.getName());
            viewHolder.productPrice.setText("¥ " + homePageChoiceItem.getPrice());
        } else {
            viewHolder.productPrice.setVisibility(View.GONE);
            viewHolder.productDesc.setText("");
        }

        // The params object is changed in place. Every position must set leftMargin, because
        // holders are recycled; a holder that once showed position 0 would otherwise keep its 5dp
        // margin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.item.getLayoutParams();
        if (i == 0) {
            params.leftMargin = CommonUtils.dip2px(mContext, 5);
        } else {
            params.leftMargin = CommonUtils.dip2px(mContext, 0);
        }

        // Tagging the view with the current item lets the shared listener pass whichever item the
        // holder shows at click time.
        viewHolder.item.setTag(homePageChoiceItem);
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsGroupData homePageChoiceItem = (GoodsGroupData) v.getTag();
                // A null callback or tag makes the click do nothing.
                if (itemClick != null && homePageChoiceItem != null) {
                    itemClick.itemOnClick(homePageChoiceItem);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor gives zero items.
        return this.homePageChoiceItemList == null ? 0 : this.homePageChoiceItemList.size();
    }


    public interface ItemClick {
        void itemOnClick(GoodsGroupData item);
    }

    /**
     * Its fields are filled in onCreateViewHolder, not in the constructor.
     */
    static class Holder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView productDesc;
        TextView productPrice;
        View item;

        public Holder(View itemView) {
            super(itemView);
        }
    }

}
