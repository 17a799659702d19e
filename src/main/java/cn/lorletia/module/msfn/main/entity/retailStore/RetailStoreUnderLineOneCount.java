package cn.lorletia.module.msfn.main.entity.retailStore;

/**
 * Quantity of one product in the cart of a retail store (v1/shopcart/getInfoUnderlLine).
 */
public class RetailStoreUnderLineOneCount {
    private int quantity;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
