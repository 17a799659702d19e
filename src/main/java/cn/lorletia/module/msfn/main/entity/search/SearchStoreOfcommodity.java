/*
 * Mutable bean for one product under a store hit, with a getter and setter for each field. Like
 * ProductEs, it keeps its prices as floats with a priceStatus int beside them. It also carries the
 * ids of its brand, merchant and store. storeType is a String here, while ProductEs keeps its type
 * as an int, so the two cannot be compared directly.
 */
package cn.lorletia.module.msfn.main.entity.search;

/**
 * A product of a store hit in the search results.
 */
public class SearchStoreOfcommodity {
    private int id;
    private int brandId;
    private String productName;
    private String image;
    private String storeType;
    /**
     * The max price comes before the min price in field order, the reverse of ProductEs; this does
     * not matter for getters, but it is worth noting when mapping by hand.
     */
    private float maxPrice;
    private float minPrice;
    private int merchantId;
    /**
     * Link text kept as sent; nothing here checks or builds it.
     */
    private String detailUrl;
    private int storeId;
    private int priceStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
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

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getPriceStatus() {
        return priceStatus;
    }

    public void setPriceStatus(int priceStatus) {
        this.priceStatus = priceStatus;
    }
}
