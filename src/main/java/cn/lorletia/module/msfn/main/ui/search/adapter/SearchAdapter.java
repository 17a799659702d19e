/*
 * Reports its row count as pairs of items rather than single items, on top of YYBaseAdapter.
 */
package cn.lorletia.module.msfn.main.ui.search.adapter;

import android.content.Context;

import cn.lorletia.module.msfn.main.adapter.YYAdapterItemViewCreator;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;

public class SearchAdapter<T> extends YYBaseAdapter<T> {

    public SearchAdapter(Context context, YYAdapterItemViewCreator itemViewCreator) {
        super(context, itemViewCreator);
    }


//    每行两个 , getCount为 总个数除2 (向上取整)
    @Override
    public int getCount() {
        // A null list gives zero rows; 7 items give 7/2+1 = 4 rows, and 8 items give exactly 4.
        if (datas==null)
            return 0;
        else
            return datas.size()%2==0?datas.size()/2:datas.size()/2+1;
    }
}
