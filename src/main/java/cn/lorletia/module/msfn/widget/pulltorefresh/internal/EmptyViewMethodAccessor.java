package cn.lorletia.module.msfn.widget.pulltorefresh.internal;

import android.view.View;

/**
 * Gives access to both the public and the internal empty view setter.
 */
public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);

}
