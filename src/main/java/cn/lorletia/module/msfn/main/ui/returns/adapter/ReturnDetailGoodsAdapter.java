/*
 * Shows the goods of a return detail, one row per OrderItemInfo with image, name, price, quantity
 * and SKU spec, and reuses rows through a RefundGoodsHolder kept as the view tag. The list stays
 * null until setDataList is called, so getCount is 0 before that. setDataList stores the list
 * without notifying the view.
 */
package cn.lorletia.module.msfn.main.ui.returns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.order.OrderItemInfo;
import cn.lorletia.module.msfn.utils.ImageLoader;
import cn.lorletia.module.msfn.utils.SKUUtils;

import java.util.List;

public class ReturnDetailGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<OrderItemInfo> orderItemInfoList;

    public ReturnDetailGoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return orderItemInfoList != null ? orderItemInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Positions at or past the end give null, and getView then skips binding the fields.
        return (orderItemInfoList != null && orderItemInfoList.size() > position) ? orderItemInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefundGoodsHolder refundHolder;
        if(convertView != null && convertView.getTag() != null) {
            refundHolder = (RefundGoodsHolder) convertView.getTag();
        } else {
            refundHolder = new RefundGoodsHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.view_item_refund_goods, null);
            refundHolder.goodsImageView = convertView
                    .findViewById(R.id.iv_good);
            refundHolder.goodsNameView = convertView
                    .findViewById(R.id.tv_good_name);
            refundHolder.priceView = convertView.findViewById(R.id.tv_price);
            refundHolder.quantityView = convertView.findViewById(R.id.tv_quantity);
            refundHolder.goodsInfoView = convertView
                    .findViewById(R.id.tv_good_info);
            refundHolder.lineView = convertView.findViewById(R.id.view_line);

            convertView.setTag(refundHolder);
        }

        OrderItemInfo itemInfo = (OrderItemInfo) getItem(position);
        if (itemInfo != null) {
            ImageLoader.loadImage(context, itemInfo.getProductImages(), refundHolder.goodsImageView);
            refundHolder.goodsNameView.setText(itemInfo.getProductName());
            // The price is rounded to two decimals using the default locale, so 12.5 shows as "¥
            // 12.50" where the decimal separator is a point.
            refundHolder.priceView.setText("¥ " + String.format("%.2f", itemInfo.getCurrentPrice()));
            // A quantity of 2 is shown as "x2".
            refundHolder.quantityView.setText("x" + itemInfo.getQuantity());
            refundHolder.goodsInfoView.setText(SKUUtils.getSkuSpecification(itemInfo.getSpecification()));
        }
        // With four items, only position 3 hides its divider; every other row sets it visible
        // again, since a recycled row may have had it hidden.
        if (position == getCount() - 1) {
            refundHolder.lineView.setVisibility(View.GONE);
        } else {
            refundHolder.lineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void setDataList(List<OrderItemInfo> list) {
        this.orderItemInfoList = list;
    }

    /**
     * Caches one row's child views so that rebinding skips findViewById.
     */
    public static class RefundGoodsHolder {
        public ImageView goodsImageView;
        public TextView goodsNameView;
        public TextView priceView; // 价格
        public TextView quantityView;
        public TextView goodsInfoView; // 属性描述信息
        public View lineView;

        public RefundGoodsHolder() {

        }
    }
}
