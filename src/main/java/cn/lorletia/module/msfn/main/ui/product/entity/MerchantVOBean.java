/*
 * Wraps a merchant's store record: id, name, logo, product count and collection flag.
 */
package cn.lorletia.module.msfn.main.ui.product.entity;

/**
 * 商家信息详情 of a product.
 */
public class MerchantVOBean {
    private StoreVOBean storeVO;

    public StoreVOBean getStoreVO() {
        return storeVO;
    }

    /**
     * 商家的店铺。hasCollection 1 = 已收藏，2 = 未收藏。
     */
    public static class StoreVOBean {
        private int id;
        private String name;
        private String logo;
        private int productCount;
        /**
         * Per the class comment, 1 means collected and 2 means not collected.
         */
        private int hasCollection;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public int getProductCount() {
            return productCount;
        }

        public int getHasCollection() {
            return hasCollection;
        }

        /**
         * The only setter, so callers can change the collection flag in place without reloading
         * the store.
         */
        public void setHasCollection(int hasCollection) {
            this.hasCollection = hasCollection;
        }
    }
}
