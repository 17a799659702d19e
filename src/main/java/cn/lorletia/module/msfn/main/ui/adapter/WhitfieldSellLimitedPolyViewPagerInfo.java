package cn.lorletia.module.msfn.main.ui.adapter;

import android.os.Bundle;

/**
 * One tab of WhitfieldSellLimitedPolyViewPagerFragmentAdapter: its title, tag, the fragment class
 * and the arguments the fragment is created with.
 */
public class WhitfieldSellLimitedPolyViewPagerInfo {
    final String title;
    final String tag;
    final Class<?> clss;
    final Bundle args;

    WhitfieldSellLimitedPolyViewPagerInfo(String title, String tag, Class<?> clss, Bundle args) {
        this.title = title;
        this.tag = tag;
        this.clss = clss;
        this.args = args;
    }
}
