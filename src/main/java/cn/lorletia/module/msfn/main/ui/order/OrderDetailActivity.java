/*
 * Shows one order's details, loaded by the order code passed in the intent, and offers the actions
 * that fit the order's status. onResume calls initOrderData on every return. A successful response
 * is stored in orderInfo and rendered by setData, which picks texts, visible rows and button
 * labels per status and may start a per-second countdown run by handler. onClick dispatches the
 * two action buttons by their displayed label, so the strings setData writes decide which request
 * or screen follows. Cancel and delete close the screen on success, while confirming receipt marks
 * the order finished locally and renders it again.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.order.AddressInfo;
import cn.lorletia.module.msfn.main.entity.order.OrderInfo;
import cn.lorletia.module.msfn.main.entity.order.OrderItemInfo;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.order.ConfirmReceiptCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.product.ProductInfoActivity;
import cn.lorletia.module.msfn.main.ui.shop.ShopActivity;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.CommonUtils;
import cn.lorletia.module.msfn.utils.SKUUtils;
import cn.lorletia.module.msfn.utils.StatusUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.dialog.CancelOrderDialog;
import cn.lorletia.module.msfn.widget.dialog.MessageDialog;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered in setData as the listener of the two action buttons; the other clickable views reach
 * onClick through the binder.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.order_id)
    TextView tvOrderId;
    @Bind(R.id.order_status)
    TextView orderStatus;
    @Bind(R.id.order_deliver_time)
    TextView orderDeliverTime;
    @Bind(R.id.order_pay_time)
    TextView orderPayTime;
    @Bind(R.id.order_name)
    TextView orderUser;
    @Bind(R.id.order_phone)
    TextView orderUserPhone;
    @Bind(R.id.order_address)
    TextView orderAddress;
    @Bind(R.id.order_total)
    TextView orderTotal;
    @Bind(R.id.order_discount)
    TextView orderDiscount;
    @Bind(R.id.order_package)
    TextView orderPackage;
    @Bind(R.id.order_freight)
    TextView orderFreight;
    @Bind(R.id.order_account)
    TextView orderAccount;
    @Bind(R.id.order_contact_im)
    TextView orderContactIm;
    @Bind(R.id.order_contact_phone)
    TextView orderContactPhone;
    @Bind(R.id.ll_order_package)
    View orderPackageLL;
    @Bind(R.id.order_package_last)
    TextView orderPackageLast;
    @Bind(R.id.order_package_time)
    TextView orderPackageTime;
    @Bind(R.id.ll_item_product)
    LinearLayout productLL;
    @Bind(R.id.order_left)
    TextView orderLeft;
    @Bind(R.id.order_right)
    TextView orderRight;
    @Bind(R.id.order_pay_price)
    View orderPayPrice;
    @Bind(R.id.iv_order_status)
    ImageView ivOrderStatus;
    @Bind(R.id.order_pay_mode)
    TextView orderPayMode;
    @Bind(R.id.ll_invoice)
    LinearLayout llInvoice;
    @Bind(R.id.invoice_type)
    TextView invoiceType;
    @Bind(R.id.order_ticket_head)
    TextView orderTicketHead;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.ll_order_finish)
    LinearLayout llOrderFinish;
    @Bind(R.id.container)
    LinearLayout container;
    /**
     * Shared by the two refund hints and the receipt confirmation. Each use sets the title, both
     * button texts and the positive listener before show, so nothing from an earlier use remains.
     */
    MessageDialog messageDialog;
    private CancelOrderDialog cancelOrderDialog;
    /**
     * Order code from the intent. Cancel and delete send this value, not the code held in
     * orderInfo.
     */
    private String orderCode;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        // A missing extra leaves orderCode null, and that null is put into the detail request as
        // is.
        orderCode = getIntent().getStringExtra("FLAG_ORDER_ID");
        messageDialog = new MessageDialog(this);
        cancelOrderDialog = new CancelOrderDialog(this);
        // The reason picked in this dialog goes straight to cancelOrder. onClick opens the dialog
        // for the 取消订单 label.
        cancelOrderDialog.setOnSelectListener(new CancelOrderDialog.OnSelectListener() {
            @Override
            public void onSelected(String text) {
                cancelOrder(text);
            }
        });
        // Stays hidden until setData has filled it, so empty placeholder texts aren't shown while
        // the request runs. INVISIBLE keeps its layout space.
        container.setVisibility(View.INVISIBLE);
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle("订单详情").showTitleBar(true);
        return titleHandler;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the status after returning from the screens this
        // activity opens, such as payment, logistics or refund.
        initOrderData();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public String[] requestPermissonList() {
        // No runtime permissions are listed. The merchant phone action uses a dial intent, which
        // needs none.
        return new String[0];
    }

    /**
     * Null until the first successful response, and replaced by every later one.
     */
    private OrderInfo orderInfo;

    public void initOrderData() {
        // Both callbacks dismiss the waiting dialog. On failure, orderInfo keeps its previous
        // value and nothing is rendered again, so after a failed first load the screen stays
        // hidden.
        showWaitingDialog();
        Map<String, String> json = new HashMap<>();
        json.put("code", orderCode);
        HttpApiService.getInstance().orderDetail(json).subscribe(new RxSubscriber<YYResponseData<OrderInfo>>() {
            @Override
            public void onSuccess(YYResponseData<OrderInfo> responseData) {
                super.onSuccess(responseData);

                dismissWaitingDialog();

                // If the response carries no data, setData's null check makes it change nothing.
                orderInfo = responseData.getData();
                setData();
            }

            @Override
            public void onFail(YYResponseData<OrderInfo> responseData) {
                super.onFail(responseData);
                dismissWaitingDialog();
            }
        });
    }

    /**
     * Countdown state shared by two places. setData sets it, and handler counts countdownValue
     * down in seconds and formats it with the title and the optional suffix.
     */
    private String countdownTitle = "";
    private String countdownEnd = "";
    private long countdownValue = 0;

    private void setData() {

        if (null != orderInfo) {
            // Every visibility that some branch below changes is reset here first. setData runs
            // again after each reload and after confirming receipt, and each branch overrides only
            // what differs from these defaults.
            orderRight.setVisibility(View.VISIBLE);
            orderLeft.setVisibility(View.VISIBLE);
            orderPackageLL.setVisibility(View.GONE);
            llOrderFinish.setVisibility(View.GONE);
            orderPayPrice.setVisibility(View.VISIBLE);
            orderDeliverTime.setVisibility(View.VISIBLE);
            orderDeliverTime.setText("");
            // A status matched by no branch keeps this default text and icon 0, so the status
            // image is then hidden.
            String status = "等待付款";
            countdownTitle = "";
            countdownEnd = "";
            countdownValue = 0;
            // stop any countdown still running from an earlier load
            handler.removeCallbacksAndMessages(null);
            int icon_order_status = 0;
            // Shows the final amount with two decimals: 12.5 gives "¥ 12.50". The UNQUOTE branch
            // overwrites this text.
            orderAccount.setText("¥ " + String.format("%.2f", orderInfo.getFinalAmount()));
            if ("UNPAY".equals(orderInfo.getOrderStatus())) {
                status = "等待付款";
                icon_order_status = R.mipmap.ic_order_wait;
                orderLeft.setText("取消订单");
                orderRight.setText("立即付款");

                // The countdown in seconds is expire time minus start time, both in milliseconds:
                // 1,800,000 ms apart gives 1800. sendEmptyMessage(0) shows the first value at once
                // instead of after a second.
                countdownValue = (orderInfo.getExpireTime() - orderInfo.getStartTime()) / 1000;
                countdownTitle = "剩余时间：";
                handler.sendEmptyMessage(0);
            } else if ("UNQUOTE".equals(orderInfo.getOrderStatus())) {
                status = "等待商家报价";
                icon_order_status = R.mipmap.ic_order_wait;
                orderAccount.setText("待报价");
                orderLeft.setText("取消订单");
                orderRight.setText("提醒报价");
                countdownValue = (orderInfo.getExpireTime() - orderInfo.getStartTime()) / 1000;
                countdownTitle = "剩余时间：";
                handler.sendEmptyMessage(0);
            } else if ("NO_INTERVIEW".equals(orderInfo.getOrderStatus())) {
                status = "等待面签";
                icon_order_status = R.mipmap.ic_order_wait;
                orderLeft.setText("取消订单");
                // Both buttons are hidden for this status, so the 取消订单 label set above never
                // appears.
                orderRight.setVisibility(View.GONE);
                orderLeft.setVisibility(View.GONE);
                countdownValue = (orderInfo.getExpireTime() - orderInfo.getStartTime()) / 1000;
                countdownTitle = "剩余时间：";
                handler.sendEmptyMessage(0);
            } else if ("UNDELIVER".equals(orderInfo.getOrderStatus())) {
                status = "等待发货";
                orderLeft.setText("提醒发货");
                orderRight.setText("申请退款");
                // No icon is chosen for UNDELIVER, so the status image is hidden. Only the left
                // button stays, for the shipping reminder.
                orderRight.setVisibility(View.GONE);

                // The latest tracking entry is the first element of the express data. The package
                // row stays hidden when there is no entry.
                if (null != orderInfo.getExpress() && orderInfo.getExpress().getData().size() > 0) {
                    orderPackageLL.setVisibility(View.VISIBLE);
                    orderPackageTime.setText(orderInfo.getExpress().getData().get(0).getFtime());
                    orderPackageLast.setText(orderInfo.getExpress().getData().get(0).getContext());
                }
            } else if ("NO_SIGN".equals(orderInfo.getOrderStatus())) {
                status = "等待收货";
                icon_order_status = R.mipmap.ic_order_finish;
                // Send method 1 hides the logistics button. INVISIBLE keeps its space, so the
                // right button doesn't shift.
                if (orderInfo.getSendMethod() == 1)
                    orderLeft.setVisibility(View.INVISIBLE);
                orderLeft.setText("查看物流");
                orderRight.setText("确认收货");

                if (null != orderInfo.getExpress() && orderInfo.getExpress().getData().size() > 0) {
                    orderPackageLL.setVisibility(View.VISIBLE);
                    orderPackageTime.setText(orderInfo.getExpress().getData().get(0).getFtime());
                    orderPackageLast.setText(orderInfo.getExpress().getData().get(0).getContext());
                }
            } else if ("FINISH".equals(orderInfo.getOrderStatus())) {
                status = "交易完成";
                if (orderInfo.getSendMethod() == 1)
                    orderLeft.setVisibility(View.INVISIBLE);
                icon_order_status = R.mipmap.ic_order_finish;
                orderLeft.setText("评价商品");
                // Both buttons end up hidden. Instead the finished-logistics row is shown with the
                // last express time and text, and tapping it opens logistics.
                orderLeft.setVisibility(View.GONE);
                orderRight.setText("再次购买");
                orderRight.setVisibility(View.GONE);
                orderPackageLL.setVisibility(View.GONE);
                llOrderFinish.setVisibility(View.VISIBLE);
                orderPackageTime.setText(orderInfo.getLastExpressTime());
                orderPackageLast.setText(orderInfo.getLastExpressInfo());
            } else if ("CLOSE".equals(orderInfo.getOrderStatus())) {
                status = "交易关闭";
                orderLeft.setText("删除订单");
                orderRight.setText("再次购买");
                orderRight.setVisibility(View.GONE);
                // INVISIBLE hides the payment price block but keeps its space in the layout.
                orderPayPrice.setVisibility(View.INVISIBLE);
            }
            // Resource ids are positive, so 0 marks that no branch picked an icon.
            if (icon_order_status > 0) {
                ivOrderStatus.setVisibility(View.VISIBLE);
                ivOrderStatus.setImageResource(icon_order_status);
            } else
                ivOrderStatus.setVisibility(View.GONE);
            orderStatus.setText(status);

            orderPayTime.setText(orderInfo.getOrderTime());
            tvOrderId.setText(orderInfo.getOrderCode());


            orderPayMode.setText(StatusUtils.getPayModeString(orderInfo.getPayChannelCode(), "待支付"));
            if (orderInfo.getInvoice() != null) {
                orderTicketHead.setText(orderInfo.getInvoice().getTitle());
                invoiceType.setText(StatusUtils.getInvoiceString(orderInfo.getInvoice().getType(), orderInfo.getInvoice().getTitleType()));
                llInvoice.setVisibility(View.VISIBLE);
            } else {
                llInvoice.setVisibility(View.GONE);
            }
            // Without an address, the recipient rows keep the text they already had. The phone is
            // passed through CommonUtils.hideMobile before display.
            if (orderInfo.getOrderAddress() != null) {
                AddressInfo addressInfo = orderInfo.getOrderAddress();
                orderUser.setText(addressInfo.getName());
                orderUserPhone.setText(CommonUtils.hideMobile(addressInfo.getPhone()));
                // Province, city, district and street are joined with no separator.
                orderAddress.setText(addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getDistrict() + addressInfo.getAddress());
            }

            orderTotal.setText("¥ " + String.format("%.2f", orderInfo.getFinalAmount()));
            orderFreight.setText("¥ " + String.format("%.2f", orderInfo.getFreightAmount()));
            tvShopName.setText(orderInfo.getStoreName());
            // The product rows are rebuilt from orderInfo on each render.
            setProductList(productLL, orderInfo);
            // The order is attached to both buttons as a tag, and onClick reads it back from the
            // clicked view. These two buttons are wired here because they are not in the @OnClick
            // id list.
            orderLeft.setTag(orderInfo);
            orderLeft.setOnClickListener(this);
            orderRight.setTag(orderInfo);
            orderRight.setOnClickListener(this);
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created with the activity on the main thread, so this Handler runs on the main looper and
     * may touch views. setData clears its messages before starting a new countdown, so only one
     * loop runs at a time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After unbind the bound fields are null. Returning here without rescheduling ends the
            // loop.
            if (orderDeliverTime == null) {
                return;
            }
            // Each message decrements first and then formats. For example, 3602 becomes 3601: 0
            // days, 1 hour, 0 minutes and 1 second, printed as 1小时0分1秒.
            if (countdownValue > 0) {
                countdownValue--;
                long day = countdownValue / (24 * 60 * 60);
                long hour = countdownValue % (24 * 60 * 60) / (60 * 60);
                long min = countdownValue % (24 * 60 * 60) % (60 * 60) / (60);
                long second = countdownValue % (24 * 60 * 60) % (60 * 60) % (60);
                StringBuilder stringBuilder = new StringBuilder();
                if (day > 0)
                    stringBuilder.append(day).append("天");
                // A zero hour or minute is written out only after a larger unit has been written,
                // so 59 remaining seconds prints just 59秒.
                if (hour > 0)
                    stringBuilder.append(hour).append("小时");
                else if (stringBuilder.length() > 0) {
                    stringBuilder.append("0小时");
                }
                if (min > 0)
                    stringBuilder.append(min).append("分");
                else if (stringBuilder.length() > 0) {
                    stringBuilder.append("0分");
                }
                stringBuilder.append(second).append("秒");
                if (!TextUtils.isEmpty(countdownEnd))
                    stringBuilder.append(countdownEnd);
                orderDeliverTime.setText(countdownTitle + stringBuilder.toString());
                // Rescheduling one second later keeps the countdown going until the value reaches
                // 0.
                sendEmptyMessageDelayed(0, 1000);
            } else {

                // At zero the text shows 0秒 and pending ticks are removed, which ends the loop.
                orderDeliverTime.setText(countdownTitle + "0秒");
                removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * On success the order is marked FINISH locally and rendered again without a new request, so
     * the finished layout appears at once; the next onResume reload replaces it with the server's
     * state. On failure the callback's message is shown as a toast.
     */
    private void comfirmReceive(OrderInfo info) {
        AppModule.INSTANCE.orderModule().confirmReceiptReq(info.getOrderCode(), new ConfirmReceiptCallback() {
            @Override
            public void onConfirmReceiptSuc() {
                if (orderInfo != null) {
                    orderInfo.setOrderStatus("FINISH");
                    setData();
                }
            }

            @Override
            public void onConfirmReceiptFail(String msg) {
                ToastUtils.showToast(mContext, msg);
            }
        });
    }

    /**
     * Builds one inflated row per order item inside productLL. It returns before removeAllViews
     * when the list is null or empty, so existing rows then stay as they are.
     */
    private void setProductList(LinearLayout productLL, final OrderInfo orderInfo) {
        List<OrderItemInfo> productInfos = orderInfo.getItems();
        if (productLL == null || productInfos == null || productInfos.size() == 0) {
            return;
        }
        productLL.removeAllViews();
        for (final OrderItemInfo info : productInfos) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.item_order_product, null);
            productLL.addView(contentView);
            ImageView ivProductLogo = (ImageView) contentView.findViewById(R.id.product_icon);
            TextView tvProductName = (TextView) contentView.findViewById(R.id.product_name);
            TextView tvProductModel = (TextView) contentView.findViewById(R.id.product_model);
            TextView tvProductPrice = (TextView) contentView.findViewById(R.id.product_price);
            TextView tvProductNum = (TextView) contentView.findViewById(R.id.product_num);
            TextView tvToRefund = (TextView) contentView.findViewById(R.id.to_refund);
            View refuse = contentView.findViewById(R.id.ll_refuse);
            View line = contentView.findViewById(R.id.line);
            // addView already ran, so the child count equals this row's position plus one. With 3
            // items, the divider is hidden only on the third row.
            if (productLL.getChildCount() == productInfos.size()) {
                line.setVisibility(View.GONE);
            }
            if ("UNDELIVER".equals(orderInfo.getOrderStatus()) || "NO_SIGN".equals(orderInfo.getOrderStatus()) || "FINISH".equals(orderInfo.getOrderStatus())) {
                refuse.setVisibility(View.VISIBLE);
                // The listener does nothing, but it makes the refund area clickable. Taps there
                // are consumed instead of reaching the row's product listener.
                refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Refund status 1 to 4 selects a progress label. Any other value, 0 included,
                // keeps 申请退款, which the click handler below treats as no refund yet.
                switch (info.getRefundStatus()) {
                    case 1:
                        tvToRefund.setText("退款中");
                        break;
                    case 2:
                        tvToRefund.setText("退款成功");
                        break;
                    case 3:
                        tvToRefund.setText("退款失败");
                        break;
                    case 4:
                        tvToRefund.setText("退款关闭");
                        break;
                    default:
                        tvToRefund.setText("申请退款");
                        break;
                }
            } else {
                refuse.setVisibility(View.GONE);
            }
            tvToRefund.setTag(info);
            tvToRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a finished order can open the refund screens. For the other two
                    // statuses, the shared dialog explains why, with a single button.
                    switch (orderInfo.getOrderStatus()) {
                        case "UNDELIVER":
                            messageDialog.setTitle("您的商品正在整装待发，如需退款，请及时联系商家哦~").setNegativeText(null).setPositiveText("好的").setPositiveListner(null).show();
                            break;
                        case "NO_SIGN":
                            messageDialog.setTitle("确认收货后才能申请退款").setNegativeText(null).setPositiveText("好的").setPositiveListner(null).show();
                            break;
                        case "FINISH":
                            OrderItemInfo info = (OrderItemInfo) v.getTag();
                            if (null != info) {
                                // The button's own label picks the target: 申请退款 opens the
                                // application form, and any progress label opens the existing
                                // refund's detail.
                                if ("申请退款".equals(((TextView) v).getText().toString())) {
                                    startApplyReturnActivity(orderInfo.getOrderCode(), info.getProductId(), info.getSkuId());
                                } else {
                                    NavigationUtil.toApplyReturnDetailActivity(OrderDetailActivity.this, orderInfo.getOrderCode(), info.getProductId(), info.getSkuId());
                                }
                            }
                            break;
                        default:
                            break;
                    }

                }
            });
            if (!TextUtils.isEmpty(info.getProductImg()))
                Glide.with(this).load(info.getProductImg().split(";")[0]).into(ivProductLogo);
            tvProductName.setText(info.getProductName());
            tvProductModel.setText(SKUUtils.getSkuSpecification(info.getSpecification()));
            // An unquoted order has no price yet, so a placeholder replaces it.
            if ("UNQUOTE".equals(orderInfo.getOrderStatus())) {
                tvProductPrice.setText("待报价");
            } else {
                tvProductPrice.setText("¥ " + String.format("%.2f", info.getCurrentPrice()));
            }
            tvProductNum.setText("x" + info.getQuantity());
            // A tap elsewhere in the row opens the product page, passing the item's id as
            // PRODUCT_ID.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PRODUCT_ID", info.getProductId());
                    UIHelper.openActivity(OrderDetailActivity.this, ProductInfoActivity.class, bundle);
                }
            });
        }
    }


    private void toOrderPay(OrderInfo info) {
        NavigationUtil.startOrderPayActivity(this, info.getOrderCode(), " ");
    }

    /**
     * Also called from the refund button in setProductList, with the item's product and SKU ids.
     */
    public void startApplyReturnActivity(String orderCode, int productId, int skuId) {
        NavigationUtil.startApplyReturnActivity(this, orderCode, productId, skuId);
    }


    /**
     * Sends the intent's order code with the reason picked in the cancel dialog. Success closes
     * the screen; failure keeps it open and shows a toast.
     */
    private void cancelOrder(String reason) {
        showWaitingDialog();
        Map<String, String> json = new HashMap<>();
        json.put("orderCode", orderCode);
        json.put("reason", reason);
        HttpApiService.getInstance().cancelOrder(json).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData responseData) {
                super.onSuccess(responseData);
                finish();
            }

            @Override
            public void onFail(YYResponseData responseData) {
                super.onFail(responseData);
                dismissWaitingDialog();
                ToastUtils.showToast(OrderDetailActivity.this, "取消失败");
            }
        });
    }

    /**
     * The request body takes its code from the orderCode field. On success the screen closes; on
     * failure it shows a toast.
     */
    private void deleteOrder(final String id) {
        showWaitingDialog();
        Map<String, String> json = new HashMap<>();
        json.put("code", orderCode);
        HttpApiService.getInstance().orderDelete(json).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData responseData) {
                super.onSuccess(responseData);
                dismissWaitingDialog();
                finish();
            }

            @Override
            public void onFail(YYResponseData responseData) {
                super.onFail(responseData);
                dismissWaitingDialog();
                ToastUtils.showToast(OrderDetailActivity.this, "删除失败");
            }
        });
    }

    /**
     * Used by the 查看物流 button and by both logistics rows, each passing the order code from
     * orderInfo.
     */
    private void logisticsOrder(String code) {
        NavigationUtil.startOrderLogisticsActivity(this, code);
    }


    /**
     * Handles the six ids listed here, which the binder wires, plus order_left and order_right,
     * which setData wires.
     */
    @OnClick({R.id.ll_order_package, R.id.shop_ll, R.id.tv_customer_service, R.id.btn_copy, R.id.order_contact_phone, R.id.ll_order_finish})
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.order_contact_phone:
                if (!TextUtils.isEmpty(orderInfo.getMerchantTel())) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed; this matches the empty permission list.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + orderInfo.getMerchantTel()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(this, "获取号码失败");
                }
                break;
            case R.id.order_left:
            case R.id.order_right:
                final OrderInfo info = (OrderInfo) v.getTag();
                String orderStatus = info.getOrderStatus();
                // The action is chosen by the button's current label, so every label written in
                // setData must match one of these strings exactly.
                if (v instanceof TextView) {
                    String title = ((TextView) v).getText().toString();
                    if ("删除订单".equals(title)) {
                        deleteOrder(info.getOrderCode());
                    } else if ("取消订单".equals(title)) {
                        // The previous selection is cleared before showing. The chosen reason then
                        // reaches cancelOrder through the listener set in initView.
                        cancelOrderDialog.clearSelect();
                        cancelOrderDialog.show();
                    } else if ("立即付款".equals(title)) {
                        toOrderPay(info);
                    } else if ("提醒发货".equals(title)) {
                        ToastUtils.showToast(this, "提醒成功");
                    } else if ("提醒报价".equals(title)) {
                        ToastUtils.showToast(this, "提醒成功");
                    } else if ("确认收货".equals(title)) {
                        // Receipt is confirmed only after the user accepts this dialog.
                        messageDialog.setTitle("是否确认收货？").setNegativeText("取消").setPositiveText("确定").setPositiveListner(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                comfirmReceive(info);
                            }
                        }).show();
                    } else if ("查看物流".equals(title)) {
                        logisticsOrder("" + info.getOrderCode());
                    } else if ("查看评价".equals(title)) {

                    } else if ("再次购买".equals(title)) {

                    }
                }
                break;
            case R.id.shop_ll: {
                Bundle bundle = new Bundle();
                bundle.putInt("SHOP_ID", orderInfo.getStoreId());
                UIHelper.openNewActivity(this, ShopActivity.class, bundle);
                break;
            }
            case R.id.ll_order_finish:
            case R.id.ll_order_package:
                // Both the in-transit package row and the finished-logistics row open the
                // logistics screen for this order.
                logisticsOrder(orderInfo.getOrderCode());
                break;
            case R.id.btn_copy: {
                if (null != orderInfo) {
                    CommonUtils.copy(orderInfo.getOrderCode(), OrderDetailActivity.this);
                    ToastUtils.showToast(OrderDetailActivity.this, "复制订单编号成功");
                }
                break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @Bind fields through the matching ViewBinder. The lookup uses
        // the activity's views, so the layout must already be set when this runs.
        ButterKnife.bind(this);
    }
}
