/*
 * Lets callers restyle a pull-to-refresh loading view: the text it shows for each stage of a pull,
 * its last-update label, its loading image and its font.
 */
package cn.lorletia.module.msfn.widget.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 下拉刷新显示/隐藏文字
 */
public interface ILoadingLayout {

	public abstract void setPullLabel(CharSequence pullLabel);

	public abstract void setRefreshingLabel(CharSequence refreshingLabel);

	public abstract void setReleaseLabel(CharSequence releaseLabel);

	public abstract void setLoadingDrawable(Drawable drawable);

	public abstract void setLastUpdatedLabel(CharSequence label);

	public abstract void setTextTypeface(Typeface tf);
}
