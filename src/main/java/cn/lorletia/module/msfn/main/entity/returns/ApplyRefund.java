/*
 * Holds one refund application as plain fields and turns its two integer codes into fixed Chinese
 * labels for display. Each field has a plain getter and setter, and the refund voucher is kept as
 * one string. getGoodsStatusString and getRefundTypeString each use a two-way branch, so every
 * integer gets a label and no empty result is possible.
 */
package cn.lorletia.module.msfn.main.entity.returns;

/**
 * 功能描述：退款申请
 */
public class ApplyRefund
{
    /**
     * Refund application id, the same key that ConsultHistory and RefundDetail carry.
     */
    private int applyRefundId;
    /**
     *货物状态(0已收到货1未收到货)
     */
    private int goodsStatus;
    /**
     * 退换类型
     */
    private int refundType;

    /**
     * 退款说明
     */
    private int refundExplain;

    public int getApplyRefundId()
    {
        return applyRefundId;
    }

    public void setApplyRefundId(int applyRefundId)
    {
        this.applyRefundId = applyRefundId;
    }

    public int getGoodsStatus()
    {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus)
    {
        this.goodsStatus = goodsStatus;
    }

    public int getRefundType()
    {
        return refundType;
    }

    public void setRefundType(int refundType)
    {
        this.refundType = refundType;
    }

    public int getRefundExplain()
    {
        return refundExplain;
    }

    public void setRefundExplain(int refundExplain)
    {
        this.refundExplain = refundExplain;
    }

    public String getRefundVoucher()
    {
        return refundVoucher;
    }

    public void setRefundVoucher(String refundVoucher)
    {
        this.refundVoucher = refundVoucher;
    }

    /**
     * 退货凭证
     */
    private String refundVoucher;

    /**
     * 货物状态字符串：已收到货、未收到货
     */
    public String getGoodsStatusString(){
        // Any value other than 0 yields 未收到货, not only 1, so an unknown code is shown as not
        // received.
        if (goodsStatus == 0){
            return "已收到货";
        } else
            return "未收到货";
    }
    /**
     * 获取退换类型字符串
     */
    public String getRefundTypeString(){
        // Only 0 maps to 仅退款; any other value, including unexpected ones, gives 退货退款.
        if (refundType == 0){
            return "仅退款";
        } else
            return "退货退款";
    }
}
