package cn.lorletia.module.msfn.main.ui.home;

import cn.lorletia.module.msfn.main.ui.home.shoppingcar.ShoppingCarFragment;

/**
 * 购物车页面,直接沿用ShoppingCarFragment的功能
 */
public class ShopcartFragment extends ShoppingCarFragment {

}
