/*
 * One trade or logistics message: text, image, order status, carrier, tracking number and time.
 */
package cn.lorletia.module.msfn.main.ui.user.msg.entity;

/**
 * 一条交易物流消息。createTime is replaced by a day label for display.
 */
public class TradeLogisticsBeanInfo {
    private int id;
    private String content;
    private String image;
    private String orderStatus;
    private String logisticsCompany;
    private String logisticsNo;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * createTime is the only field that can change after loading, which lets its text be swapped
     * for a display form.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
