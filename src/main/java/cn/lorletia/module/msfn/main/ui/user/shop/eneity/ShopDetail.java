/*
 * Holds store detail data; its nested category bean carries an id and a display name, which are
 * readable only through getters.
 */
package cn.lorletia.module.msfn.main.ui.user.shop.eneity;

/**
 * 店铺详情。
 */
public class ShopDetail {
    /**
     * 店铺内的一个商品分类。
     */
    public static class StoreCategoryListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
