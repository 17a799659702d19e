package cn.lorletia.module.msfn.main.ui.product.sku;

/**
 * Price and stock of one spec-value combination. A stock above 0 makes the combination
 * selectable in the SKU dialog.
 */
public class BaseSkuModel {
    private final double price;
    private final int stock;

    public BaseSkuModel(double price, int stock) {
        this.price = price;
        this.stock = stock;
    }

    public double getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }
}
