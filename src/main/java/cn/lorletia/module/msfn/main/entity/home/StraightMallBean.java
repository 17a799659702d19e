/*
 * Serializable holder of one straight-mall item: name, subtitle, image, a link given as a type and
 * value pair, and an int sort key. Every field has a plain getter and setter.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;

/**
 * An item of a w_straight_mall block.
 */
public class StraightMallBean implements Serializable {
    private String name;
    private String sub_title;
    private String image_url;
    private String link_type;
    private String link_value;
    /**
     * A primitive int, so an item built without setSort reads 0.
     */
    private int sort;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getLink_value() {
        return link_value;
    }

    public void setLink_value(String link_value) {
        this.link_value = link_value;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
