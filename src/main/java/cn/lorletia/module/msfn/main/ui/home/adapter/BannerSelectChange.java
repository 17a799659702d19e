/*
 * Single-method callback that takes a banner position as an int.
 */
package cn.lorletia.module.msfn.main.ui.home.adapter;

public interface BannerSelectChange {
    void onBannerSelectChange(int postion);
}
