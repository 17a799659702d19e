/*
 * Holds one after-sale case as the detail screen receives it. It covers the progress and status
 * text, the refund type and amount, the product line, the buyer's return shipment, the merchant's
 * return address and the negotiation history. Only getters are declared, so the fields can be
 * filled only by a reflection-based parser or by Java deserialization, and the shown code only
 * reads them. The nested address and record classes are read-only in the same way.
 */
package cn.lorletia.module.msfn.main.entity.aftersale;

import java.io.Serializable;
import java.util.List;

/**
 * 售后（退款/退货）详情，v2/applyRefund/refundDetail 的返回数据。
 * Travels as a Serializable extra to the log and the express screens, so the nested classes are
 * Serializable too. productImg may hold several URLs joined by ";".
 */
public class ApplyReturnDetail implements Serializable {
    /**
     * Pinned at 1 so serialized instances still load after compatible field changes. Changing it
     * makes previously serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Index 0 holds the newest record, so a timeline drawn oldest-first must iterate from the end.
     * The field is null when absent.
     */
    private List<ApplyRefundConsultRecord> applyRefundConsultRecord; // 协商记录，最新的在前
    private String refundCode; // 退款编号
    /**
     * Steps count from 1, so a zero-based step view uses status - 1. For example, status 3
     * highlights the step at index 2.
     */
    private int status; // 售后进度，从1开始的步骤
    private String statusMsg; // 售后状态文字
    private int refundType; // 1 = 退货退款
    private int refundStatus;
    private String productName;
    private String productImg;
    private String specification; // 规格 JSON，见 SKUUtils
    /**
     * Prices are held as a double, so values such as 0.1 + 0.2 are not exact. Format them to two
     * decimals before showing them.
     */
    private double productCurrentPrice;
    private int quantity;
    private double refundAmount; // 退款金额
    private String refundExplain; // 退款原因
    private String applyTime; // 申请时间
    /**
     * An unparsed int also defaults to 0, so a missing field and an express id that was never
     * filled in look the same.
     */
    private int applyUserExpressId; // 买家寄回的快递公司id，0表示未填写
    private String applyUserExpressNo; // 买家寄回的快递单号
    /**
     * Null when the data carries no address, so check it before reading any of its parts.
     */
    private ApplyRefundAddress applyRefundAddress; // 退货地址

    public List<ApplyRefundConsultRecord> getApplyRefundConsultRecord() {
        return applyRefundConsultRecord;
    }

    public String getRefundCode() {
        return refundCode;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public int getRefundType() {
        return refundType;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getSpecification() {
        return specification;
    }

    public double getProductCurrentPrice() {
        return productCurrentPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public String getRefundExplain() {
        return refundExplain;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public int getApplyUserExpressId() {
        return applyUserExpressId;
    }

    public String getApplyUserExpressNo() {
        return applyUserExpressNo;
    }

    public ApplyRefundAddress getApplyRefundAddress() {
        return applyRefundAddress;
    }

    /**
     * 商家的退货地址。
     */
    public static class ApplyRefundAddress implements Serializable {
        /**
         * Each nested class carries its own version id, which follows the same rule as the outer
         * one.
         */
        private static final long serialVersionUID = 1L;

        private String province;
        private String city;
        private String district;
        private String address;
        private String contactPhone;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public String getContactPhone() {
            return contactPhone;
        }
    }

    /**
     * 一条协商记录。
     */
    public static class ApplyRefundConsultRecord implements Serializable {
        private static final long serialVersionUID = 1L;

        private String remark;
        private String role;
        /**
         * Kept as a plain string rather than a parsed time, so ordering relies on the list order
         * and not on this value.
         */
        private String createTime;

        public String getRemark() {
            return remark;
        }

        public String getRole() {
            return role;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
