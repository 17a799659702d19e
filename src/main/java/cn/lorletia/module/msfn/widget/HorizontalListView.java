/*
 * AdapterView that builds a view for every adapter item and scrolls the row itself. setAdapter and
 * data changes rebuild all children, which onMeasure sizes and onLayout places side by side,
 * recording contentWidth. A GestureDetector fed from dispatchTouchEvent turns drags into scrollTo,
 * flings into an OverScroller run advanced by computeScroll, and taps into item clicks. Every
 * scroll position passes through clamp, keeping scrollX between 0 and maxScroll.
 */
package cn.lorletia.module.msfn.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * 横向列表：按适配器顺序从左到右排列各项，左右拖动和快速滑动浏览，点击一项回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Width of all items side by side, known after layout.
     */
    private int contentWidth;
    private final int touchSlop;
    /**
     * X of the last down event, used by onInterceptTouchEvent for the sideways slop check.
     */
    private float downX;

    /**
     * Any change or invalidation of the adapter's data rebuilds every child and returns to the
     * left edge.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildChildren();
        }

        @Override
        public void onInvalidated() {
            rebuildChildren();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling; returning true makes dispatchTouchEvent claim the down
                // event, so the rest of the gesture keeps arriving here.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps an enclosing scroller or pager from taking the drag; distanceX is positive
                // when the finger moves left, which raises scrollX so the content follows the
                // finger.
                getParent().requestDisallowInterceptTouchEvent(true);
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a rightward fling, positive, must lower scrollX;
                // scrolling is bounded by 0 and maxScroll.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding scrollX turns the tap into content coordinates, the ones the children
                // were laid out in.
                clickChildAt((int) e.getX() + getScrollX(), (int) e.getY());
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unhooks the old adapter so its changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        rebuildChildren();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * The lists here are short (a section of the home page), so every item gets its own view.
     */
    private void rebuildChildren() {
        // Views are created without a convertView, so nothing is recycled; adding in layout avoids
        // a layout request per child, with one requestLayout at the end.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Children without params take their own width and the row's height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children may be at most the given height minus vertical padding; with no height limit
        // they measure freely.
        int childHeightSpec;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec)
                    - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
        }
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A fixed width is exact; MATCH_PARENT and WRAP_CONTENT both measure without a width
            // limit.
            int childWidthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : childHeightSpec;
            child.measure(childWidthSpec, heightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // Height is exact if given, else the tallest child plus padding, capped under AT_MOST,
        // e.g. children 80 and 120 px high with 10 px padding each side give 140.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : maxChildHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children sit left to right, top-aligned, without gaps, e.g. widths 100, 150 and 100
        // after 8 px left padding start at x 8, 108 and 258.
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x + getPaddingRight();
        // Re-clamping keeps the position valid when the content or the view has shrunk.
        scrollTo(clamp(getScrollX()), 0);
    }

    private int maxScroll() {
        // Zero when the items fit, which stops all scrolling, e.g. 900 px of content in a 720 px
        // view allows 180.
        return Math.max(0, contentWidth - getWidth());
    }

    private int clamp(int scrollX) {
        return Math.max(0, Math.min(scrollX, maxScroll()));
    }

    @Override
    public void computeScroll() {
        // True while the fling runs; each frame applies the clamped position and asks for the next
        // frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(clamp(scroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // The detector sees every touch first, so drags work even when an item is clickable.
        boolean handled = gestureDetector.onTouchEvent(ev);
        // The children and the intercept check still get each event; if either side handles it,
        // the gesture is claimed.
        return super.dispatchTouchEvent(ev) || handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the finger moves sideways past the slop, the items stop getting the touch.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always consumes, so after interception the gesture keeps coming here; the detector has
        // already seen each event.
        return true;
    }

    /**
     * Reports the first child whose bounds contain the point; a tap past the last item does
     * nothing.
     */
    private void clickChildAt(int x, int y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                OnItemClickListener listener = getOnItemClickListener();
                if (listener != null) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                    listener.onItemClick(this, child, i, adapter.getItemId(i));
                }
                return;
            }
        }
    }
}
