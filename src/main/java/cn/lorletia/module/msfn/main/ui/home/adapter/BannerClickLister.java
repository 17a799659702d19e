/*
 * Callback that receives the tapped banner's position and entity.
 */
package cn.lorletia.module.msfn.main.ui.home.adapter;

import cn.lorletia.module.msfn.main.entity.home.FoucsBanner;

public interface BannerClickLister{
    void onBannerClick(int position,FoucsBanner entity);
}
