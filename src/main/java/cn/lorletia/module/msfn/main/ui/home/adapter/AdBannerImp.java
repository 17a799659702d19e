/*
 * Contract for home-page ad objects: an id, an image and a type.
 */
package cn.lorletia.module.msfn.main.ui.home.adapter;

/**
 * 首页广告位对象继承这个借口
 */
public interface AdBannerImp {
    int getAdId();
    String getAdImg();
    String getAdType();
}
