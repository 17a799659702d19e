/*
 * A data holder for one shopping-cart line. It holds the cart entry id, the store and product it
 * belongs to, the product name, image and state codes, and the chosen SKU with its prices, spec
 * text, image and stock. It also holds the quantity in the cart and a selection flag. Each
 * accessor stores or returns its field unchanged, so any check between fields is left to callers.
 */
package cn.lorletia.module.msfn.main.entity;

/**
 * @description: shop cart product entity
 */
public class ShopcartProductInfo {

    /**
     * shopcartId, productId and skuId are independent ints that default to 0, so a 0 cannot be
     * told apart from an unset value.
     */
    private int shopcartId;
    private int storeId;
    private int productId;
    private String productName;
    private String productImage;
    /**
     * productStatus and productDeleted are int codes rather than booleans; what their values mean
     * is not defined in this class.
     */
    private int productStatus;
    private int productDeleted;
    private int skuId;
    /**
     * Both prices are strings. Nothing here ensures the discount price is set or lower, so callers
     * must parse and compare them.
     */
    private String skuPrice;
    private String skuDiscountPrice;
    private String skuSpecInfo;
    private String skuImage;
    /**
     * skuStock and shopCount are separate ints, and no code here keeps shopCount within skuStock.
     */
    private int skuStock;
    private int shopCount;
    /**
     * selector defaults to false. insufficientStock and onlineStatus below are int codes as well.
     */
    private boolean selector;
    private int insufficientStock;
    private int onlineStatus;

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getInsufficientStock() {
        return insufficientStock;
    }

    public void setInsufficientStock(int insufficientStock) {
        this.insufficientStock = insufficientStock;
    }

    public int getShopcartId() {
        return shopcartId;
    }

    public void setShopcartId(int shopcartId) {
        this.shopcartId = shopcartId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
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

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

    public int getProductDeleted() {
        return productDeleted;
    }

    public void setProductDeleted(int productDeleted) {
        this.productDeleted = productDeleted;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getSkuDiscountPrice() {
        return skuDiscountPrice;
    }

    public void setSkuDiscountPrice(String skuDiscountPrice) {
        this.skuDiscountPrice = skuDiscountPrice;
    }

    public String getSkuSpecInfo() {
        return skuSpecInfo;
    }

    public void setSkuSpecInfo(String skuSpecInfo) {
        this.skuSpecInfo = skuSpecInfo;
    }

    public String getSkuImage() {
        return skuImage;
    }

    public void setSkuImage(String skuImage) {
        this.skuImage = skuImage;
    }

    public int getSkuStock() {
        return skuStock;
    }

    public void setSkuStock(int skuStock) {
        this.skuStock = skuStock;
    }

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
