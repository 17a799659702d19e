/*
 * Fills grid cells from a list of StoreProductBean items. Each cell inflates gridview_item_specia
 * and shows a Glide-loaded square image, the product name, and the minimum price split into an
 * integer part and a decimal part. A tap opens ProductInfoActivity with "PRODUCT_ID" set to the
 * item's id. The cell size and the price format are computed once in the constructor. The caller
 * replaces the data either with setList, which does not redraw, or with updateListView, which
 * calls notifyDataSetChanged.
 */
package cn.lorletia.module.msfn.main.ui.user.shop.adapter;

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
import cn.lorletia.module.msfn.main.ui.user.shop.eneity.StoreProductBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Context mContext;
    private final RelativeLayout.LayoutParams params;
    private final String mFreight;

    private List<StoreProductBean> mList = new ArrayList<>();

    public ShopAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        mContext = context;
        int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.dp8);
        // Two images fit across the screen after the dp8 margin is removed. For example, a width
        // of 720 px with a 16 px margin gives (720 - 16) / 2.0 = 352 px per side.
        imageWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels - imageWidth) / 2.0);
        // Every cell's ImageView reuses this one square LayoutParams.
        params = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
        // The app_pricer string is used as a String.format pattern with the integer part as its
        // only argument.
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
        // Like any List.get, this throws when the position is out of range.
        final StoreProductBean item = mList.get(position);
        ViewHolder holder;
        // Inflating and looking up views happens only when there is no view to recycle. The holder
        // then rides in the view's tag for later binds.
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
        // This is applied on every bind, because a recycled view may arrive without it.
        holder.imgvLogo.setLayoutParams(params);
        Glide.with(mContext).load(item.getImage()).into(holder.imgvLogo);
        holder.tvName.setText(item.getProductName());
        // The text must include a '.' for both substring calls to work. For example, "9.99" puts
        // "9" into the formatted tvPrice and ".99" into tvPrice1.
        String s = item.getMinPrice()+"";
        String resultStar = s.substring(0, s.indexOf("."));
        String resultAfter = s.substring(s.indexOf(".") + 1, s.length());
        holder.tvPrice.setText(String.format(mFreight, resultStar));
        holder.tvPrice1.setText( "."+resultAfter);

        // A new listener is set on every bind and captures the final item, so a tap always opens
        // the product currently shown in the cell.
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
     * The caller passes its whole list, which is kept by reference; a fresh load empties the
     * previous list only when it is a different object. No notify happens here, so the caller
     * must refresh the view.
     */
    public void setList(boolean isFresh, List<StoreProductBean> list) {
        if (isFresh && mList != list)
            mList.clear();
        this.mList = list;
    }

    /**
     * This swaps in the new list and calls notifyDataSetChanged, so the grid counts and binds
     * again from it.
     */
    public void updateListView(ArrayList<StoreProductBean> list) {
        mList = list;
        this.notifyDataSetChanged();
    }
}
