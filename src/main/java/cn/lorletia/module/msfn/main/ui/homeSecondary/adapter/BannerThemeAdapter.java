/*
 * Binds AdvertProductBean items to grid cells that show a square image, the product name and a
 * price split into whole and fractional parts. Tapping a cell opens ProductInfoActivity for that
 * product. The constructor fixes one image size from the screen width, setList swaps in the data,
 * and getView reuses cells through a ViewHolder kept in each view's tag.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.adapter;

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
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.AdvertProductBean;
import cn.lorletia.module.msfn.main.ui.product.ProductInfoActivity;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BannerThemeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context mContext;
    /**
     * Starts empty, so getCount returns 0 until setList is called.
     */
    private List<AdvertProductBean> mList = new ArrayList<>();
    /**
     * Shared by every cell's image, so all images have the same square size.
     */
    private final RelativeLayout.LayoutParams params;
    /**
     * Resource string used as a format pattern, with the whole-number part of the price as its
     * argument.
     */
    private final String mFreight;

    public BannerThemeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext=context;
        //设置item宽高
        int dimensionPixelOffset = context.getResources().getDimensionPixelSize(R.dimen.dp8);
        // Each image takes half of the screen width left after one dp8 gap; with a 1080 px screen
        // and a 24 px gap, (1080 - 24) / 2.0 = 528, so images are 528 × 528 px.
        int width = (int) ((context.getResources().getDisplayMetrics().widthPixels - (dimensionPixelOffset)) / 2.0);
        params = new RelativeLayout.LayoutParams(width, width);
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
        ViewHolder holder;
        final AdvertProductBean item = mList.get(position);
        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // child views cached in a ViewHolder; otherwise the cached holder is read back from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the inflater does not apply the item layout's root
            // layout params.
            convertView = inflater.inflate(R.layout.gridview_item_specia, null);
            holder.imgvLogo =  convertView.findViewById(R.id.imgv_logo);
            holder.tvName =  convertView.findViewById(R.id.tv_name);
            holder.tvPrice= convertView.findViewById(R.id.tv_price);
            holder.tvPrice1= convertView.findViewById(R.id.tv_price1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reapplied on every bind, recycled cells included.
        holder.imgvLogo.setLayoutParams(params);
        Glide.with(mContext).load(item.getImage()).into(holder.imgvLogo);
        holder.tvName.setText(item.getProductName());

        //价格拆分为整数部分和小数部分分别显示
        DecimalFormat f = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String format = f.format(item.getMinPrice());
        // Example: a price of 12.5 formats as "12.50", giving "12" here and "50" below, so the
        // cell shows the pattern filled with "12" beside ".50"; a price of 0 gives "0" and ".00".
        String resultStar=format.substring(0,(format.indexOf(".")));
        String resultAfter=format.substring(format.indexOf(".")+1,format.length());
        holder.tvPrice.setText(String.format(mFreight, resultStar));
        holder.tvPrice1.setText("."+resultAfter);

        // The listener is set on every bind, so a recycled cell opens the product now at this
        // position, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The product id travels under the key "PRODUCT_ID" in the bundle given to the
                // opened activity.
                bundle.putInt("PRODUCT_ID", item.getId());
                UIHelper.openActivity(mContext, ProductInfoActivity.class, bundle);
            }
        });
        return convertView;
    }


    /**
     * Keeps the given list by reference without copying it and does not notify the view, so the
     * caller must call notifyDataSetChanged; with isFresh true, clear() first empties the
     * previously held list object before it is replaced.
     */
    public void setList(boolean isFresh, List<AdvertProductBean> list) {
        if (isFresh)
            mList.clear();
        mList = list;
    }

    /**
     * Caches a cell's child views so findViewById runs only when the cell is first inflated.
     */
    protected class ViewHolder {
        ImageView imgvLogo;
        TextView tvName;
        TextView tvPrice;
        TextView tvPrice1;

    }


}
