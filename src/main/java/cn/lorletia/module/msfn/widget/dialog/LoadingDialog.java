/*
 * Shows a centred loading view with a spinning image and a tip line, without dimming the screen
 * behind it. Both constructors build the whole view at once through initView, so setTips and
 * getContentView work even before show. The one-argument constructor makes the dialog cancelable.
 */
package cn.lorletia.module.msfn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

public class LoadingDialog extends Dialog {
    private Context mContext;
    private View contentView;
    private TextView txtTips;

    public LoadingDialog(Context context) {
        this(context, true);
    }

    /**
     * Reads mContext, so the constructor must set it before calling here. dimAmount 0 leaves the
     * background undimmed, and the window is then stretched to fill the screen.
     */
    private void initView() {
        contentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_loading, null);
        setContentView(contentView);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0;
        lp.alpha = 1;

        ImageView loading_img = (ImageView) contentView.findViewById(R.id.loading_img);
        loading_img.clearAnimation();
        // Any running animation is cleared first, so the spin starts fresh.
        loading_img.startAnimation(getRotateAnimation(mContext));

        txtTips = (TextView) contentView.findViewById(R.id.loading_tip);

        getWindow().setAttributes(lp);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public LoadingDialog(Context context, boolean canCancel) {
        super(context, R.style.LoadingDialog);
        this.mContext = context;
        initView();
        setCancelable(canCancel);
    }

    /**
     * Loads the rotation resource and swaps in a linear interpolator so the spin keeps a constant
     * speed; being static, it needs no dialog instance.
     */
    public static Animation getRotateAnimation(Context mContext) {
        Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        return rotateAnimation;
    }

    public void setTips(String tips) {
        txtTips.setText(tips);
    }

    public View getContentView() {
        return contentView;
    }
}
