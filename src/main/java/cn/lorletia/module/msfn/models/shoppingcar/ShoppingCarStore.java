package cn.lorletia.module.msfn.models.shoppingcar;

/**
 * The store a cart line belongs to. ShoppingCarItem and CarRawStore extend it.
 */
public class ShoppingCarStore {
    private int storeId; // 店铺id
    private String storeName; // 店铺名称
    private String storeImage; // 店铺图标
    private int storeState; // 店铺状态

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

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public void setStoreState(int storeState) {
        this.storeState = storeState;
    }
}
