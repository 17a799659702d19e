/*
 * Binds DetailslListBean items to grid cells with an image, the product name and a price. Taps are
 * reported through the ProductClick callback, and this class opens no screen itself. The image
 * size is computed once in the constructor. setList or updateListView supply the data, and getView
 * recycles cells through a ViewHolder kept in each view's tag.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.DetailslListBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CategorySelecAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context mContext;
    /**
     * Starts empty, so getCount returns 0 until data is supplied.
     */
    private List<DetailslListBean> mList = new ArrayList<>();
    private final RelativeLayout.LayoutParams params;
    private final String mFreight;

    public CategorySelecAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext=context;
        //设置item宽高
        int dimensionPixelOffset = context.getResources().getDimensionPixelSize(R.dimen.dp10);
        // Each image takes half of the screen width left after one dp10 gap.
        int width = (int) ((context.getResources().getDisplayMetrics().widthPixels - (dimensionPixelOffset)) / 2.0);
        // Integer math multiplies before dividing, so only the final result truncates: a 1080 px
        // screen with a 30 px gap gives a width of 525 and a height of 525 * 192 / 178 = 566 px.
        int height=width*192/178;
        params = new RelativeLayout.LayoutParams(width, height);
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
        final DetailslListBean item = mList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Uses the same item layout as the other grid adapters but caches only three of its
            // views.
            convertView = inflater.inflate(R.layout.gridview_item_specia, null);
            holder.imgvLogo =  convertView.findViewById(R.id.imgv_logo);
            holder.tvName =  convertView.findViewById(R.id.tv_name);
            holder.tvPrice= convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imgvLogo.setLayoutParams(params);
        Glide.with(mContext).load(item.getImage()).into(holder.imgvLogo);
        holder.tvName.setText(item.getProductName());
        // The price is shown through Java's default string conversion of getMinPrice(), with no
        // fixed number of decimal places.
        holder.tvPrice.setText(item.getMinPrice()+"");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set; otherwise the listener receives the
                // item bound at this position.
                if (productClick!=null){
                    productClick.onProductClick(item);
                }
            }
        });
        return convertView;
    }


    /**
     * Keeps the list by reference and does not redraw, so the caller must call
     * notifyDataSetChanged; with isFresh true, clear() first empties the previously held list
     * object.
     */
    public void setList(boolean isFresh, List<DetailslListBean> list) {
        if (isFresh)
            mList.clear();
        mList = list;
    }

    protected class ViewHolder {
        ImageView imgvLogo;
        TextView tvName;
        TextView tvPrice;

    }

    /**
     * Replaces the list by reference and redraws at once; it takes an ArrayList, whereas setList
     * accepts any List.
     */
    public void updateListView(ArrayList<DetailslListBean> list){
        this.mList = list;
        notifyDataSetChanged();
    }


    /**
     * Callback through which the host receives the tapped item; it is registered through
     * setProductClick and may be left unset.
     */
    public interface ProductClick{
        void onProductClick(DetailslListBean detailslListBean);
    }
    private  ProductClick productClick;

    /**
     * Passing null turns tap reporting off, because getView checks for null before calling.
     */
    public void setProductClick(ProductClick productClick) {
        this.productClick = productClick;
    }
}
