/*
 * Shows specialty products in a two-column grid, one cell per SpecialtyProductBean. The
 * constructor works out one square image size and the price template once, and getView reuses both
 * for every cell. getView reuses recycled cells through a tag-held ViewHolder, then loads the
 * image, splits the minimum price into an integer part and a decimal part, and sets a click that
 * opens the product page. setList and updateListView swap in the backing list, but only
 * updateListView redraws the grid.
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
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.SpecialtyProductBean;
import cn.lorletia.module.msfn.main.ui.product.ProductInfoActivity;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpeciaDetaiAdapter extends BaseAdapter {

    /**
     * The reference is replaced, not copied into, by setList and updateListView, so the adapter
     * shows the caller's list object itself.
     */
    private List<SpecialtyProductBean> mList = new ArrayList<>();
    private final LayoutInflater inflater;
    private final RelativeLayout.LayoutParams params;
    private final String mFreight;
    private final Context mContext;


    public SpeciaDetaiAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        int itemPadding = context.getResources().getDimensionPixelSize(R.dimen.dp8);
        // Half the screen width after one padding is taken off, so two square cells fit per row;
        // with 1080 px width and 24 px padding each side is 528 px.
        int itemSize = (int) ((context.getResources().getDisplayMetrics().widthPixels - itemPadding) / 2.0);
        params = new RelativeLayout.LayoutParams(itemSize,itemSize);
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
        ViewHolder vh = null;
        final SpecialtyProductBean item = mList.get(position);
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.gridview_item_specia, null);
            vh.imgvLogo = (ImageView) convertView.findViewById(R.id.imgv_logo);
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tvPrice1 = (TextView) convertView.findViewById(R.id.tv_price1);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The size is applied on every bind, not only on inflation, so recycled cells get it too.
        vh.imgvLogo.setLayoutParams(params);
        Glide.with(mContext).load(item.getImage()).into(vh.imgvLogo);
        vh.tvName.setText(item.getProductName());

        // Locale.US symbols make the separator a dot, which the indexOf calls below depend on; a
        // price of 12.5 becomes "12.50".
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String mString = df.format(item.getMinPrice());
        String result_star = mString.substring(0, mString.indexOf("."));
        String result_after = mString.substring(mString.indexOf(".") + 1, mString.length());

        // With "12.50", the first view gets "12" through the format template and the second gets
        // ".50".
        vh.tvPrice.setText(String.format(mFreight,result_star));
        vh.tvPrice1.setText("." + result_after);

        // The listener is set again on each bind so a recycled cell opens the product it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putInt("PRODUCT_ID", item.getId());
                UIHelper.openActivity(mContext, ProductInfoActivity.class, data);
            }
        });
        return convertView;
    }

    public void setList(boolean isRefush, List<SpecialtyProductBean> list) {
        // clear empties the list object held before the reference is replaced; unlike
        // updateListView, no change notification is sent.
        if (isRefush) mList.clear();
        mList = list;
    }

    public void updateListView(ArrayList<SpecialtyProductBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    protected class ViewHolder {
        ImageView imgvLogo;
        TextView tvName, tvPrice, tvPrice1;
    }
}
