/*
 * Adds no behaviour of its own; each constructor only forwards to ScrollView, so it measures and
 * scrolls exactly like a plain ScrollView.
 */
package cn.lorletia.module.msfn.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 商品详情页的滚动容器，标题栏的“商品”“详情”切换时由页面滚动到对应位置
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
