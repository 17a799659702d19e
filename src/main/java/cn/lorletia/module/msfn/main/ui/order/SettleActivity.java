/*
 * Runs the order checkout screen. initView reads settlement data and order parameters from the
 * launching Intent, builds the list header and footer and the invoice choice sheet, then either
 * shows the passed SettleInfo or fetches one through loadData. loadData picks the cart or the
 * single-product endpoint by whether productId is empty, and both paths store the result in
 * settleInfo and redraw through updateViewData. Address, invoice, coupon and pickup-point choices
 * come back through onActivityResult and either refetch or update the shown totals. submitOrder
 * builds one entry per store from settleInfo's orders and posts it with orderToken and the
 * invoice.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.Invoice;
import cn.lorletia.module.msfn.main.entity.order.AddressInfo;
import cn.lorletia.module.msfn.main.entity.order.FreightInfo;
import cn.lorletia.module.msfn.main.entity.order.OrderCouponFreightInfo;
import cn.lorletia.module.msfn.main.entity.order.OrderFreightInfo;
import cn.lorletia.module.msfn.main.entity.order.SettleInfo;
import cn.lorletia.module.msfn.main.entity.order.SettleOrderInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.coupon.SettleOrderCouponActivity;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单结算页面
 */
public class SettleActivity extends BaseActivity implements View.OnClickListener {

