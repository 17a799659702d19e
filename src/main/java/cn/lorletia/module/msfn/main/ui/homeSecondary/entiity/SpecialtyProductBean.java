/*
 * Read-only holder for one product in a specialty area: id, name, image and lowest price as a
 * double, with getters only.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.entiity;

/**
 * 特产专区中的商品。
 */
public class SpecialtyProductBean {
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
