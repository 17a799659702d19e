/*
 * Holds one product row. Every field is read through a getter, and collection is the only field
 * with a setter, so the favourite flag can be changed in place on the same object.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.entiity;

/**
 * 商品列表中的一个商品。priceStatus 0 = 待报价；collection 1 = 已收藏。
 */
public class DetailslListBean {
    private int id;
    private String productName;
    private String image;
    private double minPrice;
    private int priceStatus;
    private int collection;

    public int getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getImage() {
        return image;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public int getPriceStatus() {
        return priceStatus;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }
}
