/*
 * Read-only record of one product listed in a store: its id, name, image reference and lowest
 * price, exposed only through getters with no setters.
 */
package cn.lorletia.module.msfn.main.ui.user.shop.eneity;

/**
 * 店铺中的商品。
 */
public class StoreProductBean {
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
