/*
 * A loading dialog with a rotating image and an optional tip line, replacing ProgressDialog's own
 * message. Tip text set before the views exist is stored in tip and applied in onCreate. show
 * starts the rotation, and dismiss and setCancelable stop it.
 */
package cn.lorletia.module.msfn.main.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

public class UserProgressDialog extends ProgressDialog {
    private Animation operatingAnim;
    private LinearInterpolator linearInterpolator;
    private Context context;
    private ImageView loadingImageView;
    private TextView tipTextView;
    private String tip;

    public UserProgressDialog(Context context) {
        super(context, R.style.user_customProgressDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_loading);
        loadingImageView = (ImageView) findViewById(R.id.progress);
        tipTextView = (TextView) findViewById(R.id.tv_tip2);
        // The linear interpolator keeps the rotation at a steady speed, with no easing at the
        // start or end of each turn.
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate_anim);
        linearInterpolator = new LinearInterpolator();
        operatingAnim.setInterpolator(linearInterpolator);
        if (!TextUtils.isEmpty(tip)) {
            tipTextView.setText(tip);
        }
    }

    @Override
    public void show() {
        // Repeated calls while the dialog is visible do nothing, so the animation is not
        // restarted.
        if (!isShowing()) {
            super.show();
            // On the first show, super.show() runs onCreate, which loads the animation, so this
            // check passes from then on.
            if (operatingAnim != null) {
                loadingImageView.startAnimation(operatingAnim);
            }
        }
    }

    public void setTipText(String tipText) {
        this.tip = tipText;
        // Before onCreate the view is null and only the field is set; onCreate applies it later.
        if (tipTextView != null) {
            tipTextView.setText(tipText);
        }
    }

    /**
     * Empty on purpose, so any text passed to setMessage never reaches the custom layout.
     */
    @Override
    public void setMessage(CharSequence message) {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (loadingImageView != null) {
            loadingImageView.clearAnimation();
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        // The flag argument is ignored: the dialog is always made cancelable, and any running
        // rotation is stopped.
        super.setCancelable(true);
        if (loadingImageView != null) {
            loadingImageView.clearAnimation();
        }
    }
}
