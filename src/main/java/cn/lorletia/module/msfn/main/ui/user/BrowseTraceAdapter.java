/*
 * Feeds browsing-history entries to a StickyListHeadersListView, drawing one row per entry and one
 * date header per group. Rows and headers read the entry list that setHistoryList installs.
 * getHeaderId returns each entry's group id, and rows sharing an id sit under one header that
 * shows the entry's date label. The mode field, switched by the owning activity, decides whether
 * rows show a check icon. Clicks on that icon change the entry's check flag and report the
 * select-all state back to the activity, and getCheckAndDeleteList removes the checked entries.
 */
package cn.lorletia.module.msfn.main.ui.user;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.history.ProductHistory;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 浏览历史
 */
public class BrowseTraceAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * This is the same list object the activity passes in, so removals made here are also visible
     * through the activity's list; it is null until setHistoryList is called.
     */
    private List<ProductHistory> pHistoryList;
    private LayoutInflater inflater;
    /**
     * Mode 0 shows plain rows; mode 1 shows the check icon on each row.
     */
    private int mode = 0;
    private BrowseTraceActivity context;

    public BrowseTraceAdapter(BrowseTraceActivity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setHistoryList(List<ProductHistory> pHistoryList) {
        this.pHistoryList = pHistoryList;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        // Reuses a recycled header view when it carries a holder; otherwise it inflates the header
        // layout and stores a new holder as its tag.
        if (convertView != null && convertView.getTag() != null) {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        } else {
            headerViewHolder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.view_item_browse_product_header, null);

            headerViewHolder.dateView = (TextView) convertView
                    .findViewById(R.id.tv_head_date);

            convertView.setTag(headerViewHolder);
        }

        ProductHistory productHistory = (ProductHistory) getItem(position);
        if (productHistory != null) {
            headerViewHolder.dateView.setText(productHistory
                    .getDateTime());
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        ProductHistory productHistory = (ProductHistory) getItem(position);
        // Rows next to each other with equal ids share one header; the id is the hash of the row's
        // date string, set by the activity.
        return productHistory != null ? productHistory
                .getGroupId() : 0;
    }

    @Override
    public int getCount() {
        return pHistoryList != null ? pHistoryList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return pHistoryList != null ? pHistoryList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as ids, so ids shift when rows are removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ProductHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ProductHolder) convertView.getTag();
        } else {
            holder = new ProductHolder();
            convertView = inflater.inflate(R.layout.view_browse_product,
                    null);

            holder.ivSelect = (ImageView) convertView
                    .findViewById(R.id.product_selected);

            holder.goodsImageView = (ImageView) convertView
                    .findViewById(R.id.product_icon);
            holder.tvStatus = (TextView) convertView
                    .findViewById(R.id.product_status);
            holder.goodsNameView = (TextView) convertView
                    .findViewById(R.id.product_name);
            holder.specificationView = (TextView) convertView
                    .findViewById(R.id.tv_specification);
            holder.tvPrice = (TextView) convertView
                    .findViewById(R.id.product_price);
            convertView.setTag(holder);
        }

        ProductHistory info = (ProductHistory) getItem(position);

        holder.goodsNameView.setText(info.getName());
        if(!TextUtils.isEmpty(info.getPrice())){
            // Prices set by the activity's getHistory already have their comma turned into ~, so
            // 10,30 arrives as 10~30 and shows as ¥ 10~30. A price that still holds a comma shows
            // as ¥ 10~¥ 30 for 10,30, or as ¥ 10 for 10,10.
            String[] prices = info.getPrice().split(",");
            if(prices.length>1){
                if(prices[0].equals(prices[1])){
                    holder.tvPrice.setText("¥ "+prices[0]);
                }else{
                    holder.tvPrice.setText("¥ "+prices[0]+"~¥ "+prices[1]);
                }
            }else{
                holder.tvPrice.setText("¥ "+info.getPrice());
            }
        }else{
            holder.tvPrice.setText("");
        }
        if( !TextUtils.isEmpty(info.getImageUrl())){
            Glide.with(context).load(info.getImageUrl().split(";")[0]).into(holder.goodsImageView);
        }else{
            // Loading null still goes through Glide for this view, so a recycled row drops the
            // previous product's image.
            Glide.with(context).load((String) null).into(holder.goodsImageView);
        }


        if(mode==1){
            holder.ivSelect.setVisibility(View.VISIBLE);
            if(info.isCheck()){
                holder.ivSelect.setImageResource(R.mipmap.ic_checked_t);
            }else{
                holder.ivSelect.setImageResource(R.mipmap.ic_checked_f);
            }
        }else{
            // Outside edit mode the icon is hidden and the drawn entry's check is cleared, so
            // leaving edit mode unchecks rows as they are redrawn.
            holder.ivSelect.setVisibility(View.GONE);
            info.setCheck(false);
        }

        // The click handler reads the entry from the icon's tag, which is reset on every bind of a
        // recycled view.
        holder.ivSelect.setTag(info);
        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  ProductHistory info = (ProductHistory) v.getTag();
                  // Checking an entry sets the activity's select-all icon only once every entry is
                  // checked; unchecking always resets that icon to unselected.
                  if(!info.isCheck()){

                            info.setCheck(true);
                            ((ImageView)v).setImageResource(R.mipmap.ic_checked_t);

                              boolean allTrue=true;
                          for (ProductHistory productInfo : pHistoryList) {
                              if(!productInfo.isCheck()){
                                  allTrue=false;
                                  break;
                              }
                          }

                            if(allTrue){
                                context.setAllSelected(allTrue);
                            }
                  }else{
                      info.setCheck(false);
                      ((ImageView)v).setImageResource(R.mipmap.ic_checked_f);
                      context.setAllSelected(false);
                  }
            }
        });


        return convertView;
    }

    /**
     * Collects the ids of checked entries in list order, removes those entries from the list, and
     * redraws; the caller then deletes the ids from storage.
     */
    public List<Integer> getCheckAndDeleteList(){
        List<Integer> list=new ArrayList<>();
        List<ProductHistory> deleteList=new ArrayList<>();
        for (ProductHistory productHistory : pHistoryList) {
            if(productHistory.isCheck()){
                list.add(productHistory.getId());
                deleteList.add(productHistory);
            }
        }
        pHistoryList.removeAll(deleteList);
        notifyDataSetChanged();
        return list;
    }

    /**
     * Holds the views of one product row, kept as the row's tag to skip repeated lookups.
     */
    static class ProductHolder {
        ImageView goodsImageView;
        TextView goodsNameView;
        TextView specificationView;
        TextView tvStatus;
        TextView tvPrice;
        ImageView ivSelect;
    }

    static class HeaderViewHolder {
        TextView dateView;
    }

    /**
     * Read by the activity's title button to decide which mode to switch to.
     */
    public int getMode() {
        return mode;
    }
}
