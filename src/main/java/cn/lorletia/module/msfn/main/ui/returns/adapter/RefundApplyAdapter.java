/*
 * Lists the order items of a refund application, one row per OrderItemInfo, and reuses rows
 * through a RefundHolder kept as the view tag. The list starts empty, and setOrderItemInfoList
 * replaces it without notifying the view, so the caller must call notifyDataSetChanged.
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

import java.util.ArrayList;
import java.util.List;

public class RefundApplyAdapter extends BaseAdapter {

    private Context context;
    private List<OrderItemInfo> orderItemInfoList;

    public RefundApplyAdapter(Context context) {
        this.context = context;
        orderItemInfoList = new ArrayList<>();
    }

    /**
     * A null list is accepted, and getCount then reports 0.
     */
    public void setOrderItemInfoList(List<OrderItemInfo> orderItemInfoList) {
        this.orderItemInfoList = orderItemInfoList;
    }


    @Override
    public int getCount() {
        return orderItemInfoList != null ? orderItemInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Positions at or past the end return null instead of throwing.
        return (orderItemInfoList != null && orderItemInfoList.size() > position) ? orderItemInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefundHolder refundHolder;
        if (convertView != null && convertView.getTag() != null) {
            refundHolder = (RefundHolder) convertView.getTag();
        } else {
            refundHolder = new RefundHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_refund_apply_goods, null);
            refundHolder.goodsImageView = (ImageView) convertView.findViewById(R.id.iv_good);
            refundHolder.goodsNameView = (TextView) convertView.findViewById(R.id.tv_good_name);
            refundHolder.goodsInfoView = (TextView) convertView.findViewById(R.id.tv_good_info);
            refundHolder.lineView = convertView.findViewById(R.id.view_line);

            convertView.setTag(refundHolder);
        }

        OrderItemInfo orderItemInfo = (OrderItemInfo) getItem(position);
        // With three items, only position 2 equals getCount() - 1 and loses its divider.
        if(position == getCount() - 1) { //最后一个item隐藏分割线
            refundHolder.lineView.setVisibility(View.GONE);
        } else {
            // Needed because a recycled row may be the former last row, whose divider was hidden.
            refundHolder.lineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Caches one row's child views, which are looked up once when the row is inflated.
     */
    public static class RefundHolder {
        public ImageView goodsImageView;
        public TextView goodsNameView;
        public TextView goodsInfoView; //属性描述信息
        public View lineView;


        public RefundHolder() {

        }
    }

}
