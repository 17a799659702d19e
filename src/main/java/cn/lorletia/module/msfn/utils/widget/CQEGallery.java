package cn.lorletia.module.msfn.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 商品图片Gallery：一次快速滑动只翻一页
 */
public class CQEGallery extends Gallery {

    public CQEGallery(Context context) {
        super(context);
    }

    public CQEGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CQEGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling to the left shows the next image, to the right the previous one, as a
        // D-pad key would, instead of sliding past several images.
        int keyCode = isScrollingLeft(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e1 != null && e2 != null && e2.getX() > e1.getX();
    }
}
