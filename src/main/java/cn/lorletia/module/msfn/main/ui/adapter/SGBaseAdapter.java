/*
 * Adds a setList(Object) hook so subclasses can take their data untyped.
 */
package cn.lorletia.module.msfn.main.ui.adapter;

import android.widget.BaseAdapter;

public abstract class SGBaseAdapter extends BaseAdapter {
	public abstract void setList(Object list);
}
