/*
 * A placeholder image block with an image, a link given as a type and value pair, and an on/off
 * switch. It extends HomeBase and does not override isEmpty.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;

/**
 * The b_placeholder_img block; is_open tells whether it is switched on.
 */
public class HomePagePlaceHolder extends HomeBase implements Serializable {
    private String image_url;
    private String link_type;
    private String link_value;
    /**
     * A primitive boolean, so a block built without setIs_open reads as off; its getter is named
     * isIs_open.
     */
    private boolean is_open;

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

    public boolean isIs_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }
}
