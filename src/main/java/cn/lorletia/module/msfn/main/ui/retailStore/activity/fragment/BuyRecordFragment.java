/*
 * Shows a store's paged list of purchase orders and lets the user act on each order. requestData
 * asks HttpApiService for one page of OrderShopInfo for the storeId taken from the host activity's
 * intent, and hands the inner data to the base list fragment, which builds each row through
 * onCreateItemView. Each row's two action buttons get labels chosen from the order status, and
 * onClick later picks the action by matching that visible label, so labels and handlers must
 * change together. Cancel, delete and confirm-receipt calls show the activity's waiting dialog
 * and, on success, either reload the list or update the row in place.
 */
package cn.lorletia.module.msfn.main.ui.retailStore.activity.fragment;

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
import java.util.List;
import java.util.Map;

public class BuyRecordFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * Page size sent as "size" with every page request; it is public, static and not final, so a
     * change from anywhere affects every instance of this fragment.
     */
    public static int PAGE_SIZE = 10;  //每一页显示的个数

    private BaseActivity context;
    /**
     * Created once in initView and reused for every row; the order being cancelled travels as the
     * dialog's tag.
     */
    CancelOrderDialog cancelOrderDialog;//取消订单
    MessageDialog messageDialog;//msg
    /**
     * Only read in comfirmReceive to choose between reloading the whole list and marking the row
     * finished in place.
     */
    private String orderStatus;

    private int storeId;
    /**
     * Lets onResume skip its refresh the first time and reload the list on every later resume.
     */
    private boolean firstIn = true;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The host activity must be a BaseActivity, or this cast throws; the waiting dialog calls
        // below rely on it.
        context = (BaseActivity) getActivity();

        // With no "storeId" extra the request is sent with storeId 0.
        storeId = context.getIntent().getIntExtra("storeId", 0);

        setBackgroundColor(Color.parseColor("#ebebf5"));

        listView.setDividerHeight(0);

        cancelOrderDialog = new CancelOrderDialog(context);
        // onClick stores the order code with setTag before showing the dialog, so the code read
        // back here belongs to the row whose cancel button was tapped.
        cancelOrderDialog.setOnSelectListener(new CancelOrderDialog.OnSelectListener() {
            @Override
            public void onSelected(String text) {//取消理由
                cancelOrder((String) cancelOrderDialog.getTag(), text);
            }
        });

        messageDialog = new MessageDialog(context);

    }

    @Override
    public View getEmptyDataView() {
        // Inflated without a parent and returned to the base fragment, which decides where the
        // empty view is shown.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_shopcart_empty, null);
        TextView textView = (TextView) view.findViewById(R.id.empty_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.empty_image);
        textView.setText("还没有相关购买记录哦~");
        textView.setTextColor(getResources().getColor(R.color.color_B3B3B3));
        imageView.setImageResource(R.mipmap.order_empty);
        return view;
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.list_order_item;
    }

    @Override
    public View onCreateItemView(int position, Object item, YYBaseAdapter.ViewHolder vh) {

        // Reads the order from the adapter by position rather than from the item argument.
        final OrderShopInfo info = (OrderShopInfo) adapter.getItem(position);
        ImageView view = vh.getView(R.id.shop_icon);
        TextView tvShopName = vh.getView(R.id.shop_name);
        TextView tvOrderStatus = vh.getView(R.id.order_status);
        TextView tv_total_money = vh.getView(R.id.tv_total_money);
        TextView tvProductTotal = vh.getView(R.id.product_total);
        TextView tvProductAccount = vh.getView(R.id.product_account);
        final ImageView ivOrderDown = vh.getView(R.id.iv_order_down);
        TextView tvProductLeft = vh.getView(R.id.order_left);
        TextView tvProductRight = vh.getView(R.id.order_right);
        final LinearLayout productLL = vh.getView(R.id.ll_item_product);

        // Prices use two decimals, so an amount of 12.5 is shown as "¥ 12.50".
        tvProductTotal.setText("共" + info.getGoodCount() + "件商品");
        tvProductAccount.setText("¥ " + String.format("%.2f", info.getOrderAmount()));
        tv_total_money.setText("应付金额：¥ " + String.format("%.2f", info.getFinalAmount()));

        // Row views are recycled, so both buttons are made visible again before a status branch
        // hides one; without this a reused row could keep a button hidden by its previous order.
        tvProductLeft.setVisibility(View.VISIBLE);
        tvProductRight.setVisibility(View.VISIBLE);

        // An unrecognised status keeps this default label and leaves both buttons visible with
        // whatever text the recycled views already hold.
        String status = "待付款";
        String orderStatus = info.getOrderStatus();
        // Each button text set here is the key onClick matches on; UNQUOTE also replaces both
        // amounts with the pending-quote label, and NO_INTERVIEW hides both buttons.
        if ("UNPAY".equals(orderStatus)) {
            status = "待付款";
            tvProductLeft.setText("取消订单");
            tvProductRight.setText("立即付款");
        } else if ("UNQUOTE".equals(orderStatus)) {
            status = "待报价";
            tvProductLeft.setText("取消订单");
            tvProductRight.setText("提醒报价");
            tvProductAccount.setText("待报价");
            tv_total_money.setText("待报价");
        } else if ("NO_INTERVIEW".equals(orderStatus)) {
            status = "待面签";
            tvProductLeft.setVisibility(View.GONE);
            tvProductRight.setVisibility(View.GONE);
        } else if ("UNDELIVER".equals(orderStatus)) {
            status = "待发货";
            tvProductRight.setText("提醒发货");
            tvProductLeft.setText("申请退款");
            tvProductLeft.setVisibility(View.GONE);
        } else if ("NO_SIGN".equals(orderStatus)) { //待收货
            status = "待收货";
            tvProductLeft.setText("查看物流");
            tvProductRight.setText("确认收货");
        } else if ("FINISH".equals(orderStatus)) {
            status = "已完成";
            tvProductLeft.setText("删除订单");
            tvProductRight.setText("再次购买");
            tvProductRight.setVisibility(View.GONE);
        } else if ("CLOSE".equals(orderStatus)) {
            status = "已取消";
            tvProductRight.setText("删除订单");
            tvProductLeft.setVisibility(View.GONE);
        }


        tvOrderStatus.setText(status);
        tvShopName.setText("订单编号:" + info.getOrderCode());

        // The expand arrow only appears when the order has more than one item, since a single item
        // is already fully shown when collapsed.
        if (info.getItems() != null && info.getItems().size() > 1) {
            ivOrderDown.setVisibility(View.VISIBLE);
        } else {
            ivOrderDown.setVisibility(View.GONE);
        }
        ivOrderDown.setImageResource(info.isShowAllProduct() ? R.mipmap.order_up : R.mipmap.order_down);
        // The order rides on the arrow's tag so the click handler toggles the order now bound to
        // this row, not one captured from an earlier binding.
        ivOrderDown.setTag(info);
        ivOrderDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderShopInfo info = (OrderShopInfo) v.getTag();
                // The expanded flag lives on the order object, so it survives row recycling and
                // the next bind restores the same state.
                info.setShowAllProduct(!info.isShowAllProduct());//修改是否
                if (info.isShowAllProduct()) {
                    ivOrderDown.setImageResource(R.mipmap.order_up);
                } else {
                    ivOrderDown.setImageResource(R.mipmap.order_down);
                }
                setProductList(productLL, info, info.isShowAllProduct());
            }
        });

        tvProductTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick runs the listener even when the arrow is hidden, so tapping the
                // count on a single-item order still toggles the flag and rebuilds the same
                // one-item list.
                ivOrderDown.performClick();//点击事件与点击布局事件统一
            }
        });


        // Built on every bind because the container may still hold the product views of the order
        // this row showed before.
        setProductList(productLL, info, info.isShowAllProduct());


        // Both buttons share this fragment as listener; the tag tells onClick which order was
        // tapped.
        tvProductLeft.setTag(info);
        tvProductLeft.setOnClickListener(this);
        tvProductRight.setTag(info);
        tvProductRight.setOnClickListener(this);

        return vh.converView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any resume after the first reloads the list through onRefresh.
        if (!firstIn) {
            onRefresh();
        } else
            firstIn = false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {
        // Hides the empty view before the request; the base class is given the result through
        // onRequestSuccess or onRequestFailt.
        showEmptyDataView(false);
        Map<String, Object> json = new HashMap<>();
        // mCurrPageIndex comes from the base list fragment and selects which page the server
        // returns.
        json.put("page", mCurrPageIndex);
        json.put("storeId", storeId);
        json.put("size", PAGE_SIZE);
        HttpApiService.getInstance().shopBuyList(json)
                .subscribe(new RxSubscriber<YYResponseData<YYResponseData<List<OrderShopInfo>>>>() {
                    @Override
                    public void onSuccess(YYResponseData<YYResponseData<List<OrderShopInfo>>> responseData) {
                        super.onSuccess(responseData);
                        context.dismissWaitingDialog();
                        // The response wraps another YYResponseData; only the inner one is handed
                        // to the base class.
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
        // A null item is ignored; otherwise the order's detail screen opens by order code.
        if (item != null) {
            OrderShopInfo info = (OrderShopInfo) item;
            toOrderDetail(info.getOrderCode());
        }
    }

    private void toOrderDetail(String orderCode) {
        NavigationUtil.toOrderDetail(context, orderCode);
    }

    private void toOrderPay(OrderShopInfo info) {
        NavigationUtil.startOrderPayActivity(getActivity(), info.getOrderCode(), " ");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public AbsTitleHandler initTitleBar() {
        // This fragment shows no title bar of its own.
        titleHandler = new AbsTitleHandler(getActivity()).showTitleBar(false);
        return titleHandler;
    }

    /**
     * Fills productLL with one view per order item, or only the first item when isShowAllProduct
     * is false.
     */
    private void setProductList(LinearLayout productLL, OrderShopInfo orderInfo, boolean isShowAllProduct) {
        List<OrderItemInfo> productInfos = orderInfo.getItems();
        // With no container nothing is touched; with no items the container is left empty.
        if (productLL == null) {
            return;
        }
        // Old product views are removed first so a recycled row or a toggle never stacks items
        // from an earlier fill.
        productLL.removeAllViews();
        if (productInfos == null || productInfos.size() == 0) {
            return;
        }
        for (OrderItemInfo info : productInfos) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_product, null);
            // The view is added before it is filled so that getChildCount below already counts it.
            productLL.addView(contentView);


            ImageView ivProductLogo = (ImageView) contentView.findViewById(R.id.product_icon);
            TextView tvProductName = (TextView) contentView.findViewById(R.id.product_name);
            TextView tvProductModel = (TextView) contentView.findViewById(R.id.product_model);
            TextView tvProductPrice = (TextView) contentView.findViewById(R.id.product_price);
            TextView tvProductNum = (TextView) contentView.findViewById(R.id.product_num);
            View line = contentView.findViewById(R.id.line);
            // The refund entry of the item layout is never shown in this list.
            contentView.findViewById(R.id.to_refund).setVisibility(View.GONE);

            if (!TextUtils.isEmpty(info.getProductImg())) {
                // The image field may hold several URLs separated by ";", and only the first is
                // loaded, so "a.jpg;b.jpg" loads "a.jpg".
                Glide.with(context).load(info.getProductImg().split(";")[0]).into(ivProductLogo);
            }

            tvProductName.setText(info.getProductName());
            tvProductModel.setText(SKUUtils.getSkuSpecification(info.getSpecification()));

            //orderInfo.getOrderStatus() 为UNQUOTE,显示待报价
            if ("UNQUOTE".equals(orderInfo.getOrderStatus())) {
                tvProductPrice.setText("待报价");
            } else {
                tvProductPrice.setText("¥ " + String.format("%.2f", info.getCurrentPrice()));
            }

            tvProductNum.setText("x" + info.getQuantity());

            // The divider is hidden under the last item and under the single item of a collapsed
            // order; with three items expanded, the child counts 1 and 2 keep their divider and 3
            // hides it.
            if (productLL.getChildCount() == productInfos.size() || !isShowAllProduct) {
                line.setVisibility(View.GONE);
            }

            // 折叠时只显示第一个商品
            if (!isShowAllProduct) {
                break;
            }

        }

    }

    /**
     * 取消订单
     *
     * @param orderCode
     */
    private void cancelOrder(String orderCode, String reason) {
        // The waiting dialog is dismissed in both callbacks, so it never stays up after the call
        // ends.
        context.showWaitingDialog();
        Map<String, String> json = new HashMap<>();
        json.put("orderCode", orderCode);
        json.put("reason", reason);
        HttpApiService.getInstance().cancelOrder(json)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        super.onSuccess(responseData);
                        context.dismissWaitingDialog();
                        // A successful cancel reloads the list so the order shows its new status.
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

    /**
     * 删除订单
     *
     * @param orderCode
     */
    private void deleteOrder(String orderCode) {
        context.showWaitingDialog();
        Map<String, String> json = new HashMap<>();
        // The delete request keys the order as "code", unlike cancel which sends "orderCode".
        json.put("code", orderCode);
        HttpApiService.getInstance().orderDelete(json)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        super.onSuccess(responseData);
                        context.dismissWaitingDialog();
                        // A successful delete reloads the list so the order drops out of it.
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

    /**
     * 查看物流
     *
     * @param code
     */
    private void logisticsOrder(String code) {
        // Opens the logistics screen for the given order code.
        NavigationUtil.startOrderLogisticsActivity(getActivity(), code);
    }

    /**
     * 确认收货
     */
    private void comfirmReceive(final OrderShopInfo orderInfo) {
        context.showWaitingDialog();
        // Confirmation goes through the order module rather than HttpApiService, and its result
        // arrives through ConfirmReceiptCallback.
        AppModule.INSTANCE.orderModule().confirmReceiptReq(orderInfo.getOrderCode(), new ConfirmReceiptCallback() {
            @Override
            public void onConfirmReceiptSuc() {
                context.dismissWaitingDialog();
                if (orderInfo != null) {
                    // When the field equals "NO_SIGN" the whole list is reloaded; otherwise the
                    // order is marked FINISH locally and the adapter redraws the row with the
                    // finished-state buttons.
                    if ("NO_SIGN".equals(orderStatus)) {
                        //待收货列表 直接刷新页面
                        onRefresh();
                    } else {
                        //其他列表就修改状态
                        orderInfo.setOrderStatus("FINISH");
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onConfirmReceiptFail(String msg) {
                context.dismissWaitingDialog();
                // Shows the failure message supplied by the order module.
                ToastUtils.showToast(context, msg);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the two row action buttons are handled here; any other view id falls through and
        // nothing happens.
        switch (v.getId()) {
            case R.id.order_left:
            case R.id.order_right:
                final OrderShopInfo info = (OrderShopInfo) v.getTag();
                info.getOrderStatus();
                if (v instanceof TextView) {
                    // The action is chosen by the button's current text, which onCreateItemView
                    // set from the order status, not by the status itself.
                    String title = ((TextView) v).getText().toString();
                    if ("删除订单".equals(title)) {
                        deleteOrder(info.getOrderCode());
                    } else if ("取消订单".equals(title)) {
                        // clearSelect resets the previous choice, and the order code is stored as
                        // the tag read back by the dialog listener in initView.
                        cancelOrderDialog.clearSelect().setTag(info.getOrderCode()).show();
                    } else if ("立即付款".equals(title)) {
                        toOrderPay(info);
                    } else if ("提醒发货".equals(title)) {
                        // Reminder actions only show a toast on the device; no request is sent.
                        ToastUtils.showToast("提醒成功");
                    } else if ("确认收货".equals(title)) {
                        // Receipt is confirmed only after the user taps the positive button of
                        // this dialog.
                        messageDialog.setTitle("是否确认收货？")
                                .setNegativeText("取消")
                                .setPositiveText("确定")
                                .setPositiveListner(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        comfirmReceive(info);
                                    }
                                }).show();
                    } else if ("查看物流".equals(title)) {
                        // Appending "" turns the code into a string, so a null code is passed as
                        // "null".
                        logisticsOrder(info.getOrderCode() + "");
                    } else if ("查看评价".equals(title)) {
                    } else if ("再次购买".equals(title)) {
                    } else if ("提醒报价".equals(title)) {
                        ToastUtils.showToast(context, "提醒成功");
                    }
                }
                break;
        }
    }
}
