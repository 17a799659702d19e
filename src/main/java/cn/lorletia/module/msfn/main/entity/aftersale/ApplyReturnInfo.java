/*
 * Supplies the apply-for-after-sale screen with the product line, the most that may be refunded,
 * the refund types and the full list of refund reasons. Reasons link to types through
 * RefundReason.type matching Types.key. A screen filters refundReason by the chosen key to show
 * only that type's reasons. Only getters exist, so a parser fills the fields.
 */
package cn.lorletia.module.msfn.main.entity.aftersale;

import java.util.List;

/**
 * 申请售后页的数据：商品、可退金额、退款类型和退款原因。
 * The dialogs list types by "value" and reasons by "refundReason", read by those JSON keys.
 */
public class ApplyReturnInfo {
    private String productName;
    private String productImg;
    private String specification;
    private double currentPrice;
    private int quantity;
    /**
     * Acts as an upper bound: if this is 25.50, an entered amount of 30.00 exceeds what may be
     * refunded.
     */
    private double finalAmount; // 最多可退金额
    private List<Types> types; // 退款类型
    private List<RefundReason> refundReason; // 全部退款原因，按 type 归属退款类型

    public String getProductName() {
        return productName;
    }

    public String getProductImg() {
        return productImg;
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

    public double getFinalAmount() {
        return finalAmount;
    }

    public List<Types> getTypes() {
        return types;
    }

    public List<RefundReason> getRefundReason() {
        return refundReason;
    }

    /**
     * 退款类型：key 为类型值，value 为显示文字。
     */
    public static class Types {
        private int key;
        private String value;

        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 退款原因；type 对应 Types.key。
     */
    public static class RefundReason {
        private int id;
        private String refundReason;
        /**
         * Used to filter reasons. After the type with key 2 is picked, only reasons whose type
         * equals 2 belong in the list.
         */
        private int type;

        public int getId() {
            return id;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public int getType() {
            return type;
        }
    }
}
