package cn.lorletia.module.msfn.main.entity;

/**
 * 收藏 item of v1/usercollections/list, a product (type 0) or a store (type 1).
 * price and image may hold several values joined by "," and ";". select is the local check state.
 */
public class FavProductInfo {
    private int productId;
    private int storeId;
    private String name;
    private String price;
    private String image;
    private int status;
    private boolean select;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
