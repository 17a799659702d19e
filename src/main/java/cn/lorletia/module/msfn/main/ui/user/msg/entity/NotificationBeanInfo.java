/*
 * One system notification with id, title, content, image and creation time. Only the time can be
 * changed after loading.
 */
package cn.lorletia.module.msfn.main.ui.user.msg.entity;

/**
 * 一条系统通知。createTime is replaced by a day label for display.
 */
public class NotificationBeanInfo {
    private int id;
    private String title;
    private String content;
    private String image;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The only setter, so the time text can be replaced in place while the other fields stay as
     * loaded.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
