/*
 * Read-only query result; success has to match either text, because it depends on the pay channel.
 */
package cn.lorletia.module.msfn.main.entity.pay;

/**
 * 支付结果查询。payResult: "PAY_SUCCESS"（微信、支付宝）或 "支付成功"（银联）。
 */
public class PayResultInfo {
    private String payResult;
    private double payAmount;

    public String getPayResult() {
        return payResult;
    }

    public double getPayAmount() {
        return payAmount;
    }
}
