/*
 * A title block with a main title and subtitle, a color string, a background image, a link given
 * as a type and value pair, and an int show location. Every field is set and read through a plain
 * accessor. It extends HomeBase and does not override isEmpty.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;

/**
 * The b_title block; show_location is where the title sits.
 */
public class HomePageTitle extends HomeBase implements Serializable {
    private String title;
    private String sub_title;
    /**
     * Kept as the raw String it was given; nothing here parses or checks it.
     */
    private String color;
    private String background_img;
    private String link_type;
    private String link_value;
    /**
     * A primitive int, so it reads 0 until setShow_location is called.
     */
    private int show_location;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackground_img() {
        return background_img;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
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

    public int getShow_location() {
        return show_location;
    }

    public void setShow_location(int show_location) {
        this.show_location = show_location;
    }
}
