/*
 * Search hit built by a constructor that takes sixteen values in a fixed order; the constructor
 * does not touch productNameAll or productCommodityList, so they stay null until their setters
 * run. The sixteen constructor values have getters only, so they are fixed once the object exists.
 * For store hits, productCommodityList holds the store's products as SearchStoreOfcommodity.
 */
package cn.lorletia.module.msfn.main.entity.search;

import java.util.List;

/**
 * A search hit (product or store) parsed by SearchModule. For a store hit productCommodityList
 * holds its products.
 */
public class ProductEs {
    private int id;
    private String productName;
    private String image;
    private int secondCategoryId;
    private int thirdCategoryId;
    /**
     * Prices are floats, unlike the double amounts of the order classes, so values such as 0.1 are
     * held with less precision.
     */
    private float minPrice;
    private float maxPrice;
    private int clickCount;
    private int status;
    private int onlineStatus;
    /**
     * Both times are kept as the strings sent and are never parsed here.
     */
    private String createTime;
    private String upTime;
    private int priceStatus;
    private String storeName;
    private String logo;
    private int type;
    /**
     * Outside the constructor, so this and productCommodityList are null until set.
     */
    private String productNameAll;
    private List<SearchStoreOfcommodity> productCommodityList;

    /**
     * Arguments are positional, and several neighbours share a type: the two category ids, the two
     * prices, clickCount, status and onlineStatus, and the two time strings. A swapped pair
     * therefore compiles and is wrong without any error.
     */
    public ProductEs(int id, String productName, String image, int secondCategoryId,
                     int thirdCategoryId, float minPrice, float maxPrice, int clickCount, int status,
                     int onlineStatus, String createTime, String upTime, int priceStatus,
                     String storeName, String logo, int type) {
        this.id = id;
        this.productName = productName;
        this.image = image;
        this.secondCategoryId = secondCategoryId;
        this.thirdCategoryId = thirdCategoryId;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.clickCount = clickCount;
        this.status = status;
        this.onlineStatus = onlineStatus;
        this.createTime = createTime;
        this.upTime = upTime;
        this.priceStatus = priceStatus;
        this.storeName = storeName;
        this.logo = logo;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getImage() {
        return image;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public int getThirdCategoryId() {
        return thirdCategoryId;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getStatus() {
        return status;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpTime() {
        return upTime;
    }

    public int getPriceStatus() {
        return priceStatus;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getLogo() {
        return logo;
    }

    public int getType() {
        return type;
    }

    public String getProductNameAll() {
        return productNameAll;
    }

    public void setProductNameAll(String productNameAll) {
        this.productNameAll = productNameAll;
    }

    public List<SearchStoreOfcommodity> getProductCommodityList() {
        return productCommodityList;
    }

    public void setProductCommodityList(List<SearchStoreOfcommodity> productCommodityList) {
        this.productCommodityList = productCommodityList;
    }
}
