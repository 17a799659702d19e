/*
 * Holds a shop section of the home page: a ShopData object, a link value and a coupon string.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;

/**
 * 商城店铺
 */
public class HomePageShop extends HomeBase implements Serializable {


    private ShopData link_object;
    private String link_value;
    /**
     * The coupon is a plain string and is not parsed or checked here.
     */
    private String link_coupon;

    public String getLink_coupon() {
        return link_coupon;
    }

    public void setLink_coupon(String link_coupon) {
        this.link_coupon = link_coupon;
    }

    @Override
    public boolean isEmpty() {
        // Always false, even when link_object is null.
        return false;
    }

    public String getLink_value() {
        return link_value;
    }

    public void setLink_value(String link_value) {
        this.link_value = link_value;
    }

    public ShopData getLink_object() {
        return link_object;
    }

    public void setLink_object(ShopData link_object) {
        this.link_object = link_object;
    }

}
