/*
 * Read-only holder of one listed product's id, name, image and minimum price; it has no setters,
 * so its values come only from whatever fills its fields directly.
 */
package cn.lorletia.module.msfn.main.service.httpinterface;

/**
 * 品牌/分类专区列表中的商品（v1/brand/productList, v1/classify/productList）。
 */
public class ProductListBean {
    private int id;
    private String productName;
    private String image;
    private double minPrice;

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
}
