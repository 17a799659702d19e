/*
 * Read-only recommended product with an id, a name, an image URL and a price; the price is held as
 * text and shown as received rather than computed.
 */
package cn.lorletia.module.msfn.models.product;

/**
 * 购物车底部的推荐商品。
 */
public class ProductRecommend {
    private int id;
    private String name;
    private String imageUrl;
    private String price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }
}
