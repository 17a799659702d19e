/*
 * A YYResponseData subtype that adds a list of underlineShopCarListBean items. The field has
 * package access, so code in this package can read or replace it without the accessors.
 */
package cn.lorletia.module.msfn.main.entity;

import cn.lorletia.module.msfn.network.YYResponseData;

import java.util.List;

public class underlineShopCarListEntity extends YYResponseData {

    List<underlineShopCarListBean>  shopCartProductVOsList;

    public List<underlineShopCarListBean> getShopCartProductVOsList() {
        return shopCartProductVOsList;
    }

    public void setShopCartProductVOsList(List<underlineShopCarListBean> shopCartProductVOsList) {
        this.shopCartProductVOsList = shopCartProductVOsList;
    }
}
