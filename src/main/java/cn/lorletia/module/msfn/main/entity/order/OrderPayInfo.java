/*
 * Read-only data for the payment screen: a double amount and the list of pay modes, each a nested
 * PayModes of code, name and hint, exposed through getters only.
 */
package cn.lorletia.module.msfn.main.entity.order;

import java.util.List;

/**
 * 订单支付页的数据：金额和可用的支付方式。
 */
public class OrderPayInfo {
    private double amount;
    /**
     * Null when not filled; getPayModes returns this same list.
     */
    private List<PayModes> payModes;

    public double getAmount() {
        return amount;
    }

    public List<PayModes> getPayModes() {
        return payModes;
    }

    /**
     * 一种支付方式；code 作为点击项的 tag。
     */
    public static class PayModes {
        private String code;
        private String name;
        private String hint;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getHint() {
            return hint;
        }
    }
}
