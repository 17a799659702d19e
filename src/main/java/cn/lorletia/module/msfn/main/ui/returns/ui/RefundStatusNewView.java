/*
 * One step of a horizontal refund-progress bar: a status icon with a line on each side and a name
 * label, found as child views when the layout is inflated. onFinishInflate must run before any
 * setter, since it converts the width constants to pixels and locates the children. setStatus
 * colours both lines and the label with one colour and swaps the icon. setWidthMode narrows the
 * lines and this step to fixed dp widths.
 */
package cn.lorletia.module.msfn.main.ui.returns.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

public class RefundStatusNewView extends RelativeLayout {
    private ImageView statusLogoView;
    private View leftLineView;
    private View rightLineView;
    private TextView statusNameView;
    /**
     * These raw starting values hold only until onFinishInflate replaces them with 60dp and 130dp
     * converted to pixels.
     */
    private int newLineWidth = 60;
    private int newWidth = 120;


    public RefundStatusNewView(Context context) {
        super(context);
    }

    public RefundStatusNewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundStatusNewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // applyDimension multiplies by screen density and the cast truncates; at density 2.0, 60dp
        // gives 120px and 130dp gives 260px.
        newLineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        newWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, getResources().getDisplayMetrics());

        statusLogoView = (ImageView) findViewById(R.id.iv_status_icon);
        leftLineView = findViewById(R.id.v_left_line);
        rightLineView = findViewById(R.id.v_right_line);
        statusNameView = (TextView) findViewById(R.id.tv_status_name);
    }

    /**
     * This relies on onFinishInflate having found tv_status_name; there is no null check here.
     */
    public void setStatusName(String name) {
        statusNameView.setText(name);
    }

    /**
     * 隐藏左边的线条
     */
    public void hideLeftLine() {
        if (leftLineView != null) {
            // INVISIBLE keeps the line's space, so the icon and label stay in place when a line is
            // hidden on the first or last step.
            leftLineView.setVisibility(View.INVISIBLE);
        }
    }

    public void hideRightLine() {
        if (rightLineView != null) {
            rightLineView.setVisibility(View.INVISIBLE);
        }
    }

    public void setStatus(boolean success) {
        // Success keeps color_FC568C with round_purple. Otherwise color_CECED2 with round_gray is
        // used, and the same colour goes to both lines and the label.
        int lineColor = getResources().getColor(R.color.color_FC568C);
        if (success) {
            statusLogoView.setImageResource(R.drawable.round_purple);
        } else {
            lineColor = getResources().getColor(R.color.color_CECED2);
            statusLogoView.setImageResource(R.drawable.round_gray);
        }
        leftLineView.setBackgroundColor(lineColor);
        rightLineView.setBackgroundColor(lineColor);
        statusNameView.setTextColor(lineColor);
    }

    /**
     * 改newWidth模式
     */
    public void setWidthMode() {
        if (leftLineView != null) {
            // The existing LayoutParams objects are changed in place rather than replaced, so the
            // new widths are picked up at the next layout pass.
            ViewGroup.LayoutParams left_params = leftLineView.getLayoutParams();
            left_params.width = newLineWidth;
        }
        if (rightLineView != null) {
            ViewGroup.LayoutParams right_params = rightLineView.getLayoutParams();
            right_params.width = newLineWidth;
        }
        // When this view has not been given layout params yet, only the two lines change width.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = newWidth;
        }
    }

}
