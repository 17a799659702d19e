/*
 * Read-only result of two double amounts with getters only; doubles carry binary rounding, so
 * format them before display.
 */
package cn.lorletia.module.msfn.main.entity.order;

/**
 * 选择优惠券后的订单费用（v1/order/recalculateCoupon）：应付总额和优惠金额。
 */
public class OrderCouponFreightInfo {
    private double totalAmount; // 应付总额
    private double discountAmount; // 优惠金额

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }
}
