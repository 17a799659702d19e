/*
 * Holds one entry of the refund negotiation history: who wrote it, the merchant and store, the
 * consult text and images, and the refund state at that point. The display helpers turn the status
 * codes into localized text through AppModule.INSTANCE.getContext(), so that context must be set
 * before they are called. Voucher images come as one comma-separated string and are split on
 * demand, while consult images are already an array.
 */
package cn.lorletia.module.msfn.main.entity.returns;

import android.text.TextUtils;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.module.AppModule;

/**
 * 功能描述：协商历史
 */
public class ConsultHistory
{
    private int applyRefundId;//	退款申请ID	int
    private int userId;
    private String userNickName;
    private String userHeadPic;
    private int merchantId;
    private int storeId;
    private String storeName;
    private String consult;
    /**
     * Set as an array, either through the four-argument constructor or the setter, unlike
     * refundVoucher, which is stored as one string and split later.
     */
    private String[] consultImage;

    public int getApplyRefundId()
    {
        return applyRefundId;
    }

    public void setApplyRefundId(int applyRefundId)
    {
        this.applyRefundId = applyRefundId;
    }

    public int getUserId()
    {
        return userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public String getUserNickName()
    {
        return userNickName;
    }

    public void setUserNickName(String userNickName)
    {
        this.userNickName = userNickName;
    }

    public String getUserHeadPic()
    {
        return userHeadPic;
    }

    public void setUserHeadPic(String userHeadPic)
    {
        this.userHeadPic = userHeadPic;
    }

    public int getMerchantId()
    {
        return merchantId;
    }

    public void setMerchantId(int merchantId)
    {
        this.merchantId = merchantId;
    }

    public int getStoreId()
    {
        return storeId;
    }

    public void setStoreId(int storeId)
    {
        this.storeId = storeId;
    }


    public String getStoreName()
    {
        return storeName;
    }

    public void setStoreName(String storeName)
    {
        this.storeName = storeName;
    }

    /**
     * 货物状态
     */
    private int goodsStatus;
    /**
     * 退换类型 0：仅退款 1：退货退款
     */
    private int refundType;
    /**
     * 退款说明
     */
    private String refundExplain;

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

    public String getRefundExplain()
    {
        return refundExplain;
    }

    public void setRefundExplain(String refundExplain)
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

    public String getOperationTime()
    {
        return operationTime;
    }

    public void setOperationTime(String operationTime)
    {
        this.operationTime = operationTime;
    }

    private String refundVoucher;    //退款凭证   string   以","分隔开

    private String operationTime;    //操作时间  string

    public ConsultHistory()
    {
    }

    /**
     * Fills only avatar, nickname, consult text and images. Every other field keeps its default of
     * 0 or null, so getGoodsStatusString then gives the received label and getRefundTypeString
     * gives the refund-only label.
     */
    public ConsultHistory(String iconUrl, String name, String consult, String[] images)
    {
        this.userHeadPic = iconUrl;
        this.userNickName = name;
        this.consult = consult;
        this.consultImage = images;
    }

    /**
     * 货物状态
     */
    public String getGoodsStatusString()
    {
        // Code 0 maps to received_goods, 1 to goods_not_received, and any other value to an empty
        // string rather than a fallback label.
        return goodsStatus == 0 ? AppModule.INSTANCE.getContext().getString(R.string.received_goods)
                : goodsStatus == 1 ? AppModule.INSTANCE.getContext().getString(R.string.goods_not_received) : "";
    }

    /**
     * 获取退换类型
     */
    public String getRefundTypeString()
    {
        // Same three-way mapping for the refund type: 0 gives refund_only, 1 gives
        // refund_of_return, and for example 2 gives an empty string.
        return refundType == 0 ? AppModule.INSTANCE.getContext().getString(R.string.refund_only)
                : refundType == 1 ? AppModule.INSTANCE.getContext().getString(R.string.refund_of_return) : "";
    }

    public String[] getVoucherImages()
    {
        // For example, "a.jpg,b.jpg" gives ["a.jpg","b.jpg"], and "a.jpg," gives ["a.jpg"] because
        // split drops trailing empty strings. A null or empty voucher returns null rather than an
        // empty array, so callers must check for null.
        return !TextUtils.isEmpty(refundVoucher) ? refundVoucher.split(",") :null;
    }

    public String getConsult()
    {
        return consult;
    }

    public void setConsult(String consult)
    {
        this.consult = consult;
    }

    public String[] getConsultImage()
    {
        return consultImage;
    }

    public void setConsultImage(String[] consultImage)
    {
        this.consultImage = consultImage;
    }
}
