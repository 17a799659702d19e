/*
 * Read-only holder for one product in an advert topic: id, name, image and lowest price as a
 * double, exposed through getters only.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.entiity;

/**
 * 广告专题中的商品。
 */
public class AdvertProductBean {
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
