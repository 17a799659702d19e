package cn.lorletia.module.msfn.main.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 特产横向列表的一项：按自身在列表中的位置缩放，越靠近列表中间越大，滚动时由列表逐帧重绘
 */
public class MatrixView extends LinearLayout {

    /**
     * Size of an item at the very edge of the list, relative to one in the middle.
     */
    private static final float MIN_SCALE = 0.8f;

    /**
     * Length of the list along its scroll direction (the list's width, as the caller passes it).
     */
    private int parentHeight;

    public MatrixView(Context context) {
        super(context);
    }

    public MatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (parentHeight <= 0 || getWidth() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The item's centre is measured from the list's left edge: centred gives 1.0, at an edge
        // or beyond MIN_SCALE. E.g. in a 1080 px list an item centred at 270 px is scaled 0.9.
        float half = parentHeight / 2f;
        float itemCenter = getLeft() + getWidth() / 2f;
        float distance = Math.min(1f, Math.abs(itemCenter - half) / half);
        float scale = 1f - (1f - MIN_SCALE) * distance;
        int save = canvas.save();
        // Scaled about the bottom centre, so the items stay on one baseline.
        canvas.scale(scale, scale, getWidth() / 2f, getHeight());
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
