/*
 * Serializable holder of one hot product: id, name, two image fields, price, store name, a link
 * given as a type and value pair, and an int sort key. Every field has a plain getter and setter
 * and no validation.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;

/**
 * A product of a w_hot or w_hot_sale block. price is 0 when the server sends none (待报价).
 */
public class HotMallBean implements Serializable {
    private int id;
    private String name;
    private String img;
    /**
     * A double, so a missing price reads 0.0 and looks the same as a real zero price. Binary
     * floating point also stores values such as 0.1 inexactly, so format the price before showing
     * it.
     */
    private double price;
    private String storeName;
    /**
     * img and image_url are separate fields; each is stored as given and neither falls back to the
     * other.
     */
    private String image_url;
    private String link_type;
    private String link_value;
    /**
     * An int here, unlike the String sort of HomeMenuBean.
     */
    private int sort;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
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
