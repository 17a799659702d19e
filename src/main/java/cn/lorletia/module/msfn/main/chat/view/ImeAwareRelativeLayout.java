/*
 * A RelativeLayout that watches the sizes it is measured with in order to follow the soft
 * keyboard. onMeasure stores the current height as heightBeforeShown whenever the width is
 * unchanged and the height is not growing; the growth branch fires nothing. onImeShown and
 * onImeHidden flip isImeShown and tell the ImeListener only on a real change of state.
 */
package cn.lorletia.module.msfn.main.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ImeAwareRelativeLayout extends RelativeLayout {

    private boolean isImeShown = false;
    private int heightBeforeShown = 0;  // record the height without the ime
    private ImeListener mListener = null;

    public ImeAwareRelativeLayout(Context context) {
        super(context);
    }

    public ImeAwareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImeListener(ImeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int proposedWidth = MeasureSpec.getSize(widthMeasureSpec);
        // getWidth is 0 before the first layout, so the first pass with a nonzero proposed width
        // skips the bookkeeping.
        int actualWidth = getWidth();

        // Only when the width is unchanged (no orientation change)
        if (proposedWidth == actualWidth) {
            int proposedHeight = MeasureSpec.getSize(heightMeasureSpec);
            int actualHeight = getHeight();
            // For example, an actual height of 1920 with a proposed height of 1100 stores 1920.
            if (actualHeight >= proposedHeight) {
                heightBeforeShown = actualHeight;
            } else if (actualHeight < proposedHeight && actualHeight != 0) {
                // no ime callback is fired here
                if (proposedHeight >= heightBeforeShown) {
                }
            }
        }

        // This call is always reached, since a View's onMeasure must end with its measured
        // dimensions set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * The isImeShown guard keeps repeated calls from notifying the listener twice.
     */
    private void onImeHidden() {
        if (isImeShown) {
            isImeShown = false;
            if (mListener != null)
                mListener.onImeHidden();
        }
    }

    private void onImeShown() {
        if (!isImeShown) {
            isImeShown = true;
            if (mListener != null)
                mListener.onImeShown();
        }
    }

    public interface ImeListener {
        void onImeShown();

        void onImeHidden();
    }

}
