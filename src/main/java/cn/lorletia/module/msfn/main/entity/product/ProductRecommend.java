/*
 * Read-only recommended product; price is kept as a String, so it must be parsed before any
 * arithmetic.
 */
package cn.lorletia.module.msfn.main.entity.product;

/**
 * 商品详情页的同类推荐商品（ProductInfoBean.classifyProducts）。
 */
public class ProductRecommend {
    private int id;
    private String productName;
    private String firstImage;
    private String price;

    public int getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getFirstImage() {
        return firstImage;
    }

    public String getPrice() {
        return price;
    }
}
