/*
 * One row of a vertical refund timeline: a status icon between top and bottom connector lines,
 * with a description and a time beside it. onFinishInflate must run first, because it converts the
 * margin constants to pixels and finds the children. setTopGone and setBottomGone hide the
 * connectors at the ends and move the description's top margin to keep it aligned. setStatus
 * colours the lines, picks the icon, and fills both texts.
 */
package cn.lorletia.module.msfn.main.ui.returns.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

public class RefundVerticalStatusView extends RelativeLayout {

    private ImageView statusLogoView;
    private View topLineView;
    private View bottomLineView;
    private TextView statusDescView;
    private TextView statusTimeView;
    /**
     * These raw values hold only until onFinishInflate replaces them with 20dp and 40dp in pixels.
     */
    private int marginTop_1 = 75;
    private int marginTop_2 = 150;

    public RefundVerticalStatusView(Context context) {
        super(context);
    }

    public RefundVerticalStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundVerticalStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // At density 3.0, 20dp becomes 60px and 40dp becomes 120px; the int cast drops any
        // fraction.
        marginTop_1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        marginTop_2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        statusLogoView = (ImageView) findViewById(R.id.iv_status_icon);
        topLineView = findViewById(R.id.v_top_line);
        bottomLineView = findViewById(R.id.v_bottom_line);
        statusDescView = (TextView) findViewById(R.id.tv_status);
        statusTimeView = (TextView) findViewById(R.id.tv_status_time);
    }


    /**
     * Only topLineView is null-checked here; statusDescView must exist, and its parent must be a
     * RelativeLayout for the cast below.
     */
    public void setTopGone(boolean gone) {
        if (topLineView != null) {
            int topM = 0;
            if (gone) {
                topLineView.setVisibility(View.GONE);
                // A hidden top line gives a margin of 0; a visible one gives 20dp, so a row's text
                // sits at the top only when it has no line above it.
                topM = 0;
            } else {
                topLineView.setVisibility(View.VISIBLE);
                topM = marginTop_1;
            }
            RelativeLayout.LayoutParams params = (LayoutParams) statusDescView.getLayoutParams();
            if (params != null) {
                params.topMargin = topM;
            }
        }
    }

    public void setBottomGone(boolean gone) {
        if (bottomLineView != null) {
            int topM = 0;
            if (gone) {
                // Only the hidden case moves the description, to 40dp; showing the line leaves
                // whatever margin was set before. The calls therefore depend on order:
                // setTopGone(false) then setBottomGone(true) ends at 40dp, while the reverse order
                // ends at 20dp.
                topM = marginTop_2;
                bottomLineView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (LayoutParams) statusDescView.getLayoutParams();
                if (params != null) {
                    params.topMargin = topM;
                }
            } else {
                bottomLineView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each text is set only if its view was found, so a layout without tv_status or tv_status_time
     * is tolerated here.
     */
    private void setStatusInfo(String statusDesc, String statusTime) {
        if (statusDescView != null) {
            statusDescView.setText(statusDesc);
        }
        if (statusTimeView != null) {
            statusTimeView.setText(statusTime);
        }
    }

    /**
     *
     * @param success  状态
     * @param statusDesc 状态描述
     * @param statusTime 状态时间
     */
    public void setStatus(boolean success,String statusDesc, String statusTime) {
        // On success the image is cleared and round_purple is set as the background. On failure
        // only the image source is set to round_gray, so a background set by an earlier success
        // call stays behind it.
        int lineColor = getResources().getColor(R.color.color_FC568C);
        if (success) {
            statusLogoView.setImageDrawable(null);
            statusLogoView.setBackgroundResource(R.drawable.round_purple);
        } else {
            lineColor = getResources().getColor(R.color.color_CECED2);
            statusLogoView.setImageResource(R.drawable.round_gray);
        }
        // Unlike the horizontal step views, the colour goes only to the two lines; the text
        // colours are left unchanged.
        topLineView.setBackgroundColor(lineColor);
        bottomLineView.setBackgroundColor(lineColor);
        setStatusInfo(statusDesc, statusTime);
    }

}
