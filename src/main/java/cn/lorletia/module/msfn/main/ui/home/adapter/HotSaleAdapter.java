/*
 * Shows HotMallBean items as rows with a name, a price or a placeholder, and an image taken from
 * the bean's image URL. setData stores the list and calls notifyDataSetChanged, after which the
 * AdapterView pulls rows through getCount and getView. Recycled row views carry their widget
 * references in a holder set as the view's tag, so each row is inflated and searched only once.
 * Price text goes through double2Str, and that string decides whether a number or the placeholder
 * is shown.
 */
package cn.lorletia.module.msfn.main.ui.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.entity.home.HotMallBean;

import java.text.NumberFormat;
import java.util.List;

public class HotSaleAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<HotMallBean> hotMallBeanList;
    private Handler handler1;
    /**
     * Stored by reference with no copy; a null list means no rows.
     */
    private int itemPostition;


    public HotSaleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        handler1 = new Handler();
    }

    public void setData(List<HotMallBean> hotMallBeanList) {
        this.hotMallBeanList = hotMallBeanList;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Null list yields zero rows, so getView is not asked for any position until data arrives.
        return hotMallBeanList != null ? hotMallBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Gives null rather than an exception when the position is outside the list or no list is
        // set.
        return (hotMallBeanList != null && hotMallBeanList.size() > position) ? hotMallBeanList.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 初始化ViewHolder对象
        hotMallHolder holder;

        // Reuse requires the holder tag; a view without it gets a newly inflated row from
        // item_hot_sale_adapter.
        if ((convertView != null) && (convertView.getTag() != null)) {
            // 如果convertView已经被实例化过，直接获取convertView的tag值
            holder = (hotMallHolder) convertView.getTag();
        } else {
            // 如果convertView没有被实例化过，则进行实例化操作并保存控件引用，方便调用
            convertView = inflater.inflate(R.layout.item_hot_sale_adapter, null);

            holder = new hotMallHolder();
            holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_hot_mall_title);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_hot_mall_price);
            holder.ivProduct = (ImageView) convertView.findViewById(R.id.iv_hot_mall);
            convertView.setTag(holder);
        }

        if ((hotMallBeanList != null) && (hotMallBeanList.size() > 0)) {
            holder.tvName.setText(hotMallBeanList.get(position).getName());
            // The price appears only when its formatted text is neither empty nor "NaN". A null
            // price formats to "" and shows the placeholder, while 0 has no positive check here
            // and prints as "￥ 0".
            if (double2Str(hotMallBeanList.get(position).getPrice()) != null && !double2Str(hotMallBeanList.get(position).getPrice()).equals("") && !double2Str(hotMallBeanList.get(position).getPrice()).equals("NaN")) {
                holder.tvPrice.setText("￥ " + double2Str(hotMallBeanList.get(position).getPrice()));
            } else {
                holder.tvPrice.setText("待报价");
            }
            // Loaded from getImage_url on every bind, so a recycled row's image view receives the
            // new item's picture.
            ImageLoaderUtil.INS.loadImage(context, hotMallBeanList.get(position).getImage_url(),
                    holder.ivProduct);

        }


        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    /**
     * Formats with the default locale, no grouping and at most three decimals: 1500.0 gives "1500"
     * and 3.14159 gives "3.142"; null gives "".
     */
    public static String double2Str(Double d) {
        if (null == d) {
            return "";
        } else {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setGroupingUsed(false);
            return nf.format(d);
        }
    }


    public class hotMallHolder {
        ImageView ivProduct;
        RelativeLayout rlItem;
        TextView tvName;
        TextView tvPrice;
    }
}
