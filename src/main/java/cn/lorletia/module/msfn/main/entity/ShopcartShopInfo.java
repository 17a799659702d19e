/*
 * A data holder for one store in the shopping cart: its id, name, state code and image, the
 * ShopcartProductInfo lines under it, and a store-level selection flag.
 */
package cn.lorletia.module.msfn.main.entity;

import java.util.List;

/**
 * @description: shop cart info
 */
public class ShopcartShopInfo {

    private  int storeId;
    private  String storeName;
    private int  storeState;
    /**
     * Null until set. The setter keeps the caller's own list, so later changes to that list show
     * through this object.
     */
    private List<ShopcartProductInfo> shopCartProductVOs;
    private String storeImage;
    /**
     * This flag is separate from each product's selector, and nothing here keeps the two in step.
     */
    private boolean selector;


    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getStoreState() {
        return storeState;
    }

    public void setStoreState(int storeState) {
        this.storeState = storeState;
    }

    public List<ShopcartProductInfo> getShopCartProductVOs() {
        return shopCartProductVOs;
    }

    public void setShopCartProductVOs(List<ShopcartProductInfo> shopCartProductVOs) {
        this.shopCartProductVOs = shopCartProductVOs;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
