/*
 * Starts the app's screens through explicit intents: each method builds the intent, attaches its
 * own extras and calls startActivity on the given context. Parameters travel in two ways, either
 * as top-level extras under per-screen keys or nested as one Bundle under "kBundleParamsKey" by
 * the Bundle form of openActivity, which the product screens use. HomePageJump maps a link type
 * and value from the home page to one of these screens.
 */
package cn.lorletia.module.msfn.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.lorletia.module.msfn.main.entity.order.SettleInfo;
import cn.lorletia.module.msfn.main.ui.brand.BrandActivity;
import cn.lorletia.module.msfn.main.ui.product.ProductInfoActivity;
import cn.lorletia.module.msfn.main.ui.product.list.GoodsGroupActivity;
import cn.lorletia.module.msfn.main.ui.retailStore.activity.BugRecordActivity;
import cn.lorletia.module.msfn.main.ui.retailStore.activity.RetailStoreCommodityDetailsActivity;
import cn.lorletia.module.msfn.main.ui.shop.ShopActivity;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.webview.WebBrowserActivity;

import java.io.Serializable;

public class UIHelper {

    public static void openActivity(Context context, Class<?> cls) {

        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    public static void openNewActivity(Context context, Class<?> cls, Bundle params) {

        Intent intent = new Intent();
        intent.setClass(context, cls);
        // Copies the bundle's entries in as top-level extras, unlike the three-argument
        // openActivity, which stores the whole bundle under one key. The receiving screen must
        // read the extras the matching way.
        intent.putExtras(params);
        context.startActivity(intent);

    }

    public static void toSettleActivity(Context context, Class<?> cls, SettleInfo settleInfo, int way) {

        Intent intent = new Intent();
        intent.setClass(context, cls);
        // The cast requires SettleInfo to be Serializable; otherwise it throws ClassCastException
        // here.
        intent.putExtra("FLAG_SETTLE", (Serializable) settleInfo);
        intent.putExtra("FLAG_FROM_SHOPCART_DETAIL", way);
        context.startActivity(intent);

    }

    public static void toBugRecordActivity(Context context, int storeId) {
        Intent intent = new Intent();
        intent.setClass(context, BugRecordActivity.class);
        intent.putExtra("storeId", storeId);
        context.startActivity(intent);
    }

    public static void openActivity(Context context, Class<?> cls, Bundle params) {

        Intent intent = new Intent();
        intent.setClass(context, cls);
        // The whole bundle is a single extra, so the receiver must fetch this bundle by its key
        // first and then read its own entries from it.
        intent.putExtra("kBundleParamsKey", params);
        context.startActivity(intent);
    }


    /**
     * 显示登录界面
     */
    public static void openLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示店铺
     */
    public static void openStoreActivity(Context context, int shopId) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("SHOP_ID", shopId);
        context.startActivity(intent);
    }

    /**
     * 显示网页
     */
    public static void openWebviewActivity(Context context, String url) {
        // A null or empty url opens nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebBrowserActivity.class);
            intent.putExtra("KBROWSER_HOME_URL", url);
            context.startActivity(intent);
        }
    }

    /**
     * 显示网页
     */
    public static void openWebviewActivity(Context context, String title, String html) {
        // Title and HTML are passed unchecked, and the receiver must look them up by these exact,
        // case-sensitive keys.
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("kBROWSER_TITLE", title);
        intent.putExtra("KBROWSER_HOME_HTML", html);
        context.startActivity(intent);
    }

    /**
     * 显示商品详情
     */
    public static void openProductInfoActivity(Context context, int productId) {
        // The product id ends up inside the nested bundle, not as a top-level extra the way
        // SHOP_ID or BRAND_ID are.
        Bundle bundle = new Bundle();
        bundle.putInt("PRODUCT_ID", productId);
        UIHelper.openActivity(context, ProductInfoActivity.class, bundle);
    }

    /*
    跳转商品详情
     */
    public static void openRetailStoreCommodityDetailsActivity(Context context, int productId) {
        Bundle bundle = new Bundle();
        bundle.putInt("PRODUCT_ID", productId);
        UIHelper.openActivity(context, RetailStoreCommodityDetailsActivity.class, bundle);
    }

    /**
     * 显示商品组信息
     */
    public static void openGoodsGroupActivity(Context context, int id) {
        Intent intent = new Intent(context, GoodsGroupActivity.class);
        intent.putExtra("GOODS_GROUP_ID", id);
        context.startActivity(intent);
    }

    /**
     * 显示品牌
     */
    public static void openBrandActivity(Context context, int id) {
        Intent intent = new Intent(context, BrandActivity.class);
        intent.putExtra("BRAND_ID", id);
        context.startActivity(intent);
    }

    /**
     * 首页跳转
     */
    public static void HomePageJump(Context context, String link_type, String link_value) {
        // An empty or null value opens nothing, and an unknown link_type also falls through
        // without action. For the goods, shop, goods_group and brand types the value must parse as
        // an int. For example, ("shop", "12") opens ShopActivity with SHOP_ID 12, while ("shop",
        // "abc") throws NumberFormatException from Integer.parseInt. The url type passes the value
        // on as text.
        if (TextUtils.isEmpty(link_value)) {
            return;
        }
        if ("goods".equals(link_type)) {
            //打开商品详情
            openProductInfoActivity(context, Integer.parseInt(link_value));

        } else if ("shop".equals(link_type)) {
            //打开商店
            openStoreActivity(context, Integer.parseInt(link_value));

        } else if ("url".equals(link_type)) {
            //打开网页
            openWebviewActivity(context, link_value);

        } else if ("goods_group".equals(link_type)) {
            openGoodsGroupActivity(context, Integer.parseInt(link_value));

        } else if ("brand".equals(link_type)) {
            openBrandActivity(context, Integer.parseInt(link_value));

        }
    }
}
