/*
 * Two read-only doubles kept apart; nothing here adds freight to the amount.
 */
package cn.lorletia.module.msfn.main.entity.returns;

/**
 * 订单明细的可退金额和运费。
 */
public class OrderRefundAmount {
    private double totalAmount;
    private double freight;

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getFreight() {
        return freight;
    }
}
