/*
 * ViewPager subclass with both constructors forwarded and nothing added; paging and page content
 * come from ViewPager and its adapter.
 */
package cn.lorletia.module.msfn.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页头部的广告轮播位，页面由AdBannerPagerAdapter提供
 */
public class AdBannerView extends ViewPager {

    public AdBannerView(Context context) {
        super(context);
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
