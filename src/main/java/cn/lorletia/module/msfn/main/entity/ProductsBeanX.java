/*
 * Holds one new-product entry with an id, a name and an image string. It has the same three fields
 * as the nested flash-sale product but is a separate top-level class, and its accessors store and
 * return values unchanged.
 */
package cn.lorletia.module.msfn.main.entity;

/**
 * 新品 product of the home index (products).
 */
public class ProductsBeanX {
    private int id;
    private String productName;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