    private View footerView;
    private TextView receiverNameView;
    private TextView receiverAddressView;
    private TextView invoiceView;
    private TextView couponValueView;
    private TextView tvCoupon;
    private View headView;
    private View receiverItemView;
    @Bind(R.id.lv_settle)
    public ListView listView;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    private SettleOrderAdapter settleOrderAdapter;
    /**
     * Request code for the invoice screen; the address (111), coupon (113) and pickup-point (202)
     * requests use literal codes instead.
     */
    public static int REQUEST_CODE_INVOICE = 112;
    private SettleInfo settleInfo;// 服务器返回的结算信息
    /**
     * Null means no invoice; submitOrder sends it as is, so a null value is posted as the invoice
     * parameter.
     */
    private Invoice invoice = null;
    /**
     * Empty until an address is picked; sent with both settlement queries so the server can price
     * delivery for that address.
     */
    private String addressId = "";// 地址id
    /**
     * Copied from each settlement result, and replaced by the failure data when a submit is
     * rejected.
     */
    private String orderToken = "";// 订单凭证
    /**
     * Passed to the coupon screen and replaced by that screen's result.
     */
    private String couponIds = ""; // 优惠券id
    /**
     * A non-empty productId marks a single-product checkout; skuId and quantity belong to that
     * flow, while skuIds belongs to the cart flow.
     */
    private String productId = "";
    private String skuId = "";
    private String quantity = "";
    private String skuIds = "";


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_settle;
    }

    @Override
    public void initView() {
        // May be null when the caller did not pass settlement data; the end of initView then
        // fetches it.
        settleInfo = getIntent().getParcelableExtra("FLAG_SETTLE");
        productId = getIntent().getStringExtra("productId");
        quantity = getIntent().getStringExtra("quantity");
        skuId = getIntent().getStringExtra("skuId");
        skuIds = getIntent().getStringExtra("skuIds");
        // 初始化发票选择弹框
        List<String> invoiceMenu = new ArrayList<>();
        invoiceMenu.add("开发票");
        invoiceMenu.add("不开发票");
        selectDialog = new ActionSheetDialog(this);
        selectDialog.setList(invoiceMenu).setOnSelectListener(new ActionSheetDialog.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                // Index 0 opens the invoice editor with the current invoice, so an existing one
                // can be edited; index 1 drops the invoice and redraws its label.
                if (index == 0) {
                    NavigationUtil.toInvoiceActivity(mContext, invoice, REQUEST_CODE_INVOICE);
                } else if (index == 1) {
                    invoice = null;
                    updateInvoiceView();
                }
            }
        });
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        headView = inflater.inflate(R.layout.view_settle_header, null);
        footerView = inflater.inflate(R.layout.view_settle_footer, null);
        // The header holds the receiver address and the footer holds the invoice and coupon rows;
        // both are added before setAdapter so the list shows them around the order items.
        listView.addHeaderView(headView);
        listView.addFooterView(footerView);
        settleOrderAdapter = new SettleOrderAdapter(this);
        listView.setAdapter(settleOrderAdapter);
        receiverItemView = headView.findViewById(R.id.rl_receiver_item);
        receiverNameView = (TextView) headView.findViewById(R.id.tv_receiver_name);
        receiverAddressView = (TextView) headView.findViewById(R.id.tv_receiver_address);
        receiverItemView.setOnClickListener(this);
        invoiceView = (TextView) footerView.findViewById(R.id.tv_invoice_info);
        couponValueView = (TextView) footerView.findViewById(R.id.tv_coupon_value);
        tvCoupon = (TextView) footerView.findViewById(R.id.tv_coupon);
        footerView.findViewById(R.id.rl_coupon).setOnClickListener(this);
        findViewById(R.id.id_invoice).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // Passed data is shown directly with no network call; otherwise the screen starts empty
        // and waits for loadData.
        if (settleInfo == null) {
            loadData();
        } else {
            updateViewData();
        }
    }

    public void loadData() {
        // Cart checkouts carry skuIds and no productId, so an empty or null productId selects the
        // cart endpoint.
        if (TextUtils.isEmpty(productId)) {//说明是购物车初始化数据
            getSettleCartData();
        } else {//说明是商品详情初始化数据
            getSettleGoodsData();
        }
    }

    ActionSheetDialog selectDialog;



    /**
     * Reuses the delivery mode of the first order when settlement data is already loaded, so a
     * re-query after an address change keeps the chosen mode; on the first load it sends an empty
     * string.
     */
    public void getSettleGoodsData() {
        String deliveryMode = "";
        if (settleInfo != null && settleInfo.getOrders() != null && settleInfo.getOrders().size() > 0) {
            SettleOrderInfo settleOrderInfo = settleInfo.getOrders().get(0);
            if (settleOrderInfo.deliveryMode != null) {
                deliveryMode = settleOrderInfo.deliveryMode.getCode();
            }
        }

        showWaitingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("addressId", addressId);
        params.put("productId", productId);
        params.put("skuId", skuId);
        params.put("quantity", quantity);
        params.put("deliveryMode", deliveryMode);
        // On failure only the dialog closes, so settleInfo and the screen keep their previous
        // values.
        HttpApiService.getInstance().getSettleGoods(params).subscribe(new RxSubscriber<YYResponseData<SettleInfo>>() {
            @Override
            public void onSuccess(YYResponseData<SettleInfo> responseData) {
                dismissWaitingDialog();
                settleInfo = responseData.getData();
                updateViewData();
            }

            @Override
            public void onFail(YYResponseData<SettleInfo> responseData) {
                dismissWaitingDialog();
            }
        });
    }

    /**
     * deliveryModes stays null on the first load; after that it has one map per store. For
     * example, two stores where only the first has a mode give two maps, and the second has a
     * storeId but no code key.
     */
    public void getSettleCartData() {
        List<Map<String, Object>> deliveryModes = null;
        if (settleInfo != null && settleInfo.getOrders() != null && settleInfo.getOrders().size() > 0) {
            deliveryModes = new ArrayList<>();
            for (SettleOrderInfo settleOrderInfo :settleInfo.getOrders()) {
                Map<String, Object> item = new HashMap<>();
                item.put("storeId",settleOrderInfo.getStoreId());
                if (settleOrderInfo.deliveryMode != null) {
                    item.put("code", settleOrderInfo.deliveryMode.getCode());
                }
                deliveryModes.add(item);
            }
        }

        showWaitingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("addressId", addressId);
        params.put("skuIds", skuIds);
        params.put("deliveryModes", deliveryModes);
        HttpApiService.getInstance().getSettleCart(params).subscribe(new RxSubscriber<YYResponseData<SettleInfo>>() {
            @Override
            public void onSuccess(YYResponseData<SettleInfo> responseData) {
                dismissWaitingDialog();
                settleInfo = responseData.getData();
                updateViewData();
            }

            @Override
            public void onFail(YYResponseData<SettleInfo> responseData) {
                dismissWaitingDialog();
            }
        });
    }

    /**
     * Every settlement result runs through here, so orderToken always follows the latest result.
     */
    private void updateViewData() {
        if (settleInfo != null) {
            orderToken = settleInfo.getOrderToken();
            AddressInfo address = settleInfo.getAddress();
            if (address != null) {
                receiverNameView.setText(address.getName() + "   " + address.getPhone());
                String addressValue = address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress();
                receiverAddressView.setText(addressValue);
                receiverAddressView.setVisibility(View.VISIBLE);
            } else {
                // Hiding the address line also marks the screen as having no address; submitOrder
                // checks this visibility before posting.
                receiverNameView.setText("请先填写收货地址");
                receiverAddressView.setVisibility(View.GONE);
            }
            List<SettleOrderInfo> orderInfo = settleInfo.getOrders();
            // An empty or null order list leaves the adapter's previous items in place.
            if (orderInfo!= null && orderInfo.size() > 0) {
                setOrderList(orderInfo);
            }

            // Bargaining orders have no fixed price yet, so a placeholder replaces the amount.
            if ("BARGAINING".equals(settleInfo.getOrderType())) {
                tvTotalMoney.setText("待报价");
            } else {
                // The amount is shown with two decimals, so a total of 12.5 is shown as ¥ 12.50.
                tvTotalMoney.setText("¥ " + String.format("%.2f", Double.valueOf(settleInfo.getTotalAmount())));
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Address and coupon choices return through onActivityResult under request codes 111 and
        // 113.
        switch (v.getId()) {
            case R.id.rl_receiver_item:
                startActivityForResult(new Intent(this, AddressListActivity.class)
                        .putExtra("FLAG_ADDRESS_FROM_SETTLE", true), 111);
                break;
            case R.id.id_invoice:
                selectDialog.show();
                break;
            case R.id.btn_submit:
                submitOrder();
                break;
            case R.id.rl_coupon:
                // The coupon screen needs the settlement token, so the click is ignored until
                // settlement data has loaded.
                if (settleInfo == null) {
                    break;
                }
                startActivityForResult(new Intent(this, SettleOrderCouponActivity.class)
                        .putExtra("DUPLICATETOKEN", settleInfo.getOrderToken())
                        .putExtra("COUPON_IDS", couponIds), 113);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the current address, invoice and coupons
        // stay as they are.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 111) {
                AddressInfo info = (AddressInfo) data.getSerializableExtra("FLAG_ADDRESS");
                if (info != null) {
                    data.getIntExtra("FLAG_ADDRESS_ISDEFAULT", 2);
                    // The id is converted to a string and the whole settlement is refetched, so
                    // prices and delivery are recomputed for the new address.
                    addressId = info.getId() + "";
                    loadData();
                }
            } else if (requestCode == REQUEST_CODE_INVOICE) {
                // A missing extra leaves invoice null, and the label then reads as no invoice.
                invoice = data.getParcelableExtra("ORDER_INVOICE");
                updateInvoiceView();
            } else if (requestCode == 113) {
                // An empty id string shows "无" without any request; otherwise the total is
                // re-priced with these coupons.
                couponIds = data.getStringExtra("COUPON_IDS");
                updateCouponOrderFee(couponIds);
            } else if (requestCode == 202) {
                // 自提地址选择结果
                int index = data.getIntExtra("FLAG_ADDRESS", -1);
                // -1 is the default when the extra is absent, so the adapter only gets a real
                // pickup-point index.
                if (index > -1) {
                    settleOrderAdapter.setDeliverySelfAddr(index);
                }
            }
        }
    }

    private void updateInvoiceView() {
        if (invoice != null) {
            invoiceView.setText(invoice.getTitle());
        } else {
            invoiceView.setText("不开发票");
        }
    }

    /**
     * 变更地址接口
     */
    private void updateOrderFee(final AddressInfo info, int isDefault) {
        // Requests freight for the chosen address under the current settlement token; settleInfo
        // must already be loaded because its token is read here.
        showWaitingDialog();
        HttpApiService.getInstance().getOrderFreight("" + info.getId(), settleInfo.getOrderToken())
            .subscribe(new RxSubscriber<YYResponseData<OrderFreightInfo>>() {
                @Override
                public void onSuccess(YYResponseData<OrderFreightInfo> responseData) {
                    super.onSuccess(responseData);
                    dismissWaitingDialog();
                    // The receiver text here uses a label prefix and splits the street address
                    // onto its own line, unlike the format in updateViewData.
                    receiverNameView.setText("收货人："+info.getName());
                    String addressValue = info.getProvince() + info.getCity() + info.getDistrict() + "\n" + info.getAddress();
                    receiverAddressView.setText(getString(R.string.receiver_address) + addressValue);
                    receiverAddressView.setVisibility(View.VISIBLE);
                    OrderFreightInfo orderFreightInfo = responseData.getData();
                    tvTotalMoney.setText("¥ " + String.format("%.2f", Double.valueOf(settleInfo.getTotalAmount())));
                    List<SettleOrderInfo> orderInfo = settleInfo.getOrders();
                    List<FreightInfo> freightInfos = orderFreightInfo.getTotalFreight();

                    // The order list is redrawn from settleInfo only when both the orders and the
                    // freight list are non-empty.
                    if (orderInfo!= null && freightInfos!= null && orderInfo.size() >0 && freightInfos.size()>0) {
                        for (FreightInfo freightInfo : freightInfos) {
                            for (SettleOrderInfo settleOrderInfo : orderInfo) {
                                if (freightInfo.getShopId() == settleOrderInfo.getStoreId()) {
                                    break;
                                }
                            }
                        }
                        setOrderList(orderInfo);
                    }
                }

                @Override
                public void onFail(YYResponseData<OrderFreightInfo> responseData) {
                    super.onFail(responseData);
                    dismissWaitingDialog();
                    ToastUtils.showToast(SettleActivity.this, responseData.getMessage());
                }
            });
    }

    /**
     * Needs settleInfo loaded, because the coupon query reuses its order token.
     */
    private void updateCouponOrderFee(String ids) {
        if (TextUtils.isEmpty(ids)) {
            tvCoupon.setText("无");
        } else {
            showWaitingDialog();
            HttpApiService.getInstance().getOrderCouponFreight(ids, settleInfo.getOrderToken())
                .subscribe(new RxSubscriber<YYResponseData<OrderCouponFreightInfo>>() {
                    @Override
                    public void onSuccess(YYResponseData<OrderCouponFreightInfo> responseData) {
                        super.onSuccess(responseData);
                        dismissWaitingDialog();
                        if (responseData != null && responseData.getData() != null) {
                            OrderCouponFreightInfo data = responseData.getData();
                            // Both amounts are shown with two decimals, so a total of 100 and a
                            // discount of 5 read ¥ 100.00 and ¥ 5.00.
                            tvTotalMoney.setText("¥ " + String.format("%.2f", Double.valueOf(data.getTotalAmount())));
                            couponValueView.setText("¥ " + String.format("%.2f", Double.valueOf(data.getDiscountAmount())));
                            tvCoupon.setText("已选优惠券");
                        }
                    }

                    @Override
                    public void onFail(YYResponseData<OrderCouponFreightInfo> responseData) {
                        super.onFail(responseData);
                        dismissWaitingDialog();
                        ToastUtils.showToast(SettleActivity.this, responseData.getMessage());
                    }
                });
        }
    }

    /**
     * Expects settleInfo to be loaded, because its orders are read right after the address check.
     */
    private void submitOrder() {
        if (receiverAddressView.getVisibility() == View.GONE) {
            ToastUtils.showToast(this, "请先填写收货地址");
            return;
        }
        List<Map<String, Object>> relevance = new ArrayList<>();
        // Each store's entry carries storeId and remark, plus deliverType when a delivery mode is
        // set.
        for (SettleOrderInfo settleOrderInfo : settleInfo.getOrders()) {
            Map<String, Object> item = new HashMap<>();
            item.put("storeId",settleOrderInfo.getStoreId());
            item.put("remark",settleOrderInfo.getRemark());
            if (settleOrderInfo.deliveryMode != null) {
                item.put("deliverType", settleOrderInfo.deliveryMode.getCode());
                // Self-pickup ("ZT") needs a pickup point; if any store lacks one, the whole
                // submit stops with a toast naming that store and no request is sent.
                if ("ZT".equals(settleOrderInfo.deliveryMode.getCode())) {
                    if (settleOrderInfo.deliverySelfAddr == null) {
                        ToastUtils.showToast(settleOrderInfo.getStoreName()+"的自提商品需要选择自提地址");
                        return;
                    }
                    item.put("selfAddrId", settleOrderInfo.deliverySelfAddr.getId());
                }
            }
            relevance.add(item);
        }

        showWaitingDialog();
        final Map<String, Object> params = new HashMap<>();
        params.put("orderToken", orderToken);
        params.put("relevance", relevance);
        params.put("invoice", invoice);

        HttpApiService.getInstance().submitOrder_v2(params).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData responseData) {
                dismissWaitingDialog();
                // The success data is read as a string map holding orderCode and type; an empty
                // order code is treated as a failed submit.
                Map<String, String> data = (Map)responseData.getData();
                String orderCode = data.get("orderCode");
                if(TextUtils.isEmpty(orderCode)){
                    ToastUtils.showToast("提交失败");
                }else {
                    // Bargaining orders go to the waiting-for-quote screen, and all other orders
                    // go straight to payment.
                    if ("BARGAINING".equals(data.get("type"))) {
                        NavigationUtil.startOrderWaitBargainingActivity(SettleActivity.this, orderCode);
                    } else {
                        NavigationUtil.startOrderPayActivity(SettleActivity.this, orderCode, "订单提交成功");
                    }
                }
            }

            @Override
            public void onFail(YYResponseData responseData) {
                dismissWaitingDialog();
                // A rejected submit may return a replacement token in data; when that text is
                // empty, the settlement is reloaded to get a new token.
                if (responseData.getData() != null) {
                    orderToken = responseData.getData().toString();
                    if (TextUtils.isEmpty(orderToken)) {
                        loadData();
                    }
                }
                // Falls back to a generic failure text when the server gives no message.
                ToastUtils.showToast(TextUtils.isEmpty(responseData.getMessage()) ? "提交失败" : responseData.getMessage());
            }
        });
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this).setTitle("填写订单").showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // An empty array means this screen asks for no runtime permissions.
        return new String[0];
    }

    private void setOrderList(List<SettleOrderInfo> settleOrderInfo) {
        // The adapter is created in initView, so calls made before then do nothing.
        if (settleOrderAdapter != null) {
            settleOrderAdapter.setSettleOrderItemInfoList(settleOrderInfo);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the ButterKnife-annotated fields, listView and tvTotalMoney, from the layout
        // views.
        ButterKnife.bind(this);
    }
}
