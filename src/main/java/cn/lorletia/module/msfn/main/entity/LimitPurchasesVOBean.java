/*
 * Holds one flash-sale block with its name, a description text, the time left and a list of
 * products, where each product carries an int id, a name and an image string. Every accessor
 * stores or returns its value unchanged and checks nothing. Both the outer and the nested class
 * implement Serializable, so a block with its products can be serialized whole as long as the list
 * given to it can be too.
 */
package cn.lorletia.module.msfn.main.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 限时抢购 block of the home index; remainderSec is the time left in milliseconds.
 */
public class LimitPurchasesVOBean implements Serializable {
    private String name;
    private String illustrate;
    /**
     * This holds milliseconds, as the class comment states, not seconds. A 90-second countdown
     * arrives as 90000, so divide by 1000 before showing seconds.
     */
    private long remainderSec;
    /**
     * No default list is created, so this stays null until setProducts runs.
     */
    private List<ProductsBean> products;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIllustrate() {
        return illustrate;
    }

    public void setIllustrate(String illustrate) {
        this.illustrate = illustrate;
    }

    public long getRemainderSec() {
        return remainderSec;
    }

    public void setRemainderSec(long remainderSec) {
        this.remainderSec = remainderSec;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * A product of the sale; image may hold several URLs joined by ";".
     */
    public static class ProductsBean implements Serializable {
        private int id;
        private String productName;
        /**
         * A single string may join several URLs, such as "a.jpg;b.jpg". Split it on ";" and take
         * index 0 when only one cover image is needed.
         */
        private String image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
