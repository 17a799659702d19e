/*
 * Draws a vertical wheel of strings centred on the selected position and moves that position by
 * dragging. Each touch move adds to offset, and moveRows turns every half row of offset into a
 * step of position, keeping offset within half a row. On release settle animates offset back to 0,
 * so the chosen row ends in the centre. onDraw sizes and colours each row by its distance from the
 * centre.
 */
package cn.lorletia.module.msfn.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动选择一项，选中项居中放大显示，松手后对齐到最近的一项
 */
public class PickerView extends View {

    /**
     * Rows shown above and below the selected one.
     */
    private static final int VISIBLE_SIDE_ROWS = 2;

    private List<String> dataList = new ArrayList<>();
    /**
     * Index of the selected row, kept inside the data whenever there is any.
     */
    private int position = 0;
    /**
     * Drag offset of the rows in pixels, positive when dragged down.
     */
    private float offset = 0;
    /**
     * Y of the previous touch event; each move adds only the change since then.
     */
    private float lastY;
    private float rowHeight;
    private float maxTextSize;
    private float minTextSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last release animation; a new touch cancels it so it stops writing offset.
     */
    private ValueAnimator settleAnimator;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Scaled density follows the user's font size setting, so the text and row height grow
        // with it.
        float density = getResources().getDisplayMetrics().scaledDensity;
        maxTextSize = 18 * density;
        minTextSize = 13 * density;
        // e.g. 18 × 2.4 = 43.2 px per row at a scaled density of 1.
        rowHeight = maxTextSize * 2.4f;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Replaces the rows and selects the first one.
     */
    public void setData(List<String> dataList) {
        // A null list becomes an empty one; the given list is kept by reference.
        this.dataList = dataList != null ? dataList : new ArrayList<String>();
        position = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * The selected row, 0 when there is no data.
     */
    public int getPosition() {
        return position;
    }

    /**
     * The text of the given row, or null outside the data.
     */
    public String getValue(int position) {
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for five rows plus padding, e.g. 5 × 43.2 = 216 px at density 1; resolveSize lets
        // an exact or smaller limit from the parent win.
        int wantedHeight = (int) (rowHeight * (VISIBLE_SIDE_ROWS * 2 + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn with no data.
        if (dataList.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // One extra row on each side is drawn so rows sliding in appear before they reach the
        // visible band.
        for (int i = -VISIBLE_SIDE_ROWS - 1; i <= VISIBLE_SIDE_ROWS + 1; i++) {
            int index = position + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * rowHeight + offset;
            // Rows shrink and fade with their distance from the centre, reaching the small size
            // at the edge of the view.
            float distance = Math.min(1f, Math.abs(y - centerY) / (centerY));
            // e.g. a row 43.2 px above the centre of a 216 px view has distance 0.4, text of 18 −
            // 5 × 0.4 = 16 px and alpha (int)(255 × 0.72) = 183.
            paint.setTextSize(maxTextSize - (maxTextSize - minTextSize) * distance);
            int alpha = (int) (255 * (1 - distance * 0.7f));
            // The selected row is dark grey, the others light grey, both with the faded alpha.
            paint.setColor(index == position ? Color.argb(alpha, 0x33, 0x33, 0x33)
                    : Color.argb(alpha, 0x99, 0x99, 0x99));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Moves the baseline so the text's vertical middle lies on y.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(dataList.get(index), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            // With no data the view claims no touches and acts as a plain View.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastY = event.getY();
                // Keeps a scrolling parent from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // e.g. with 43.2 px rows a 30 px drag down keeps the position; 30 px more makes
                // 60, past half a row, so position drops by one and offset becomes 16.8.
                offset += event.getY() - lastY;
                lastY = event.getY();
                moveRows();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves the selection whenever the drag passes half a row, so the row nearest the centre is
     * the selected one; at the first and last row the drag stops.
     */
    private void moveRows() {
        // Dragging down brings earlier rows to the centre, so position falls.
        while (offset > rowHeight / 2 && position > 0) {
            position--;
            offset -= rowHeight;
        }
        while (offset < -rowHeight / 2 && position < dataList.size() - 1) {
            position++;
            offset += rowHeight;
        }
        if (position == 0 && offset > 0) {
            offset = 0;
        }
        if (position == dataList.size() - 1 && offset < 0) {
            offset = 0;
        }
    }

    private void settle() {
        // Runs from the current offset to 0 in 150 ms; position is already final, so only the
        // drawn shift changes.
        settleAnimator = ValueAnimator.ofFloat(offset, 0);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writes offset on every frame, which is why a new touch cancels the animator
                // first.
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.start();
    }
}
