/*
 * Mutable holder of a flash-sale product's id and name, filled through setters and read back
 * through getters; unlike most home beans it is not Serializable.
 */
package cn.lorletia.module.msfn.main.entity.home;

/**
 * A flash-sale product handed to HomeItemClickListener.onFlashSale.
 */
public class HomeFlashSale {
    private int productId;
    private String name;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
