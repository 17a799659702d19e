/*
 * Order confirmation screen for a store purchase. initView reads settlement data and the store id
 * from the intent. When no settlement data was passed, it fetches it from the server using the
 * intent's product ids, and either way updateViewData fills in the store details, the total and
 * one row per item. The invoice row opens an action sheet: its first choice goes to the invoice
 * screen, whose result returns through onActivityResult, and its second clears the invoice.
 * Submitting sends the order token, store id and invoice, and a success opens the bargaining wait
 * screen with the returned order code.
 */
package cn.lorletia.module.msfn.main.ui.retailStore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.Invoice;
import cn.lorletia.module.msfn.main.entity.order.SettleInfo;
import cn.lorletia.module.msfn.main.entity.order.SettleOrderInfo;
import cn.lorletia.module.msfn.main.entity.order.SettleOrderItemInfo;
import cn.lorletia.module.msfn.main.entity.order.Store;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.dialog.ActionSheetDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderCreateActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_goods)
    LinearLayout llGoods;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.tv_invoice_info)
    TextView tvInvoiceInfo;
    /**
     * Settlement result, taken either from the intent or from getData. It supplies the order
     * token, store, total and item list.
     */
    SettleInfo orderData;

    /**
     * Token sent with the order. It is taken from orderData and replaced by the data of a failed
     * submit's response.
     */
    private String orderToken;

    private String storeId;
    ActionSheetDialog selectDialog;
    /**
     * Null means no invoice. The submit still sends that null under the invoice key.
     */
    private Invoice invoice = null;
    /**
     * Request code matched in onActivityResult to pick up the invoice screen's result.
     */
    public static int REQUEST_CODE_INVOICE = 112;


    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_order_create;
    }


    @Override
    public void initView() {
        // A null here makes initView load the data over the network instead.
        orderData = getIntent().getParcelableExtra("FLAG_SETTLE");
        storeId = getIntent().getStringExtra("storeId");
        ArrayList<String> invoiceMenu = new ArrayList<>();
        invoiceMenu.add("开发票");
        invoiceMenu.add("不开发票");
        selectDialog = new ActionSheetDialog(this);
        selectDialog.setList(invoiceMenu).setOnSelectListener(new ActionSheetDialog.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                // Indexes 0 and 1 follow the order of invoiceMenu, so reordering the menu changes
                // which choice opens the invoice screen.
                if (index == 0) {
                    // Passes the current invoice so the invoice screen can start from it.
                    NavigationUtil.toInvoiceActivity(mContext, invoice, REQUEST_CODE_INVOICE);
                } else if (index == 1) {
                    invoice = null;
                    updateInvoiceView();
                }
            }
        });
        if (orderData == null) {
            getData();
        } else {
            updateViewData();
        }

    }

    /**
     * Loads the settlement data over the network. The waiting dialog is dismissed on both success
     * and failure, and on failure the screen stays as it was.
     */
    public void getData() {
        String productIds = getIntent().getStringExtra("productIds");
        // storeId is read from the same extra as in initView, so both start paths submit it.
        storeId = getIntent().getStringExtra("storeId");
        showWaitingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("productIds", productIds);
        params.put("storeId", storeId);

        HttpApiService.getInstance().getCreateOrderData(params).subscribe(new RxSubscriber<YYResponseData<SettleInfo>>() {
            @Override
            public void onSuccess(YYResponseData<SettleInfo> responseData) {
                dismissWaitingDialog();
                // A response with null data makes updateViewData do nothing.
                orderData = responseData.getData();
                updateViewData();
            }

            @Override
            public void onFail(YYResponseData<SettleInfo> responseData) {
                dismissWaitingDialog();
            }
        });
    }

    public void updateViewData() {
        if (orderData != null) {
            orderToken = orderData.getOrderToken();
            Store store = orderData.getStore();
            // The store is dereferenced without a null check. Only the first entry of the orders
            // list is used, and its items become the rows.
            tvTitle.setText(store.getName());
            tvDesc.setText(store.getProvince() + store.getCity() + store.getDistrict() + store.getAddress());
            SettleOrderInfo order = orderData.getOrders().get(0);
            // Bargaining orders have no price yet, so the total shows the to-be-quoted label
            // instead of an amount.
            if ("BARGAINING".equals(orderData.getOrderType())) {
                tvTotalMoney.setText("待报价");
            } else {
                tvTotalMoney.setText("￥" + orderData.getTotalAmount());
            }
            // Clears the previous rows so that a reload through getData does not duplicate items.
            llGoods.removeAllViews();
            for (SettleOrderItemInfo productItem : order.getItems()) {
                View goodView = LayoutInflater.from(this).inflate(R.layout.item_order_goods, null);
                // The holder binds and fills the row in its constructor and is not kept; the row
                // view carries the result.
                new ProductHolder(this, goodView, productItem);
                llGoods.addView(goodView);
            }
        }
    }


    @OnClick(R.id.id_invoice)
    public void onChoiceClick(View v) {
        switch (v.getId()) {
            case R.id.id_invoice:
                selectDialog.show();
                break;
        }

    }

    @OnClick(R.id.btn_submit)
    public void comfirmOrder(View v) {
        // The map holds Object values so that the Invoice object can be sent alongside the
        // strings.
        showWaitingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderToken", orderToken);
        params.put("storeId", storeId);
        // 发票
        params.put("invoice", invoice);

        HttpApiService.getInstance().comfirmSubmitOrder(params).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData responseData) {
                dismissWaitingDialog();
                // The success data is read as a map, and its orderCode must be non-empty. An empty
                // code is treated as a failure and shown as a toast.
                String orderCode = (String) ((Map) responseData.getData()).get("orderCode");
                if (TextUtils.isEmpty(orderCode)) {
                    ToastUtils.showToast("提交失败");
                } else {
                    NavigationUtil.startOrderWaitBargainingActivity(OrderCreateActivity.this, orderCode);
                }

            }

            @Override
            public void onFail(YYResponseData responseData) {
                dismissWaitingDialog();
                // On failure, non-null data is taken as a new order token. If that token is empty,
                // the settlement data is reloaded, which sets a fresh token through
                // updateViewData. The server message is shown, or a generic failure text when it
                // is empty.
                if (responseData.getData() != null) {
                    orderToken = responseData.getData().toString();
                    if (TextUtils.isEmpty(orderToken)) {
                        getData();
                    }
                }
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
        return new String[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated view fields from the activity's content view after the base onCreate
        // has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result leaves the current invoice unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_INVOICE) {
                invoice = data.getParcelableExtra("ORDER_INVOICE");
                updateInvoiceView();
            }
        }
    }

    /**
     * Shows the invoice title, or the no-invoice label when no invoice is chosen.
     */
    private void updateInvoiceView() {
        if (invoice != null) {
            tvInvoiceInfo.setText(invoice.getTitle());
        } else {
            tvInvoiceInfo.setText("不开发票");
        }
    }

    static class ProductHolder {

        @Bind(R.id.product_icon)
        ImageView productIcon;
        @Bind(R.id.product_name)
        TextView productName;
        @Bind(R.id.product_desc)
        TextView productDesc;
        @Bind(R.id.product_price)
        TextView productPrice;

        ProductHolder(Context context, View view, SettleOrderItemInfo productItem) {
            ButterKnife.bind(this, view);
            // Only the first semicolon-separated image URL is loaded, and an empty image field
            // leaves the icon untouched.
            if (!TextUtils.isEmpty(productItem.getProductImage())) {
                Glide.with(context).load(productItem.getProductImage().split(";")[0]).into(productIcon);
            }
            productName.setText(productItem.getProductName());
            // The quantity is shown with an x prefix; for example, 3 becomes x3.
            productDesc.setText("x" + productItem.getQuantity());
            // A price of exactly zero is shown as not yet quoted. Any other price gets two
            // decimals, so 12.5 becomes ￥12.50.
            if (productItem.getPrice() == 0) {
                productPrice.setText("待报价");
            } else {
                productPrice.setText("￥" + String.format("%.2f", productItem.getPrice()));
            }

        }
    }
}
