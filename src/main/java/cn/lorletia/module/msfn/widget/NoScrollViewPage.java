/*
 * Pager that never turns by touch: both touch hooks return false, so pages change only through
 * code such as setCurrentItem.
 */
package cn.lorletia.module.msfn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.lorletia.module.msfn.utils.widget.NoPreloadViewPager;

/**
 * 禁止手势滑动的ViewPager：只能通过setCurrentItem切换页面（主界面底部栏）
 */
public class NoScrollViewPage extends NoPreloadViewPager {

    public NoScrollViewPage(Context context) {
        super(context);
    }

    public NoScrollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches pass to the page's own views instead of turning the pager.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also declines touches that reach the pager itself, so they go back up to
        // its parent.
        return false;
    }
}
