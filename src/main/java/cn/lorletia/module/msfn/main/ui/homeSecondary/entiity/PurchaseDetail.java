/*
 * Groups a flash-sale activity and its products into one object. purchaseDTO holds the activity's
 * name and image, and productList holds the products, each with id, name, image and lowest price.
 */
package cn.lorletia.module.msfn.main.ui.homeSecondary.entiity;

import java.util.List;

/**
 * 限时抢购详情：活动信息和活动商品。
 */
public class PurchaseDetail {
    private PurchaseDTOBean purchaseDTO;
    /**
     * Null until filled in; getProductList returns this list itself.
     */
    private List<ProductListBean> productList;

    public PurchaseDTOBean getPurchaseDTO() {
        return purchaseDTO;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    /**
     * 抢购活动。
     */
    public static class PurchaseDTOBean {
        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * 活动中的商品。
     */
    public static class ProductListBean {
        /**
         * Carries the same four fields as AdvertProductBean and SpecialtyProductBean but is a
         * separate type.
         */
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
}
