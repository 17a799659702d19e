/*
 * One cart item with its cart id, product id, quantity, name and image. It extends
 * underlineShopCarListEntity, so every item also carries a list of its own type and whatever
 * YYResponseData holds.
 */
package cn.lorletia.module.msfn.main.entity;

public class underlineShopCarListBean extends underlineShopCarListEntity{

    private int shopcartId;
    private int productId;
    private int shopCount;
    private String productName;
    private String productImage;

    public int getShopcartId() {
        return shopcartId;
    }

    public void setShopcartId(int shopcartId) {
        this.shopcartId = shopcartId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }
}
