/*
 * Carries one notice detail as a title, a content text and an image URL. Each is a plain string
 * that stays null until its setter runs, and no accessor checks its value.
 */
package cn.lorletia.module.msfn.main.entity;

/**
 * 消息详情 of v1/moduleNotice/info.
 */
public class MessageDetailInfo {
    private String title;
    private String content;
    private String imgUrl;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
