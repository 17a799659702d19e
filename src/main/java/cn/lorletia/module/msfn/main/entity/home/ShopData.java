/*
 * Serializable holder of one shop's id, name, logo, background image and its coupons, set and read
 * through plain accessors with no validation.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * The shop of a w_shop block. The JSON key and the property are both spelled "backgroup".
 */
public class ShopData implements Serializable {
    private int id;
    private String name;
    private String logo;
    private String backgroup;
    /**
     * Null until setCoupons is called; getCoupons returns this same list, so changes made through
     * it show up here.
     */
    private List<CouponData> coupons;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBackgroup() {
        return backgroup;
    }

    public void setBackgroup(String backgroup) {
        this.backgroup = backgroup;
    }

    public List<CouponData> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponData> coupons) {
        this.coupons = coupons;
    }
}
