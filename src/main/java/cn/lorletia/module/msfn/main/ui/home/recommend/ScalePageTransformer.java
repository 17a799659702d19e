/*
 * Scales ViewPager pages by distance from the centre. Position is clamped to [-1, 1] and turned
 * into closeness 1 - |position|, which is then mapped linearly onto MIN_SCALE..MAX_SCALE.
 */
package cn.lorletia.module.msfn.main.ui.home.recommend;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.6f;
    public static final float MAX_SCALE = 1.2f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {  // [-Infinity,-1)
            position = -1;
        } else if (position > 1) { // (1, +Infinity]
            position = 1;
        }
        if (position < 0) { // [-1, 0)
            position = 1 + position; // [0, 1)
        } else { // [0, 1]
            position = 1 - position; // [0, 1]
        }
        // Worked example: position 0.5 gives closeness 0.5, times 0.6 is 0.3, so scale 0.9. A
        // centred page gets 1.2 and a neighbour at ±1 gets 0.6.
        position *= (MAX_SCALE - MIN_SCALE);
        float scale = MIN_SCALE;
        scale += position;
        view.setScaleX(scale);
        view.setScaleY(scale);
        // Below KitKat, the parent is asked to lay out again after scaling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.getParent().requestLayout();
        }
    }
}
