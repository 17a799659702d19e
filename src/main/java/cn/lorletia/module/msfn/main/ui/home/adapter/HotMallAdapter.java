/*
 * Binds a list of HotMallBean items into list rows, each showing a name, a price or a placeholder,
 * a product image and a buy button that may be hidden. setData swaps in the list and asks the
 * attached AdapterView to redraw, which then calls getCount and getView for the rows it shows.
 * getView reuses recycled row views through a holder kept in the view's tag and refills every
 * widget from the bean at that position. Tapping the whole row or the buy button passes the item's
 * link type and id to UIHelper.HomePageJump. The button finds its bean through its own tag, while
 * the row uses a captured position.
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
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.entity.home.HotMallBean;

import java.text.NumberFormat;
import java.util.List;

public class HotMallAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;

    private List<HotMallBean> hotMallBeanList;
    private Handler handler1;
    private int itemPostition;
    /**
     * Fixed at construction; decides for every row whether the buy button is VISIBLE or GONE.
     */
    private boolean showBuyBtn;

    public HotMallAdapter(Context context, boolean showBuyBtn) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        handler1 = new Handler();
        this.showBuyBtn = showBuyBtn;
    }

    public void setData(List<HotMallBean> hotMallBeanList) {
        // The caller's list is kept as it is, and a null list gives zero rows.
        this.hotMallBeanList = hotMallBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows appear before the first setData.
        return hotMallBeanList != null ? hotMallBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the list is null or the position is past its end.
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

        // A recycled view is reused only if it carries a holder in its tag; otherwise a fresh row
        // is inflated and its widgets are looked up once.
        if ((convertView != null) && (convertView.getTag() != null)) {
            // 如果convertView已经被实例化过，直接获取convertView的tag值
            holder = (hotMallHolder) convertView.getTag();
        } else {
            // 如果convertView没有被实例化过，则进行实例化操作并保存控件引用，方便调用
            convertView = inflater.inflate(R.layout.item_hot_mall_adapter, null);

            holder = new hotMallHolder();
            holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_hot_mall_title);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_hot_mall_price);
            holder.ivProduct = (ImageView) convertView.findViewById(R.id.iv_hot_mall);
            holder.btnBuy = convertView.findViewById(R.id.btn_product_buy);
            // This adapter is the single listener for every buy button; which item was tapped
            // comes from the button's tag, set during binding below.
            holder.btnBuy.setOnClickListener(this);
            convertView.setTag(holder);
        }

        if ((hotMallBeanList != null) && (hotMallBeanList.size() > 0)) {
            // Re-tagged on every bind so that a recycled button points at the bean now shown, not
            // at the one it showed before.
            holder.btnBuy.setTag(hotMallBeanList.get(position));
            holder.tvName.setText(hotMallBeanList.get(position).getName());
            // A price of zero or less shows the 待报价 placeholder instead of a number; a price of
            // 12.5 shows as "¥ 12.5".
            if (hotMallBeanList.get(position).getPrice() > 0) {
                holder.tvPrice.setText("¥ " + double2Str(hotMallBeanList.get(position).getPrice()));
            } else {
                holder.tvPrice.setText("待报价");
            }
            ImageLoaderUtil.INS.loadImage(context, hotMallBeanList.get(position).getImg(),
                    holder.ivProduct);
            if (showBuyBtn) {
                holder.btnBuy.setVisibility(View.VISIBLE);
            } else {
                holder.btnBuy.setVisibility(View.GONE);
            }

            // A new listener is made on each bind. It looks the item up by the captured position
            // only when tapped, so it reads whatever list is current at click time.
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.HomePageJump(context, hotMallBeanList.get(position).getLink_type(),
                            hotMallBeanList.get(position).getId() + "");
                }
            });
        }

        return convertView;
    }

    /**
     * Formats in the default locale with grouping off and NumberFormat's default of at most three
     * fraction digits, so 1234.5 gives "1234.5" and 2.34567 gives "2.346"; null gives an empty
     * string.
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

    @Override
    public void onClick(View v) {
        // The tag is the bean stored in getView; a view without one is ignored.
        HotMallBean bean = (HotMallBean) v.getTag();
        if (bean != null) {
            UIHelper.HomePageJump(context, bean.getLink_type(), bean.getId() + "");
        }
    }

    public class hotMallHolder {
        ImageView ivProduct;
        RelativeLayout rlItem;
        TextView tvName;
        TextView tvPrice;
        View btnBuy;
    }
}
