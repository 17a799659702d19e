/*
 * ViewPager subclass whose two constructors only forward; nothing here changes how many
 * neighbouring pages ViewPager keeps.
 */
package cn.lorletia.module.msfn.utils.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 主界面底部栏切换用的ViewPager，页面切换通过OnPageChangeListener通知
 */
public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 页面切换监听：滑动中、选中新页、滑动状态变化
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {

        /**
         * The same three methods as ViewPager.OnPageChangeListener, so an implementation can be
         * added to this pager directly.
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
