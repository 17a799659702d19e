/*
 * Holds one read-only row of the after-sale list. It pairs the refund code that identifies the
 * case with the product line and the time the case was created. Only getters exist, so a parser
 * fills the fields.
 */
package cn.lorletia.module.msfn.main.entity.aftersale;

/**
 * 售后列表中的一条记录。
 */
public class ReturnListItem {
    private String refundCode; // 退款编号
    private String productName;
    private String productImg;
    private String specification;
    private double productCurrentPrice;
    private int refundQuantity;
    private String createTime;

    public String getRefundCode() {
        return refundCode;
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

    public int getRefundQuantity() {
        return refundQuantity;
    }

    public String getCreateTime() {
        return createTime;
    }
}
