/*
 * Serializable holder for one menu entry, with its image, sort key, title, target url and scan
 * flag, each set and read through plain accessors.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;

/**
 * A menu item of a "menu" block; isScan is 1 for the scan entry.
 */
public class HomeMenuBean implements Serializable {
    private String img;
    /**
     * sort is stored as a String, so any ordering done on it directly is by text: "10" comes
     * before "9" unless it is parsed first.
     */
    private String sort;
    private String title;
    private String url;
    private int isScan;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsScan() {
        return isScan;
    }

    public void setIsScan(int isScan) {
        this.isScan = isScan;
    }
}
