/*
 * Serializable holder of one news item's id, image, title and content, set and read through plain
 * accessors.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;

/**
 * A news item of a b_news block.
 */
public class HomeNewsBean implements Serializable {
    /**
     * A primitive int, so an item built without setId reports 0 rather than null.
     */
    private int id;
    private String img;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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
}
