/*
 * Lets the user pick which order items go into a refund, with one row per OrderItemInfo showing
 * the product image, name, SKU spec and a check box. The checked state lives on each OrderItemInfo
 * itself: the check box listener writes it with setCheck and getCheckList reads it back, so the
 * selection survives row recycling and scrolling. setOrderItemInfoList swaps the list without
 * notifying the view.
 */
package cn.lorletia.module.msfn.main.ui.returns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.order.OrderItemInfo;
import cn.lorletia.module.msfn.utils.ImageLoader;
import cn.lorletia.module.msfn.utils.SKUUtils;

import java.util.ArrayList;
import java.util.List;

public class RefundEditAdapter extends BaseAdapter {

    private Context context;
    private List<OrderItemInfo> orderItemInfoList;

    public RefundEditAdapter(Context context) {
        this.context = context;
        orderItemInfoList = new ArrayList<>();
    }

    public void setOrderItemInfoList(List<OrderItemInfo> orderItemInfoList) {
        this.orderItemInfoList = orderItemInfoList;
    }

    @Override
    public int getCount() {
        return orderItemInfoList != null ? orderItemInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return (orderItemInfoList != null && orderItemInfoList.size() > position) ? orderItemInfoList.get(position) : null;
    }

    /**
     * Returns null when no list is set and an empty list when nothing is checked; the returned
     * list is new, but it holds the same OrderItemInfo objects.
     */
    public List<OrderItemInfo> getCheckList() {
        List<OrderItemInfo> list = null;
        if(orderItemInfoList != null) {
            list = new ArrayList<>();
            for(OrderItemInfo orderItemInfo : orderItemInfoList) {
                if(orderItemInfo.isCheck()) {
                    list.add(orderItemInfo);
                }
            }
        }
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefundEditHolder refundHolder;
        if (convertView != null && convertView.getTag() != null) {
            refundHolder = (RefundEditHolder) convertView.getTag();
        } else {
            refundHolder = new RefundEditHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_refund_edit_goods, null);
            refundHolder.goodsImageView = (ImageView) convertView.findViewById(R.id.iv_good);
            refundHolder.goodsNameView = (TextView) convertView.findViewById(R.id.tv_good_name);
            refundHolder.goodsInfoView = (TextView) convertView.findViewById(R.id.tv_good_info);
            refundHolder.checkBtn = (CheckBox) convertView.findViewById(R.id.cb_check);
            refundHolder.lineView = convertView.findViewById(R.id.view_line);
            convertView.setTag(refundHolder);
        }

        final OrderItemInfo orderItemInfo = (OrderItemInfo) getItem(position);
        if(orderItemInfo != null) {

            ImageLoader.loadImage(context, orderItemInfo.getProductImages(), refundHolder.goodsImageView);
            refundHolder.goodsNameView.setText(orderItemInfo.getProductName());
            refundHolder.goodsInfoView.setText(SKUUtils.getSkuSpecification(orderItemInfo.getSpecification()));

            // The listener is cleared first because a recycled box still carries the previous
            // item's listener, which setChecked would otherwise fire, writing this row's state
            // onto that other item.
            refundHolder.checkBtn.setOnCheckedChangeListener(null);
            // Restores the box from the model, so a recycled row never shows another item's
            // checked state.
            refundHolder.checkBtn.setChecked(orderItemInfo.isCheck());
            final CheckBox checkBox = refundHolder.checkBtn;
            refundHolder.checkBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // orderItemInfo is the item bound in this getView call, so a tap updates only
                    // that item.
                    orderItemInfo.setCheck(isChecked);
                    checkBox.setChecked(isChecked);
                }
            });
        }

        // Hides the divider only on the last row; the other rows reset it to VISIBLE because rows
        // are recycled.
        if(position == getCount() - 1) { //最后一个item隐藏分割线
            refundHolder.lineView.setVisibility(View.GONE);
        } else {
            refundHolder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    /**
     * Caches the row's child views, including the check box, so that rebinding skips findViewById.
     */
    public static class RefundEditHolder {
        public ImageView goodsImageView;
        public TextView goodsNameView;
        public TextView goodsInfoView; //属性描述信息
        public CheckBox checkBtn;
        public View lineView;

        public RefundEditHolder() {

        }
    }

}
