/*
 * A product that a platform coupon can be used on, with id, name, image and lowest price. No field
 * has a setter.
 */
package cn.lorletia.module.msfn.main.ui.user.platform.eneity;

/**
 * 平台优惠券可用的商品。
 */
public class CouponProductsBean {
    private int id;
    private String productName;
    private String image;
    private double minPrice;

    public int getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getImage() {
        return image;
    }

    public double getMinPrice() {
        return minPrice;
    }
}
