/*
 * Builds and configures a toolbar title bar for an activity through a chain of setters. Each
 * setter stores its value in a field. Once onCreate has inflated the toolbar layout and looked up
 * its child views, most setters also push the value onto the view at once; values set earlier are
 * applied by onCreate itself. The expected order is to construct the handler, configure it, call
 * onCreate and place its result, then call setupNavigationListener, because the back listener is
 * only attached there. By default the left button shows a return icon and finishes the hosting
 * activity.
 */
package cn.lorletia.module.msfn.main.activity;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

public class AbsTitleHandler {
    /**
     * Background drawable that onCreate uses only when no background color is set, and only if the
     * id is positive.
     */
    protected int backgroundResourceId = R.color.white;
    private boolean show = true;
    public Toolbar toolbar;
    protected LinearLayout llRight;
    protected TextView rBtton;
    protected TextView titleTextView;
    /**
     * Zero means unset, so onCreate falls back to backgroundResourceId; any non-zero color takes
     * precedence over the resource.
     */
    protected int backgroudColor;
    protected int appBarColor;
    protected String title;
    private int lImageResId;
    private String lText;
    private int rImageResId;
    private String rText;
    private int rTextColorId;
    private View.OnClickListener leftBtnClickListener;
    private View.OnClickListener rightBtnClickListener;
    private View contentView;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    private Context mContext;

    private boolean isHideLeftBtn = false;

    /**
     * The default click listener casts the context to BaseActivity, so the context passed in must
     * be one for the back button to work.
     */
    public AbsTitleHandler(Context context) {
        this.mContext = context;
        setLImageResId(R.drawable.nav_return);
        setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) mContext).finish();
            }
        });
    }

    public AbsTitleHandler setBackgroudColor(@ColorInt int backgroudColor) {
        this.backgroudColor = backgroudColor;
        return this;
    }

    public AbsTitleHandler setBackgroundResource(@DrawableRes int backgroundResourceId) {
        this.backgroundResourceId = backgroundResourceId;
        return this;
    }

    public AbsTitleHandler setAppBarColor( int appBarColor) {
        this.appBarColor = appBarColor;
        return this;
    }

    /**
     * Before onCreate this only records the flag; afterwards it shows or hides both the toolbar
     * and its inflated container together.
     */
    public AbsTitleHandler showTitleBar(boolean show) {
        this.show = show;
        if (contentView != null) {
            if (show) {
                toolbar.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public AbsTitleHandler setTitle(String title) {
        this.title = title;
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
        return this;
    }

    /**
     * The color is not stored, so it only takes effect when this is called after onCreate.
     */
    public AbsTitleHandler setTitleColor(@ColorInt int color) {
        if (titleTextView != null) {
            titleTextView.setTextColor(color);
        }
        return this;
    }

    public AbsTitleHandler setTitle(int resId) {
        this.title = mContext.getResources().getString(resId);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
        return this;
    }

    /**
     * Inflates the layout without a parent, so the caller must attach the returned toolbar or
     * getView(); fields set before this call are copied onto the new views here.
     */
    public Toolbar onCreate() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.base_view_toolbar, null);
        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);

        llRight = (LinearLayout) toolbar.findViewById(R.id.toolbar_right_ll);
        rBtton = (TextView) toolbar.findViewById(R.id.toolbar_right_btn);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_title);

        // Resource ids are positive, so an id of zero means no icon; hiding the left button also
        // skips it.
        if (!isHideLeftBtn && lImageResId > 0) {
            toolbar.setNavigationIcon(lImageResId);
        }

        if (backgroudColor != 0) {
            toolbar.setBackgroundColor(backgroudColor);
        } else if (backgroundResourceId > 0) {
            toolbar.setBackgroundResource(backgroundResourceId);
        }

        // lText is applied only here, as the navigation content description, so calling setLText
        // after onCreate has no visible effect.
        toolbar.setNavigationContentDescription(lText);
        // Clears the toolbar's built-in title so that only the custom title view shows text.
        toolbar.setTitle("");
        titleTextView.setText(title);
        rBtton.setText(rText);
        rBtton.setOnClickListener(rightBtnClickListener);
        if (rImageResId > 0) {
            rBtton.setBackgroundResource(rImageResId);
        }

        if (rTextColorId != 0) {
            rBtton.setTextColor(rTextColorId);
        }

        return toolbar;
    }

    /**
     * Must run after onCreate; before that, toolbar is null and the call does nothing.
     */
    public void setupNavigationListener() {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(leftBtnClickListener);
        }
    }

    public View getView() {
        return contentView;
    }

    public AbsTitleHandler setRText(String rText) {
        this.rText = rText;

        if (rBtton != null) {
            rBtton.setText(rText);
        }

        return this;
    }

    public AbsTitleHandler setLText(String lText) {
        this.lText = lText;
        return this;
    }


    public AbsTitleHandler setLImageResId(int resId) {
        this.lImageResId = resId;

        if (!isHideLeftBtn && lImageResId > 0 && toolbar != null) {
            toolbar.setNavigationIcon(lImageResId);
        }

        return this;
    }

    /**
     * Un-hiding after onCreate restores the stored icon, or sets a default return icon when none
     * is stored.
     */
    public AbsTitleHandler hideLImage(boolean isHide){
        this.isHideLeftBtn = isHide;

        if (!isHideLeftBtn && toolbar != null) {
            if (lImageResId > 0) {
                toolbar.setNavigationIcon(lImageResId);
            } else {
                setLImageResId(R.mipmap.nav_return);
            }
        }

        return this;
    }

    public AbsTitleHandler setRImageResId(int rImageResId) {
        this.rImageResId = rImageResId;

        if(rImageResId > 0 && rBtton != null) {
            rBtton.setBackgroundResource(rImageResId);
        }

        return this;
    }

    /**
     * The value goes straight to setTextColor, so it is a color int, not a resource id; in
     * onCreate, zero means keep the default color.
     */
    public AbsTitleHandler setRTextColorId(int rTextColorId) {
        this.rTextColorId = rTextColorId;

        if(rBtton != null) {
            rBtton.setTextColor(rTextColorId);
        }

        return this;
    }

    public LinearLayout getLlRightView() {
        return llRight;
    }

    public AbsTitleHandler setLeftBtnClickListener(View.OnClickListener leftBtnClickListener) {
        this.leftBtnClickListener = leftBtnClickListener;
        return this;
    }

    public AbsTitleHandler setRightBtnClickListener(View.OnClickListener rightBtnClickListener) {
        this.rightBtnClickListener = rightBtnClickListener;

        if(rBtton != null) {
            rBtton.setOnClickListener(rightBtnClickListener);
        }

        return this;
    }
}
