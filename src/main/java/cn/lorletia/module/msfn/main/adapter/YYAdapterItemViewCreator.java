/*
 * Holds the item layout resource id that YYBaseAdapter inflates for each new row; subclasses fill
 * that row in onCreateView, given its position, data item and cached-view holder.
 */
package cn.lorletia.module.msfn.main.adapter;

import android.content.Context;
import android.view.View;

/**
 * 创建adapter的View的适配器
 *
 */
abstract public class YYAdapterItemViewCreator<E>{
    int itemLayoutId;

    public YYAdapterItemViewCreator(Context mContext, int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public int getItemLayout() {
        return itemLayoutId;
    }

    /**
     * 创建View
     */
    abstract public View onCreateView(int position, E data, YYBaseAdapter.ViewHolder viewHolder);

}
