/*
 * Mutable id and name pair for one shop category. It is Serializable so it can sit in ShopInfo's
 * categoryList when that object travels as an extra.
 */
package cn.lorletia.module.msfn.main.entity.shop;

import java.io.Serializable;

/**
 * A product category of a shop.
 */
public class ShopCategoryInfo implements Serializable {
    private int id;
    private String categoryName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
