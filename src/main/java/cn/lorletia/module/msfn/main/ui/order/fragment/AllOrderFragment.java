/*
 * Shows a paged list of orders filtered by the status passed in the fragment arguments, one row
 * per order with its number, a status label, totals, product rows and two action buttons.
 * requestData sends the page, status and size to the order list service and passes the result to
 * the base list fragment, and onResume reloads on every visit after the first. Each row's status
 * sets the captions and visibility of its two buttons. The shared onClick handler then picks an
 * action from the caption text, using the order object stored as the view tag. Cancelling,
 * deleting and confirming receipt each show a waiting dialog, then refresh the list or update the
 * row on success.
 */
package cn.lorletia.module.msfn.main.ui.order.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.entity.order.OrderItemInfo;
import cn.lorletia.module.msfn.main.entity.order.OrderShopInfo;
import cn.lorletia.module.msfn.main.fragment.BaseListFragment;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.order.ConfirmReceiptCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.SKUUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.dialog.CancelOrderDialog;
import cn.lorletia.module.msfn.widget.dialog.MessageDialog;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**全部订单*/
public class AllOrderFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * Host activity, used for waiting dialogs, toasts, the dialogs and Glide; it is set in
     * initView, so the methods below rely on initView having run first.
     */
    private BaseActivity context;
    /**
     * Status filter read from the "orderStatus" argument; it is sent as "status" in every page
     * request and compared again after receipt is confirmed.
     */
    private String orderStatus;
    /**
     * The first onResume only clears this flag, and each later resume calls onRefresh so the list
     * is reloaded when the user comes back to this page.
     */
    private boolean firstIn = true;

    @Override
    public void initView(View rootView) {
        // super runs first so that listView and the other base-class views exist before they are
        // styled.
        super.initView(rootView);
        context = (BaseActivity) getActivity();
        setBackgroundColor(Color.parseColor("#ebebf5"));
        listView.setDividerHeight(0);
        // The arguments bundle must be present; a missing key leaves orderStatus null, and that
        // null is then sent as the status filter.
        orderStatus = getArguments().getString("orderStatus");
        // The requestData callbacks dismiss this dialog whether the request succeeds or fails.
        context.showWaitingDialog();
        cancelOrderDialog = new CancelOrderDialog(context);
        // onClick sets the order code as the dialog's tag just before showing it, so onSelected
        // reads back which order to cancel together with the chosen reason text.
        cancelOrderDialog.setOnSelectListener(new CancelOrderDialog.OnSelectListener() {
            @Override
            public void onSelected(String text) {
                cancelOrder((String) cancelOrderDialog.getTag(), text);
            }
        });
        messageDialog = new MessageDialog(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_order_item;
    }

    @Override
    public View getEmptyDataView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_shopcart_empty, null);
        TextView textView = (TextView) view.findViewById(R.id.empty_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.empty_image);
        textView.setText("还没有相关订单哦~");
        textView.setTextColor(getResources().getColor(R.color.color_B3B3B3));
        imageView.setImageResource(R.mipmap.order_empty);
        return view;
    }

    @Override
    public View onCreateItemView(int position, Object item, YYBaseAdapter.ViewHolder vh) {
        // The order is read from the adapter by position, so the item argument goes unused here.
        OrderShopInfo info = (OrderShopInfo) adapter.getItem(position);
        ImageView view = (ImageView) vh.getView(R.id.shop_icon);
        TextView tvShopName = (TextView) vh.getView(R.id.shop_name);
        TextView tvOrderStatus = (TextView) vh.getView(R.id.order_status);
        TextView tv_total_money = (TextView) vh.getView(R.id.tv_total_money);
        TextView tvProductTotal = (TextView) vh.getView(R.id.product_total);
        TextView tvProductAccount = (TextView) vh.getView(R.id.product_account);
        ImageView ivOrderDown = (ImageView) vh.getView(R.id.iv_order_down);
        TextView tvProductLeft = (TextView) vh.getView(R.id.order_left);
        TextView tvProductRight = (TextView) vh.getView(R.id.order_right);
        LinearLayout productLL = (LinearLayout) vh.getView(R.id.ll_item_product);

        tvProductTotal.setText("共" + info.getGoodCount() + "件商品");//商品数量
        tvProductAccount.setText("¥ " + String.format("%.2f", info.getOrderAmount()));//商品总价
        tv_total_money.setText("合计：¥ " + String.format("%.2f", info.getFinalAmount()));//商品总价
        // Both buttons are reset to visible because row views are reused, and each status branch
        // below then hides the buttons it does not use.
        tvProductLeft.setVisibility(View.VISIBLE);
        tvProductRight.setVisibility(View.VISIBLE);

        // For a status that matches no branch, this label stays and both buttons keep the captions
        // the reused view already had.
        String status = "待付款";
        String orderStatus = info.getOrderStatus();
        /** 订单状态待付款（UNPAY）;待报价（UNQUOTE）;待面签（NO_INTERVIEW）;待发货（UNDELIVER）;待收货（NO_SIGN）;已完成（FINISH）;已取消（CLOSE）*/
        if ("UNPAY".equals(orderStatus)) { //待付款
            status = "待付款";
            tvProductLeft.setText("取消订单");
            tvProductRight.setText("立即付款");
        } else if ("UNQUOTE".equals(orderStatus)) { //待报价
            status = "待报价";
            tvProductLeft.setText("取消订单");
            tvProductRight.setText("提醒报价");
            // An order waiting for a quote has no price yet, so both amount fields show the
            // pending-quote label instead of numbers.
            tvProductAccount.setText("待报价");
            tv_total_money.setText("待报价");
        } else if ("NO_INTERVIEW".equals(orderStatus)) { //待面签
            status = "待面签";
            tvProductLeft.setVisibility(View.GONE);
            tvProductRight.setVisibility(View.GONE);
        } else if ("UNDELIVER".equals(orderStatus)) { //待发货
            status = "待发货";
            tvProductRight.setText("提醒发货");
            tvProductLeft.setText("申请退款");
            tvProductLeft.setVisibility(View.GONE);
        } else if ("NO_SIGN".equals(orderStatus)) { //待收货
            status = "待收货";
            tvProductLeft.setText("查看物流");
            tvProductRight.setText("确认收货");
        } else if ("FINISH".equals(orderStatus)) { //已完成
            status = "已完成";
            tvProductLeft.setText("删除订单");
            tvProductRight.setText("再次购买");
            tvProductRight.setVisibility(View.GONE);
        } else if ("CLOSE".equals(orderStatus)) { //已取消
            status = "已取消";
            tvProductRight.setText("删除订单");
            tvProductLeft.setVisibility(View.GONE);
        }

        tvOrderStatus.setText(status);
        // 显示订单编号
        tvShopName.setText("订单编号:" + info.getOrderCode());


        // The arrow appears only when there is more than one item, because with zero or one item
        // the collapsed and expanded views look the same.
        if (info.getItems() != null && info.getItems().size() > 1) {
            ivOrderDown.setVisibility(View.VISIBLE);
            ivOrderDown.setImageResource(info.isShowAllProduct() ? R.mipmap.order_up : R.mipmap.order_down);
        } else {
            ivOrderDown.setVisibility(View.GONE);
        }

        // The order is the tag, so the click flips the showAllProduct flag on the data object
        // itself, and the next bind of this row keeps the expanded or collapsed state.
        ivOrderDown.setTag(info);
        ivOrderDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderShopInfo info = (OrderShopInfo) v.getTag();
                info.setShowAllProduct(!info.isShowAllProduct());
                if (info.isShowAllProduct()) {
                    ivOrderDown.setImageResource(R.mipmap.order_up);
                } else {
                    ivOrderDown.setImageResource(R.mipmap.order_down);
                }
                // The listener captures this bind's arrow and product container, and a new
                // listener is attached on every bind, so it always acts on the views now showing
                // this order.
                setProductList(productLL, info, info.isShowAllProduct());
            }
        });
        // Tapping the item count works the same as tapping the arrow.
        tvProductTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivOrderDown.performClick();
            }
        });

        setProductList(productLL, info, info.isShowAllProduct());

        // Both buttons carry the order as their tag, and onClick picks the action from the caption
        // set above.
        tvProductLeft.setTag(info);
        tvProductLeft.setOnClickListener(this);
        tvProductRight.setTag(info);
        tvProductRight.setOnClickListener(this);

        return vh.converView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstIn) {
            onRefresh();
        } else {
            firstIn = false;
        }
    }

    public static int PAGE_SIZE = 10;
    @Override
    public void requestData() {
        // The empty view is hidden before the request so it does not show while a page is loading.
        showEmptyDataView(false);
        Map<String, Object> json = new HashMap<>();
        // mCurrPageIndex comes from the base list; for example, page 1 of unpaid orders sends
        // {page: 1, status: "UNPAY", size: 10}.
        json.put("page", mCurrPageIndex);
        json.put("status", orderStatus);
        json.put("size", PAGE_SIZE);
        // The response is nested, and onRequestSuccess receives the inner wrapper that holds the
        // list of orders.
        HttpApiService.getInstance().orderList(json).subscribe(new RxSubscriber<YYResponseData<YYResponseData<List<OrderShopInfo>>>>() {
            @Override
            public void onSuccess(YYResponseData<YYResponseData<List<OrderShopInfo>>> responseData) {
                super.onSuccess(responseData);
                context.dismissWaitingDialog();
                onRequestSuccess(responseData.getData());
            }

            @Override
            public void onFail(YYResponseData<YYResponseData<List<OrderShopInfo>>> responseData) {
                super.onFail(responseData);
                context.dismissWaitingDialog();
                onRequestFailt();
            }
        });
    }

    @Override
    public void onItemClick(int positon, Object item) {
        // A tap on a row opens the order detail page by order code, and null items are ignored.
        if (item != null) {
            OrderShopInfo info = (OrderShopInfo) item;
            toOrderDetail(info.getOrderCode());
        }
    }


    /**
     * 前往到订单详情
     *
     * @param orderCode
     */
    private void toOrderDetail(String orderCode) {
        NavigationUtil.toOrderDetail(context, orderCode);
    }

    /**
     * 前往去支付
     */
    private void toOrderPay(OrderShopInfo info) {
        // Opens the payment screen with the order code and a one-space string as the third
        // argument.
        NavigationUtil.startOrderPayActivity(getActivity(), info.getOrderCode(), " ");
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void initData() {
    }

    @Override
    public AbsTitleHandler initTitleBar() {
        // Returns a handler with the title bar hidden and also stores it in the titleHandler
        // field.
        titleHandler = new AbsTitleHandler(getActivity()).showTitleBar(false);
        return titleHandler;
    }

    /**
     * 设置商品展示
     */
    private void setProductList(LinearLayout productLL, OrderShopInfo orderInfo, boolean isShowAllProduct) {
        // Product rows are rebuilt from newly inflated views on every call, so a reused container
        // never keeps rows from another order.
        List<OrderItemInfo> productInfos = orderInfo.getItems();
        // The container is always cleared, and rebuilt only when the order has items.
        if (productLL == null) return;
        productLL.removeAllViews();
        // An order with no items leaves the container empty.
        if (productInfos == null || productInfos.size() == 0) return;

        for (OrderItemInfo info : productInfos) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_product, null);
            productLL.addView(contentView);

            // 订单中商品UI显示
            ImageView ivProductLogo = (ImageView) contentView.findViewById(R.id.product_icon);
            TextView tvProductName = (TextView) contentView.findViewById(R.id.product_name);
            TextView tvProductModel = (TextView) contentView.findViewById(R.id.product_model);
            TextView tvProductPrice = (TextView) contentView.findViewById(R.id.product_price);
            TextView tvProductNum = (TextView) contentView.findViewById(R.id.product_num);
            View line = contentView.findViewById(R.id.line);
            View toRefund = contentView.findViewById(R.id.to_refund);
            toRefund.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(info.getProductImg())) {
                // The image field can hold several URLs separated by ";", and only the first one
                // is loaded.
                Glide.with(context).load(info.getProductImg().split(";")[0]).into(ivProductLogo);
            }
            tvProductName.setText(info.getProductName());
            tvProductModel.setText(SKUUtils.getSkuSpecification(info.getSpecification()));
            // The price label follows the order's status, not the item's, so every row in an order
            // waiting for a quote shows the pending label.
            if ("UNQUOTE".equals(orderInfo.getOrderStatus())) {
                tvProductPrice.setText("待报价");
            } else {
                tvProductPrice.setText("¥ " + String.format("%.2f", info.getCurrentPrice()));
            }
            tvProductNum.setText("x" + info.getQuantity());

            // The divider is hidden on the last row, where the child count equals the item count,
            // and on the only row shown when collapsed. For example, with 3 items expanded, rows 1
            // and 2 keep their dividers and row 3 (count 3 == 3) hides it.
            if (productLL.getChildCount() == productInfos.size() || !isShowAllProduct) {
                line.setVisibility(View.GONE);
            }
            // When collapsed, the loop stops after adding the first item.
            if (!isShowAllProduct) {
                break;
            }
        }
    }

    /**
     * Both dialogs are created once in initView and shared by every row.
     */
    CancelOrderDialog cancelOrderDialog;
    MessageDialog messageDialog;


    /**
     * The reason is the text chosen in the cancel dialog; on success the whole list is reloaded,
     * and on failure a fixed message is shown.
     */
    private void cancelOrder(String orderCode, String reason) {
        context.showWaitingDialog();
        Map<String, String> json = new HashMap<>();
        json.put("orderCode", orderCode);
        json.put("reason", reason);
        HttpApiService.getInstance().cancelOrder(json).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData responseData) {
                super.onSuccess(responseData);
                context.dismissWaitingDialog();
                onRefresh();
            }

            @Override
            public void onFail(YYResponseData responseData) {
                super.onFail(responseData);
                context.dismissWaitingDialog();
                ToastUtils.showToast(context, "取消订单失败");
            }
        });
    }

    private void deleteOrder(String orderCode) {
        context.showWaitingDialog();
        Map<String, String> json = new HashMap<>();
        // The delete request sends the order code under the key "code", while the cancel request
        // uses "orderCode".
        json.put("code", orderCode);
        HttpApiService.getInstance().orderDelete(json).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData responseData) {
                super.onSuccess(responseData);
                context.dismissWaitingDialog();
                onRefresh();
            }

            @Override
            public void onFail(YYResponseData responseData) {
                super.onFail(responseData);
                context.dismissWaitingDialog();
                ToastUtils.showToast(context, "删除失败");
            }
        });
    }

    private void logisticsOrder(String code) {
        NavigationUtil.startOrderLogisticsActivity(getActivity(), code);
    }

    private void comfirmReceive(final OrderShopInfo orderInfo) {
        context.showWaitingDialog();
        // Confirming receipt goes through the app's order module and its callback, not directly
        // through HttpApiService.
        AppModule.INSTANCE.orderModule().confirmReceiptReq(orderInfo.getOrderCode(), new ConfirmReceiptCallback() {
            @Override
            public void onConfirmReceiptSuc() {
                context.dismissWaitingDialog();
                //待收货列表刷新，其他列表只同步修改状态
                if (orderInfo != null) {
                    // In the list of orders waiting for receipt, the confirmed order no longer
                    // belongs, so the list is reloaded. Other lists mark the order FINISH in place
                    // and rebind, so the row then shows the delete caption and hides the buy-again
                    // button.
                    if (orderStatus.equals("NO_SIGN")) {
                        onRefresh();
                    } else {
                        orderInfo.setOrderStatus("FINISH");
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onConfirmReceiptFail(String msg) {
                context.dismissWaitingDialog();
                // The failure message comes from the order module and is shown as it is.
                ToastUtils.showToast(context, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both row buttons share this handler, and it chooses the action by the visible caption,
        // so the captions set in onCreateItemView must match these strings exactly.
        switch (v.getId()) {
            case R.id.order_left:
            case R.id.order_right:
                final OrderShopInfo info = (OrderShopInfo) v.getTag();
                String orderStatus = info.getOrderStatus();

                if (v instanceof TextView) {
                    String title = ((TextView) v).getText().toString();
                    if ("删除订单".equals(title)) {//删除订单
                        deleteOrder(info.getOrderCode());
                    } else if ("取消订单".equals(title)) { //取消订单
                        // clearSelect resets any earlier reason choice, and the tag holds the
                        // order code that onSelected passes to cancelOrder.
                        cancelOrderDialog.clearSelect().setTag(info.getOrderCode()).show();
                    } else if ("立即付款".equals(title)) { //去付款
                        toOrderPay(info);
                    } else if ("提醒发货".equals(title)) { // 提示发货
                        ToastUtils.showToast("提醒成功");
                    } else if ("确认收货".equals(title)) { // 确认收货
                        // Receipt is confirmed only after the user agrees in the dialog, and the
                        // positive listener captures this row's order.
                        messageDialog.setTitle("是否确认收货？")
                                .setNegativeText("取消")
                                .setPositiveText("确定")
                                .setPositiveListner(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        comfirmReceive(info);
                                    }
                                }).show();
                    } else if ("查看物流".equals(title)) {//查看物流
                        // The order code is turned into a string by concatenation, so a null code
                        // becomes the text "null".
                        logisticsOrder("" + info.getOrderCode());
                    } else if ("查看评价".equals(title)) { // 查看评价，暂无操作
                    } else if ("再次购买".equals(title)) { // 再次购买，暂无操作
                    } else if ("提醒报价".equals(title)) {
                        // The quote reminder only shows a toast here and makes no request.
                        ToastUtils.showToast(context, "提醒成功");
                    }
                }
                break;
        }
    }
}
