/*
 * Carries the full detail and progress of one refund application: order and product ids, product
 * display data, reason, amount, times, refund number and mode, return address, remaining time,
 * reject reason and intervention result. Apart from getProductImage, every accessor reads or
 * writes its field unchanged. The class implements Serializable, so an instance can go through
 * Java serialization as one object.
 */
package cn.lorletia.module.msfn.main.entity.returns;

import java.io.Serializable;

/**
 * 功能描述: 申请退款信息及进度详情
 */
public class RefundDetail implements Serializable
{
    /**
     * Fixed version id, so serialized instances stay readable after compatible changes; changing
     * it makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8149399663699205645L;

    private int applyRefundId;        //	退款申请ID	int

    private int orderId;
    private int orderDetailedId;
    private int productId;
    private int skuId;
    private String productName;        //商品名称
    private String productImage;        //商品图片
    private String specifications;    //商品规格
    private String refundReason;    //退款原因
    /**
     * Kept as a double, so amounts such as 0.1 are binary approximations, and the digits shown
     * depend on how a caller formats it.
     */
    private double refundAmount;    //退款金额
    private String applyTime;        //申请时间
    private String refundNumber;    //退款编号
    private String refundTime;        //退款时间
    private String refundMode;        //退款方式
    /**
     * Numeric id of the return address, kept beside the address text in goodsAddress and set
     * independently of it.
     */
    private int goodsAddressId;

    /**
     * Reject reason text, kept as given with no check against any refund state.
     */
    private String rejectReason;

    public String getGoodsAddress()
    {
        return goodsAddress;
    }

    public void setGoodsAddress(String goodsAddress)
    {
        this.goodsAddress = goodsAddress;
    }

    private String goodsAddress;

    public String getSurplusTime()
    {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime)
    {
        this.surplusTime = surplusTime;
    }

    /**
     * Held as a String, so this class does no arithmetic on the remaining time and shows it as
     * received.
     */
    private String surplusTime;//剩余时间

    public int getApplyRefundId()
    {
        return applyRefundId;
    }

    public void setApplyRefundId(int applyRefundId)
    {
        this.applyRefundId = applyRefundId;
    }

    public int getOrderId()
    {
        return orderId;
    }

    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    public int getOrderDetailedId()
    {
        return orderDetailedId;
    }

    public void setOrderDetailedId(int orderDetailedId)
    {
        this.orderDetailedId = orderDetailedId;
    }

    public int getProductId()
    {
        return productId;
    }

    public void setProductId(int productId)
    {
        this.productId = productId;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public String getProductImage()
    {
        // Returns only the first entry of a semicolon-separated image list. For example,
        // "a.jpg;b.jpg" gives "a.jpg", a value without ';' is returned whole, and ";b.jpg" gives
        // "". A null productImage throws NullPointerException at contains.
        return productImage.contains(";")?productImage.split(";")[0]:productImage;
    }

    public void setProductImage(String productImage)
    {
        this.productImage = productImage;
    }

    public int getSkuId()
    {
        return skuId;
    }

    public void setSkuId(int skuId)
    {
        this.skuId = skuId;
    }

    public String getSpecifications()
    {
        return specifications;
    }

    public void setSpecifications(String specifications)
    {
        this.specifications = specifications;
    }

    public String getRefundReason()
    {
        return refundReason;
    }

    public void setRefundReason(String refundReason)
    {
        this.refundReason = refundReason;
    }

    public double getRefundAmount()
    {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount)
    {
        this.refundAmount = refundAmount;
    }

    public String getApplyTime()
    {
        return applyTime;
    }

    public void setApplyTime(String applyTime)
    {
        this.applyTime = applyTime;
    }

    public String getRefundNumber()
    {
        return refundNumber;
    }

    public void setRefundNumber(String refundNumber)
    {
        this.refundNumber = refundNumber;
    }

    public String getRefundTime()
    {
        return refundTime;
    }

    public void setRefundTime(String refundTime)
    {
        this.refundTime = refundTime;
    }

    public String getRefundMode()
    {
        return refundMode;
    }

    public void setRefundMode(String refundMode)
    {
        this.refundMode = refundMode;
    }

    public int getGoodsAddressId()
    {
        return goodsAddressId;
    }

    public void setGoodsAddressId(int goodsAddressId)
    {
        this.goodsAddressId = goodsAddressId;
    }

    public String getRejectReason()
    {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason)
    {
        this.rejectReason = rejectReason;
    }

    public String getInterventionHandleResult()
    {
        return interventionHandleResult;
    }

    public void setInterventionHandleResult(String interventionHandleResult)
    {
        this.interventionHandleResult = interventionHandleResult;
    }

    /**
     * Intervention handling result text, kept as given and exposed only through its getter and
     * setter.
     */
    private String interventionHandleResult;

}
