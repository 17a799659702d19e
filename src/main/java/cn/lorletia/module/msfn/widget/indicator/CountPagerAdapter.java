/*
 * Declares a single int-to-int lookup, getRightCount, answered per position.
 */
package cn.lorletia.module.msfn.widget.indicator;

public interface CountPagerAdapter {
    /**获取真正的item数量*/
    int getRightCount(int position);
}
