/*
 * Binds a list of CouponProductsBean items to grid cells built from gridview_item_specia: each
 * cell shows a square image loaded with Glide, the product name, and the minimum price split
 * around its decimal point. Tapping a cell opens ProductInfoActivity with the item's id in a
 * Bundle under "PRODUCT_ID". The image size and the price format string are read once in the
 * constructor and reused for every cell. setList swaps the data without refreshing the view, while
 * updateListView swaps it and notifies the grid.
 */
package cn.lorletia.module.msfn.main.ui.user.platform.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.ui.product.ProductInfoActivity;
import cn.lorletia.module.msfn.main.ui.user.platform.eneity.CouponProductsBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PlaformAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Context mContext;
    private final RelativeLayout.LayoutParams params;
    private final String mFreight;

    private List<CouponProductsBean> mList = new ArrayList<>();  //数据源

    public PlaformAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        mContext = context;
        int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.dp8);
        // The image side is half of what is left of the screen width after subtracting the dp8
        // dimension. For example, a 1080 px screen with a 24 px dimension gives (1080 - 24) / 2.0
        // = 528, so each cell is 528 × 528.
        imageWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels - imageWidth) / 2.0);
        // This single LayoutParams instance is shared by the image of every cell.
        params = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
        // This is a format string that receives the integer part of the price in getView.
        mFreight = context.getResources().getString(R.string.app_pricer);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position must be inside mList, otherwise List.get throws.
        final CouponProductsBean item = mList.get(position);
        ViewHolder holder;
        // A holder is made only when a new view is inflated and is stored in its tag, so recycled
        // views skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gridview_item_specia, null);
            holder.imgvLogo = (ImageView) convertView.findViewById(R.id.imgv_logo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvPrice1 = (TextView) convertView.findViewById(R.id.tv_price1);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The size is set again on every bind, so recycled views also get it.
        holder.imgvLogo.setLayoutParams(params);
        Glide.with(mContext).load(item.getImage()).into(holder.imgvLogo);
        holder.tvName.setText(item.getProductName());
        // integer part goes to tvPrice, decimal part to tvPrice1
        String s = item.getMinPrice()+"";
        String resultStar = s.substring(0, s.indexOf("."));
        String resultAfter = s.substring(s.indexOf(".") + 1, s.length());
        holder.tvPrice.setText(String.format(mFreight, resultStar));
        holder.tvPrice1.setText( "."+resultAfter);
        // The listener is replaced on every bind, so a recycled view opens the item now bound to
        // it rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("PRODUCT_ID",item.getId());
                UIHelper.openActivity(mContext,ProductInfoActivity.class,bundle);
            }
        });
        return convertView;
    }

    protected class ViewHolder {
        ImageView imgvLogo;
        TextView tvName;
        TextView tvPrice;
        TextView tvPrice1;
    }

    /**
     * The list is kept by reference and nothing is notified, so the caller must refresh the view.
     * When isFresh is true, the previously held list is emptied in place before it is replaced.
     */
    public void setList(boolean isFresh, List<CouponProductsBean> list) {
        if (isFresh)
            mList.clear();
        this.mList = list;
    }

    /**
     * This replaces the reference and then calls notifyDataSetChanged, so the grid re-reads
     * getCount and rebinds the visible cells.
     */
    public void updateListView(ArrayList<CouponProductsBean> list) {
        mList = list;
        this.notifyDataSetChanged();
    }
}
