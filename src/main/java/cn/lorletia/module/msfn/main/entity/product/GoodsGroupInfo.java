/*
 * Read-only holder of a product group: the name and picture for its header, and a product list
 * whose entries reuse DetailslListBean from the home secondary pages.
 */
package cn.lorletia.module.msfn.main.entity.product;

import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.DetailslListBean;

import java.util.List;

/**
 * 商品组（v1/productGroup/info）：名称、图片和组内商品。
 */
public class GoodsGroupInfo {
    private String name;
    private String imgUrl;
    private List<DetailslListBean> productList;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<DetailslListBean> getProductList() {
        return productList;
    }
}
