/*
 * Shows a message with optional tips, title and up to two buttons; each button runs its optional
 * listener and then closes the dialog. Each setter stores its value and applies it at once once
 * ButterKnife has bound the views in onCreate. initUI replays the stored values after binding, so
 * setters can be chained before or after show. Button visibility follows the button text, and
 * showDivideLine shows the line between the buttons only when both are visible.
 */
package cn.lorletia.module.msfn.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;

public class MessageDialog extends BaseDialog {
    @Bind(R.id.btn_negative)
    Button btnNegative;
    @Bind(R.id.divide_line)
    View divideLine;
    @Bind(R.id.btn_positive)
    Button btnPositive;
    @Bind(R.id.ll_btn)
    LinearLayout llBtn;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    private String mTitle;
    /**
     * Default tips text; passing null or empty to setTips hides tvTips.
     */
    private String mTips = "提示";
    private String mContent;
    private String mPositiveText;

    /**
     * Optional listeners, each called before the dialog dismisses.
     */
    View.OnClickListener mPositiveListner;

    public MessageDialog setPositiveListner(View.OnClickListener positiveListner) {
        mPositiveListner = positiveListner;
        return this;
    }

    public MessageDialog setNegativeListner(View.OnClickListener negativeListner) {
        mNegativeListner = negativeListner;
        return this;
    }

    View.OnClickListener mNegativeListner;
    /**
     * 0 means no color was set, and the color setters then leave the button's own color.
     */
    private int positiveTextColor;
    private int negativeTextColor;
    private String mNegativeText;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        // Must follow setContentView, because the views are looked up in the content just set.
        ButterKnife.bind(this);
        this.initUI();
    }

    /**
     * Applies the texts before the colors. setPositiveText and setNegativeText both call
     * showDivideLine, so the second call sees the final visibility of both buttons.
     */
    public void initUI() {
        setTips(mTips);
        setTitle(mTitle);
        setContent(mContent);
        setPositiveText(mPositiveText);
        setNegativeText(mNegativeText);
        setPositiveTextColor(positiveTextColor);
        setNegativeTextColor(negativeTextColor);
    }

    public MessageDialog setTips(String tips) {
        mTips = tips;
        if (tvTips != null) {
            // Empty tips hide tvTips; a later non-empty call sets the text but does not change
            // visibility.
            if (!TextUtils.isEmpty(tips)) {
                tvTips.setText(tips);
            } else {
                tvTips.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public MessageDialog setTitle(String title) {
        mTitle = title;
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public MessageDialog setContent(String content) {
        mContent = content;
        if (tvContent != null) {
            // Unlike the title, the content view is never hidden, even for null or empty text.
            tvContent.setText(content);
        }
        return this;
    }

    public MessageDialog setPositiveText(String text) {
        mPositiveText = text;
        if (btnPositive != null) {
            // Null or empty text hides the button. For example, a null negative text with positive
            // text set leaves one button and no divide line.
            if (!TextUtils.isEmpty(text)) {
                btnPositive.setText(text);
                btnPositive.setVisibility(View.VISIBLE);
            } else {
                btnPositive.setVisibility(View.GONE);
            }
            showDivideLine();
        }
        return this;
    }

    public MessageDialog setNegativeText(String text) {
        mNegativeText = text;
        if (btnNegative != null) {
            if (!TextUtils.isEmpty(text)) {
                btnNegative.setText(text);
                btnNegative.setVisibility(View.VISIBLE);
            } else {
                btnNegative.setVisibility(View.GONE);
            }
            showDivideLine();
        }
        return this;
    }

    /**
     * Reads both buttons, which are bound together with divideLine, and keeps the line only when
     * both are VISIBLE.
     */
    public MessageDialog showDivideLine() {
        if (divideLine != null) {
            divideLine.setVisibility(btnNegative.getVisibility() == View.VISIBLE && btnPositive.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public MessageDialog setPositiveTextColor(@ColorInt int color) {
        positiveTextColor = color;
        if (btnPositive != null) {
            // 0 表示未设置颜色；不透明的颜色值为负数
            if (color != 0) {
                btnPositive.setTextColor(color);
            }
        }
        return this;
    }

    public MessageDialog setNegativeTextColor(@ColorInt int color) {
        negativeTextColor = color;
        if (btnNegative != null) {
            if (color != 0) {
                btnNegative.setTextColor(color);
            }
        }
        return this;
    }

    /**
     * Each button runs its listener, if any, and then dismisses, even when no listener is set.
     */
    @OnClick({R.id.btn_negative, R.id.btn_positive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_negative:
                if (mNegativeListner != null) {
                    mNegativeListner.onClick(view);
                }
                this.dismiss();
                break;
            case R.id.btn_positive:
                if (mPositiveListner != null) {
                    mPositiveListner.onClick(view);
                }
                this.dismiss();
                break;
        }
    }
}
