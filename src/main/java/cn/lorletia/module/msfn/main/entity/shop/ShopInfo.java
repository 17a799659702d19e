/*
 * Shop page data with a getter and setter for each field: the shop itself as a nested StoreInfo,
 * its coupons, its product categories and the follow flag. Because the whole object is passed as a
 * Serializable extra, every nested value must be Serializable as well. StoreInfo and
 * ShopCategoryInfo implement it, and CouponData has to as well, or writing the extra throws
 * NotSerializableException. No serialVersionUID is declared, so Java computes one from the class
 * shape.
 */
package cn.lorletia.module.msfn.main.entity.shop;

import cn.lorletia.module.msfn.main.entity.home.CouponData;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺 of v2/store/getStoreDetailById. collection is 1 when the user follows the shop.
 * Travels as the Serializable extra "STORE_INFO".
 */
public class ShopInfo implements Serializable {
    /**
     * Null until set, like both lists, so callers have to allow for null rather than an empty
     * value.
     */
    private StoreInfo store;
    private List<CouponData> coupons;
    private List<ShopCategoryInfo> categoryList;
    /**
     * An int rather than a boolean; only the value 1 is defined as following.
     */
    private int collection;

    public StoreInfo getStore() {
        return store;
    }

    public void setStore(StoreInfo store) {
        this.store = store;
    }

    public List<CouponData> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponData> coupons) {
        this.coupons = coupons;
    }

    public List<ShopCategoryInfo> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<ShopCategoryInfo> categoryList) {
        this.categoryList = categoryList;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    /**
     * The shop itself.
     */
    public static class StoreInfo implements Serializable {
        /**
         * StoreInfo is a static nested class, so it needs no outer ShopInfo and serializes on its
         * own; an inner class would also carry its enclosing instance.
         */
        private int id;
        private String name;
        private String describe;
        private String image;
        private String logo;
        /**
         * adImage and jumpUrl are independent strings; nothing here requires one when the other is
         * set.
         */
        private String adImage;
        private String jumpUrl;
        private String mainInfo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAdImage() {
            return adImage;
        }

        public void setAdImage(String adImage) {
            this.adImage = adImage;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getMainInfo() {
            return mainInfo;
        }

        public void setMainInfo(String mainInfo) {
            this.mainInfo = mainInfo;
        }
    }
}
