/*
 * Defines three sets of constants: string keys that tag each home page section, string kinds for
 * what a link points at, and int view-type codes for the sections. It also holds the page's
 * sections as a list of HomeBase. The string keys and the int codes are not tied to each other in
 * this class.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.util.List;

public class HomePageData {
    // 个贷
    public static final String PERSONAL_LOAN = "personal_loan";
    // 菜单
    public static final String MENU = "menu";
    // 笔直公告
    public static final String NOTICE = "b_notice";
    // 焦点Banner
    public static final String BANNER = "b_image_ad";
    // 快速导航
    public static final String ENTRY = "b_quick_entry";
    //占位符
    public static final String PLACEHOLDER = "b_placeholder_img";
    // 标题
    public static final String TITLE = "b_title";
    // 拼图Banner
    public static final String JIGSAW = "b_jigsaw";
    // 系列商品
    public static final String GOODS_GROUP = "w_goods_group";
    // 系列店铺
    public static final String SHOP = "w_shop";
    // 品牌
    public static final String BRAND = "w_brand";
    // 间隔
    public static final String LINE = "b_spacing";
    public static final String HOT_MALL = "w_hot";
    public static final String HOT_SALE_MALL = "w_hot_sale";
    public static final String NEW_MALL = "w_new";
    // 资讯
    public static final String NEWS = "b_news";
    //笔直商城
    public static final String STRAIGHT_MALL = "w_straight_mall";
    //批发商城
    public static final String WHOLESALE_MALL = "w_wholesale_mall";
    // 系列
    public static final String TO_GOODS_GROUP = "goods_group";
    /**
     * The TO_ values form a second vocabulary, for link targets, separate from the section keys
     * above; for example, TO_GOODS_GROUP and GOODS_GROUP differ by the w_ prefix.
     */
    public static final String TO_GOODS = "goods";
    // 商家
    public static final String TO_SHOP = "shop";
    // 品牌
    public static final String TO_BRAND = "brand";
    public static final String TO_URL = "url";

    // 个贷
    public static final int PERSONAL_LOAN_TYPE = 0;
    // 菜单
    public static final int MENU_TYPE = 1;
    // 笔直公告
    public static final int NOTICE_TYPE = 2;
    // Banner
    public static final int BANNER_TYPE = 3;
    // 快速导航
    public static final int ENTRY_TYPE = 5;

    // 占位符
    public static final int PLACEHOLDER_TYPE = 6;
    // 标题
    public static final int TITLE_TYPE = 7;
    // 拼图
    public static final int JIGSAW_TYPE = 8;
    // 系列商品
    public static final int GOODS_GROUP_TYPE = 9;
    // 系列店铺
    public static final int SHOP_TYPE = 10;
    // 品牌
    public static final int BRAND_TYPE = 11;

    /**
     * The codes are not assigned in declaration order. NEWS_TYPE is 4, and STRAIGHT_MALL_TYPE and
     * WHOLESALE_MALL_TYPE are 14 and 15, all declared after these. No constant uses 13.
     */
    public static final int LINE_TYPE = 12;
    public static final int HOT_MALL_TYPE = 16;
    public static final int HOT_SALE_MALL_TYPE = 17;
    public static final int NEW_MALL_TYPE = 18;
    // 资讯
    public static final int NEWS_TYPE = 4;
    //笔直商城
    public static final int STRAIGHT_MALL_TYPE = 14;
    //批发商城
    public static final int WHOLESALE_MALL_TYPE = 15;

    /**
     * One more than the highest code, 18, so anything sized by it covers every code from 0 to 18,
     * including the unused 13.
     */
    public static final int TYPE_COUNT = 19;

    /**
     * Stays null until setData is called; the getter and setter pass the list reference straight
     * through.
     */
    private List<HomeBase> data;

    public List<HomeBase> getData() {
        return data;
    }

    public void setData(List<HomeBase> data) {
        this.data = data;
    }
}
