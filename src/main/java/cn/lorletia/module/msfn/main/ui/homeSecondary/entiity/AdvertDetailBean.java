/*
 * Read-only holder for an advert topic's name, content text and image URL, with getters and no
 * setters.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.entiity;

/**
 * 广告专题详情。
 */
public class AdvertDetailBean {
    private String name;
    private String content;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
