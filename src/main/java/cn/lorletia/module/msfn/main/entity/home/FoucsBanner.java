/*
 * Holds one banner image URL and its link, given as a type string and a value string. The
 * snake_case field names suit parsers that map by field name, and the class is Serializable so
 * banners can be passed whole.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;

/**
 * A banner image of a b_image_ad block.
 */
public class FoucsBanner implements Serializable {
    private String image_url;
    private String link_type;
    private String link_value;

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
}
