/*
 * Data record for one message in the message center: its kind, read status, text, image, time, and
 * order and logistics details. init copies a whole message from another instance but leaves title
 * as it is. isUnRead turns the status text into a flag. title and content are protected so that
 * subclasses can fill them in directly.
 */
package cn.lorletia.module.msfn.main.ui.user.msg.entity;

/**
 * 一条消息。type: "ORDER"（交易物流）、"ACTIVITY" 等；status "UNREAD" = 未读。
 * MessageCenterItem extends it and sets title and content directly.
 */
public class MessageBean {
    private int id;
    private String type;
    /**
     * init does not copy this field, so a row's own label survives when message data is copied in.
     */
    protected String title;
    protected String content;
    private String image;
    private String status;
    private String createTime;
    private int resourceId; // 关联的订单等资源id
    private String orderStatus;
    private String logisticsCompany;
    private String logisticsNo;

    /**
     * Takes the message data of another bean; the title stays, since it is this row's own label.
     */
    public void init(MessageBean messageBean) {
        // A null source leaves every field unchanged.
        if (messageBean == null) {
            return;
        }
        this.id = messageBean.id;
        this.type = messageBean.type;
        // Every copied field is a String or an int, so the two beans share no state that can be
        // changed.
        this.content = messageBean.content;
        this.image = messageBean.image;
        this.status = messageBean.status;
        this.createTime = messageBean.createTime;
        this.resourceId = messageBean.resourceId;
        this.orderStatus = messageBean.orderStatus;
        this.logisticsCompany = messageBean.logisticsCompany;
        this.logisticsNo = messageBean.logisticsNo;
    }

    public boolean isUnRead() {
        // Comparing from the constant side treats a null status as read instead of throwing.
        return "UNREAD".equals(status);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }
}
