/*
 * Serializable holder of one notice's id, title and content, set and read through plain accessors.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;

/**
 * A notice of a b_notice block.
 */
public class NoticeData implements Serializable {
    /**
     * A primitive int, so it reads 0 until setId is called.
     */
    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
