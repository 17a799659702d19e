package cn.lorletia.module.msfn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 首页商品网格：测量时展开全部行，放在列表的一项里整体随列表滚动
 */
public class SGGridView extends GridView {

    public SGGridView(Context context) {
        super(context);
    }

    public SGGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SGGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size lets the grid measure every row, so it is as tall as its
        // content.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
