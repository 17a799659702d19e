/*
 * Read-only order row: code, status, item count, two double amounts and the line items, plus a
 * local expand flag. orderStatus and showAllProduct are the only fields with setters, so a row can
 * update its status and expand state locally.
 */
package cn.lorletia.module.msfn.main.entity.order;

import java.util.List;

/**
 * 订单列表中的一个订单。showAllProduct is the local expand flag of the row.
 */
public class OrderShopInfo {
    private String orderCode;
    private String orderStatus;
    private int goodCount; // 商品数量
    private double orderAmount; // 商品总价
    private double finalAmount; // 应付金额
    private List<OrderItemInfo> items;
    /**
     * A primitive boolean, so every row starts collapsed until setShowAllProduct(true).
     */
    private boolean showAllProduct;

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public double getFinalAmount() {
        return finalAmount;
    }

    public List<OrderItemInfo> getItems() {
        return items;
    }

    public boolean isShowAllProduct() {
        return showAllProduct;
    }

    public void setShowAllProduct(boolean showAllProduct) {
        this.showAllProduct = showAllProduct;
    }
}
