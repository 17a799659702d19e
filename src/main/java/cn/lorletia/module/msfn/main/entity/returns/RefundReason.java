/*
 * Read-only pair of a numeric id and the reason text.
 */
package cn.lorletia.module.msfn.main.entity.returns;

/**
 * 退款原因。
 */
public class RefundReason {
    private int id;
    private String refundReason;

    public int getId() {
        return id;
    }

    public String getRefundReason() {
        return refundReason;
    }
}
