/*
 * Read-only order detail: code, status, times, amounts, payment and delivery info, store data, the
 * shipping address, invoice, logistics and line items, mostly behind getters. Only orderStatus has
 * a setter, so the status can change locally while every other field stays as received.
 */
package cn.lorletia.module.msfn.main.entity.order;

import cn.lorletia.module.msfn.main.entity.Invoice;

import java.util.List;

/**
 * 订单详情。orderStatus: UNPAY, UNQUOTE, NO_INTERVIEW, UNDELIVER, NO_SIGN, FINISH, CLOSE.
 * startTime and expireTime are epoch milliseconds; their difference is the countdown.
 */
public class OrderInfo {
    private String orderCode;
    private String orderStatus;
    private String orderTime;
    /**
     * Worked example of the countdown: startTime 1000 and expireTime 901000 give 900000 ms, which
     * is 15 minutes. Both are longs because epoch milliseconds overflow an int.
     */
    private long startTime;
    private long expireTime;
    /**
     * Doubles carry binary rounding, so format amounts before showing or comparing them.
     */
    private double finalAmount; // 实付金额
    private double freightAmount; // 运费
    private String payChannelCode; // 支付方式
    private int sendMethod; // 1 = 无需物流
    private int storeId;
    private String storeName;
    private String merchantTel;
    /**
     * Nested objects are null when not filled, so check them before reading their fields.
     */
    private AddressInfo orderAddress;
    private Invoice invoice;
    private LogisticsInfo express;
    private String lastExpressTime;
    private String lastExpressInfo;
    /**
     * Null when not filled; getItems returns this same list.
     */
    private List<OrderItemInfo> items;

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public double getFinalAmount() {
        return finalAmount;
    }

    public double getFreightAmount() {
        return freightAmount;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public int getSendMethod() {
        return sendMethod;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getMerchantTel() {
        return merchantTel;
    }

    public AddressInfo getOrderAddress() {
        return orderAddress;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    public LogisticsInfo getExpress() {
        return express;
    }

    public String getLastExpressTime() {
        return lastExpressTime;
    }

    public String getLastExpressInfo() {
        return lastExpressInfo;
    }

    public List<OrderItemInfo> getItems() {
        return items;
    }
}
