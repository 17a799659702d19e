/*
 * A small replacement of daimajia AndroidSwipeLayout's SwipeLayout, written from the app's
 * callers (ShoppingCarAdapter and the shopping cart row layout). Children: the hidden (bottom)
 * view first, the surface view last. A horizontal drag to the left (or open()) slides the
 * surface left and reveals the bottom view at the right edge; a drag back, close(), or - with
 * click-to-close - a tap on the open surface hides it again. The bottom view is INVISIBLE while
 * the layout is closed.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean clickToClose;
    private boolean opened;
    /** How far the surface is slid left: 0 (closed) to the bottom view's width (open). */
    private int offset;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /** When true, a tap on the surface of an open layout closes it. */
    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    /** Reveals the bottom view (at once; before the first layout, as soon as it is laid out). */
    public void open() {
        opened = true;
        setOffset(bottomWidth());
    }

    public void close() {
        opened = false;
        setOffset(0);
    }

    public boolean isOpen() {
        return opened;
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyOffset();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // the bottom view sits at the right edge, under the surface
        View bottomView = getBottomView();
        if (bottomView != null) {
            int r = getWidth() - getPaddingRight();
            bottomView.layout(r - bottomView.getMeasuredWidth(), bottomView.getTop(), r, bottomView.getBottom());
        }
        if (!dragging) {
            setOffset(opened ? bottomWidth() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // a tap on an open surface is the layout's, to close it
                return clickToClose && opened && isOnSurface(ev.getX(), ev.getY());
            case MotionEvent.ACTION_MOVE:
                return startDragIfSwiping(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDragIfSwiping(ev)) {
                    int newOffset = downOffset - (int) (ev.getX() - downX);
                    setOffset(Math.max(0, Math.min(bottomWidth(), newOffset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    settle();
                } else if (clickToClose && opened) {
                    close();
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downOffset = offset;
        dragging = false;
    }

    /** A drag starts on a mostly horizontal move past the touch slop: leftwards, or back when open. */
    private boolean startDragIfSwiping(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        if (!swipeEnabled || getBottomView() == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && (dx < 0 || downOffset > 0)) {
            dragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    /** After a drag the layout ends open when more than half the bottom view shows. */
    private void settle() {
        dragging = false;
        if (offset * 2 > bottomWidth()) {
            open();
        } else {
            close();
        }
    }

    private int bottomWidth() {
        View bottom = getBottomView();
        if (bottom == null) {
            return 0;
        }
        return bottom.getWidth() > 0 ? bottom.getWidth() : bottom.getMeasuredWidth();
    }

    private boolean isOnSurface(float x, float y) {
        View surface = getSurfaceView();
        if (surface == null) {
            return false;
        }
        float left = surface.getLeft() + surface.getTranslationX();
        return x >= left && x < left + surface.getWidth() && y >= surface.getTop() && y < surface.getBottom();
    }

    private void setOffset(int offset) {
        this.offset = offset;
        applyOffset();
    }

    private void applyOffset() {
        View surface = getSurfaceView();
        View bottom = getBottomView();
        if (surface != null) {
            surface.setTranslationX(-offset);
        }
        if (bottom != null) {
            bottom.setVisibility(offset > 0 || opened ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
