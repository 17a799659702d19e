package cn.lorletia.module.msfn.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 左滑显示删除按钮的列表项：内容区宽度为屏幕宽，删除按钮排在它右边。
 * 左滑超过按钮一半宽度松手时展开，否则收回
 */
public class SlidingButtonView extends HorizontalScrollView {

    private IonSlidingButtonListener slidingButtonListener;
    private boolean open = false;

    public SlidingButtonView(Context context) {
        super(context);
        init();
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        this.slidingButtonListener = listener;
    }

    /**
     * How far the row can slide: the part of the content beyond this view, i.e. the buttons.
     */
    private int menuWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        View content = getChildAt(0);
        return Math.max(0, content.getWidth() - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Lets the screen close another row that is open.
                if (slidingButtonListener != null) {
                    slidingButtonListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The scroll view ends its drag first; settling then replaces any fling.
                boolean handled = super.onTouchEvent(ev);
                settle();
                return handled;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Opens when slid past half the buttons' width, e.g. 80 px of a 120 px button, else closes.
     */
    private void settle() {
        int menuWidth = menuWidth();
        if (menuWidth > 0 && getScrollX() >= menuWidth / 2) {
            smoothScrollTo(menuWidth, 0);
            open = true;
            if (slidingButtonListener != null) {
                slidingButtonListener.onMenuIsOpen(this);
            }
        } else {
            closeMenu();
        }
    }

    public void closeMenu() {
        if (open || getScrollX() != 0) {
            smoothScrollTo(0, 0);
            open = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A recycled row starts closed.
        if (changed && !open) {
            scrollTo(0, 0);
        }
    }

    public interface IonSlidingButtonListener {
        /**
         * 删除按钮已展开
         */
        void onMenuIsOpen(View view);

        /**
         * 按下或滑动了这一项
         */
        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
