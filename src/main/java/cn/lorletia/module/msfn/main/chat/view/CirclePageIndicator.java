/*
 * View that draws one dot per ViewPager page in a centered row, with the selected page's dot in
 * the darker paint. It registers itself as the pager's page-change listener, keeps currentPage in
 * step from onPageSelected and redraws. It passes each page event on to the single outside
 * listener. The page count is read from the adapter at measure and draw time, so
 * notifyDataSetChanged must be called when the count changes.
 */
package cn.lorletia.module.msfn.main.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页指示器：每页一个浅灰圆点，当前页为深灰圆点，居中排成一行（表情面板的分页）
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint pageFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Three dp converted to pixels, so 9 px at density 3.
     */
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        pageFillPaint.setStyle(Paint.Style.FILL);
        pageFillPaint.setColor(Color.parseColor("#CBCBCB"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#666666"));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so this indicator is never added to it twice.
        if (viewPager == view) {
            return;
        }
        // The old pager is detached first so that its page changes no longer move this indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        // The view must be non-null here, since a null pager throws on this call.
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // A pager must be bound first. currentPage is also set here because the pager does not
        // report onPageSelected when the item is unchanged.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // requestLayout lets onMeasure size the view for the new page count, and invalidate
        // redraws the dots.
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        // No pager, or a pager without an adapter, counts as zero pages.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes two diameters, e.g. 5 pages at 3 px radius need 5 * 12 = 60 px.
        int count = pageCount();
        int wantedWidth = (int) (count * radius * 4) + getPaddingLeft() + getPaddingRight();
        // One diameter plus one pixel, so a 3 px radius gives 7 px before vertical padding is
        // added.
        int wantedHeight = (int) (radius * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        // A single page needs no indicator.
        if (count <= 1) {
            return;
        }
        float spacing = radius * 4;
        // Centers the row by its dot centers: width 100, 4 pages and radius 3 give spacing 12, a
        // span of 36 and a first center at 32.
        float startX = (getWidth() - spacing * (count - 1)) / 2f;
        // Vertical middle of the area inside the top and bottom padding.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * spacing, centerY, radius, i == currentPage ? fillPaint : pageFillPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
