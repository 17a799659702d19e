package cn.lorletia.module.msfn.models.shoppingcar;

import java.util.List;

/**
 * One store of a parsed cart response together with its cart lines, before the lines are sorted
 * into valid and invalid ones.
 */
public class CarRawStore extends ShoppingCarStore {
    private List<ShoppingCarItem> shoppingCarItems;

    public CarRawStore(int storeId, String storeImage, String storeName, int storeState) {
        setStoreId(storeId);
        setStoreImage(storeImage);
        setStoreName(storeName);
        setStoreState(storeState);
    }

    public List<ShoppingCarItem> getShoppingCarItems() {
        return shoppingCarItems;
    }

    public void setShoppingCarItems(List<ShoppingCarItem> shoppingCarItems) {
        this.shoppingCarItems = shoppingCarItems;
    }
}
