/*
 * Serializable record of one order line: ids, product name and images, specification, price,
 * quantity, refund status and a local selection flag. Only check has a setter, so the refund list
 * can toggle selection while the other fields stay as received.
 */
package cn.lorletia.module.msfn.main.entity.order;

import java.io.Serializable;

/**
 * 订单中的一件商品。Travels as a Serializable extra to the refund screens.
 * check is the local selection flag of the refund list.
 */
public class OrderItemInfo implements Serializable {
    /**
     * Fixed at 1L so serialized instances still load after compatible class changes; changing it
     * breaks reading data serialized before.
     */
    private static final long serialVersionUID = 1L;

    private int id; // 订单明细id
    private int productId;
    private int skuId;
    private String productName;
    private String productImg; // 多张以";"分隔
    private String productImages;
    private String specification;
    private double currentPrice;
    private int quantity;
    /**
     * 0, the default when unset, is none of the listed states.
     */
    private int refundStatus; // 1 退款中 2 退款成功 3 退款失败 4 退款关闭
    /**
     * A primitive boolean, so every item starts unselected.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getProductImages() {
        return productImages;
    }

    public String getSpecification() {
        return specification;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
