/*
 * Binds a list of settlement orders, one row per store, into a list view, with each row showing
 * the store, its goods, the total, the chosen delivery mode and an editable remark. Row clicks
 * open a shared action-sheet to change the delivery mode, or open the pickup-address list screen.
 * After the address screen returns, setDeliverySelfAddr applies the pick to the order remembered
 * in currentSettleOrderInfo. The user's choices and remarks are written straight into the
 * SettleOrderInfo objects held in the list, so they survive row recycling and redraws.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.entity.order.DeliveryMode;
import cn.lorletia.module.msfn.main.entity.order.DeliverySelfAddr;
import cn.lorletia.module.msfn.main.entity.order.SettleOrderInfo;
import cn.lorletia.module.msfn.main.entity.order.SettleOrderItemInfo;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.dialog.ActionSheetDialog;

import java.util.List;

public class SettleOrderAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * One dialog is created per adapter and reused for every row; the order being edited travels
     * in the dialog's tag rather than in the listener.
     */
    ActionSheetDialog selectDialog;
    /**
     * This is the order whose pickup-address screen was last opened. It stays null until such a
     * click, and setDeliverySelfAddr does nothing while it is null.
     */
    SettleOrderInfo currentSettleOrderInfo;

    public SettleOrderAdapter(Context context) {
        this.context = context;
        selectDialog = new ActionSheetDialog(context);
    }

    /**
     * The list is kept by reference, not copied, so later edits to the orders are seen on the next
     * redraw.
     */
    public void setSettleOrderItemInfoList(List<SettleOrderInfo> settleOrderItemInfoList) {
        this.settleOrderItemInfoList = settleOrderItemInfoList;
        notifyDataSetChanged();
    }

    private Context context;

    private List<SettleOrderInfo> settleOrderItemInfoList;


    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not called before data arrives.
        return settleOrderItemInfoList != null ? settleOrderItemInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return settleOrderItemInfoList != null ? settleOrderItemInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Holder holder = null;
        // A recycled view is reused only when its tag holds a Holder; otherwise a fresh row is
        // inflated and its child views are looked up once.
        if (convertView != null && convertView.getTag() != null) {
            holder = (Holder) convertView.getTag();
        } else {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_settle_product_itme, null);
            holder.shopItemView = (RelativeLayout) convertView.findViewById(R.id.rl_shop);
            holder.shopIconView = (ImageView) convertView.findViewById(R.id.iv_mall_icon);
            holder.shopNameView = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.goodsViewGroup = (LinearLayout) convertView.findViewById(R.id.ll_goods);
            holder.rl_delivery_self = convertView.findViewById(R.id.rl_delivery_self);
            holder.tv_deliveryself_addrs = (TextView) convertView.findViewById(R.id.tv_deliveryself_addrs);
            holder.tv_total_money = (TextView) convertView.findViewById(R.id.tv_total_money);
            holder.distributionModeView = (RelativeLayout) convertView.findViewById(R.id.rl_distribution_mode);
            holder.expressView = (TextView) convertView.findViewById(R.id.tv_express_desc);
            holder.payDistributionView = (RelativeLayout) convertView.findViewById(R.id.rl_pay_distribution);
            holder.payWayView = (TextView) convertView.findViewById(R.id.tv_pay_way);
            holder.messageEditText = (EditText) convertView.findViewById(R.id.et_message);
            convertView.setTag(holder);
        }

        final SettleOrderInfo itemInfo = (SettleOrderInfo) getItem(position);

        // Listeners and tags are reset on every bind because the view may be recycled from another
        // position; onClick reads the order from the tag, so a stale tag would edit the wrong
        // order.
        holder.distributionModeView.setOnClickListener(this);
        holder.distributionModeView.setTag(itemInfo);

        holder.rl_delivery_self.setOnClickListener(this);
        holder.rl_delivery_self.setTag(itemInfo);

        if (itemInfo != null) {
            ImageLoaderUtil.INS.loadImage(context, itemInfo.getStoreLogo(), holder.shopIconView);
            holder.shopNameView.setText(itemInfo.getStoreName());

            // When no mode is set yet, the first offered mode is stored into the order itself, so
            // redraws keep it. If no modes are offered, a named placeholder mode with no code is
            // stored instead, which keeps the pickup row hidden.
            if (itemInfo.deliveryMode == null) {
                if (itemInfo.getDeliveryModes().size() > 0) {
                    itemInfo.deliveryMode = itemInfo.getDeliveryModes().get(0);
                } else {
                    itemInfo.deliveryMode = new DeliveryMode();
                    itemInfo.deliveryMode.setName("暂无配送方式");
                }
            }
            holder.expressView.setText(itemInfo.deliveryMode.getName());

            // The pickup-address row appears only for mode code "ZT". The address is built as
            // province, city, district and address joined with no separators. The text is cleared
            // when no address is chosen, so a recycled row does not show another order's address.
            if ("ZT".equals(itemInfo.deliveryMode.getCode())) {
                holder.rl_delivery_self.setVisibility(View.VISIBLE);
                if (itemInfo.deliverySelfAddr != null)
                    holder.tv_deliveryself_addrs.setText(itemInfo.deliverySelfAddr.getProvince()
                            + itemInfo.deliverySelfAddr.getCity() +
                            itemInfo.deliverySelfAddr.getDistrict() +
                            itemInfo.deliverySelfAddr.getAddress());
                else
                    holder.tv_deliveryself_addrs.setText("");
            } else {
                holder.rl_delivery_self.setVisibility(View.GONE);
            }

            // A "BARGAINING" order shows the quote placeholder instead of amounts, for both the
            // total and each item. Otherwise the value is formatted to two decimals, for example
            // an initial amount of 12.5 becomes "¥ 12.50".
            boolean isBargaining = "BARGAINING".equals(itemInfo.getType());
            holder.tv_total_money.setText(isBargaining ? "待报价" : "¥ " + String.format("%.2f", itemInfo.getInitAmount()));

            List<SettleOrderItemInfo> list = itemInfo.getItems();
            // The goods container is cleared first because a recycled row still holds the previous
            // order's item views.
            holder.goodsViewGroup.removeAllViews();
            for (final SettleOrderItemInfo settleOrderItemInfo : list) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_order_goods, null);
                holder.goodsViewGroup.addView(view);
                ImageView pLogoView = (ImageView) view.findViewById(R.id.iv_goods);
                TextView pNameView = (TextView) view.findViewById(R.id.tv_goods_name);
                TextView specificationView = (TextView) view.findViewById(R.id.tv_specification);
                TextView priceView = (TextView) view.findViewById(R.id.tv_price);
                TextView quantityView = (TextView) view.findViewById(R.id.tv_quantity);

                String logoImage = settleOrderItemInfo.getProductImage();
                if (!TextUtils.isEmpty(logoImage)) {
                    // The product image may list several URLs separated by ";", and only the first
                    // is loaded. For example, "a.jpg;b.jpg" loads "a.jpg".
                    String imageUrl = logoImage.split(";")[0];
                    ImageLoaderUtil.INS.loadImage(context, imageUrl, pLogoView);
                }
                pNameView.setText(settleOrderItemInfo.getProductName());
                specificationView.setText(settleOrderItemInfo.getSpecificationText());
                priceView.setText(isBargaining ? "待报价" : "¥ " + String.format("%.2f", settleOrderItemInfo.getPrice()));
                quantityView.setText("×" + settleOrderItemInfo.getQuantity());
            }

            // The watcher from the previous bind must be detached before setText. Otherwise
            // setText would write this order's remark into the previously bound order, and
            // watchers would pile up on the recycled field.
            if (holder.messageEditText.getTag() instanceof TextWatcher) {
                holder.messageEditText.removeTextChangedListener((TextWatcher) holder.messageEditText.getTag());
            }
            holder.messageEditText.setText(itemInfo.getRemark());
            TextWatcher remarkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit is copied into the order's remark at once, so the text survives
                    // scrolling away and back.
                    itemInfo.setRemark(s.toString());
                }
            };
            holder.messageEditText.addTextChangedListener(remarkWatcher);
            // The watcher is kept in the EditText's tag so the next bind of this view can find and
            // remove it.
            holder.messageEditText.setTag(remarkWatcher);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        final SettleOrderInfo itemInfo;
        switch (view.getId()) {
            case R.id.rl_distribution_mode:
                itemInfo = (SettleOrderInfo) view.getTag();

                // The sheet lists the order's delivery modes, labelled by their "name" field. On a
                // pick, the mode at that index is stored, the rows are redrawn, and the hosting
                // SettleActivity is asked to reload its data.
                selectDialog.setListOjb(itemInfo.getDeliveryModes(), "name")
                        .setTag(itemInfo)
                        .setOnSelectListener(new ActionSheetDialog.OnSelectListener() {
                            @Override
                            public void onSelected(int index) {
                                SettleOrderInfo itemInfo = (SettleOrderInfo) selectDialog.getTag();
                                itemInfo.deliveryMode = itemInfo.getDeliveryModes().get(index);
                                notifyDataSetChanged();
                                if (context instanceof SettleActivity) {
                                    ((SettleActivity) context).loadData();
                                }
                            }
                        }).show();
                break;

            case R.id.rl_delivery_self:
                itemInfo = (SettleOrderInfo) view.getTag();
                // Navigation happens only when the order has at least one pickup address;
                // otherwise a toast is shown. The order is remembered for setDeliverySelfAddr, and
                // the current address id is passed as a string, or null when none is chosen.
                if (itemInfo.getDeliverySelfAddrs() != null && itemInfo.getDeliverySelfAddrs().size() != 0) {
                    currentSettleOrderInfo = itemInfo;
                    NavigationUtil.startDeliverySelfAddressListActivity((SettleActivity) context, itemInfo.getDeliverySelfAddrs(), itemInfo.deliverySelfAddr == null ? null : itemInfo.deliverySelfAddr.getId() + "", 202);
                } else {
                    ToastUtils.showToast("没有自提地址数据");
                }
                break;
        }

    }

    /**
     * iCheck is an index into the remembered order's pickup-address list, the same list that was
     * passed to the address screen.
     */
    public void setDeliverySelfAddr(int iCheck) {
        if (currentSettleOrderInfo != null) {
            currentSettleOrderInfo.deliverySelfAddr = currentSettleOrderInfo.getDeliverySelfAddrs().get(iCheck);
            notifyDataSetChanged();
        }

    }

    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups.
     */
    public static class Holder {
        public RelativeLayout shopItemView;
        public ImageView shopIconView;
        public TextView shopNameView;
        public LinearLayout goodsViewGroup;
        public RelativeLayout distributionModeView;
        public TextView expressView;
        public RelativeLayout payDistributionView;
        public TextView payWayView;
        public EditText messageEditText;

        public View rl_delivery_self;
        public TextView tv_deliveryself_addrs;
        public TextView tv_total_money;


    }
}
