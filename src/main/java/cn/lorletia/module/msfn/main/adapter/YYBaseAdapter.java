/*
 * Backs a list widget with its own list of items. setDatas replaces and appendDatas extends that
 * list, and each then calls notifyDataSetChanged. getView inflates the creator's layout only when
 * no recycled view is passed, keeps a ViewHolder in the view's tag, and hands the holder and the
 * item at that position to the creator's onCreateView to bind. ViewHolder caches child views by id
 * so repeated binds skip findViewById.
 */
package cn.lorletia.module.msfn.main.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义BaseAdapter, 可控制每一行显示多列元素
 *
 */
public class  YYBaseAdapter<T> extends BaseAdapter {
    private Context mContext;
    private YYAdapterItemViewCreator<T> itemViewCreator;
    protected List<T> datas;//数据源
    private int column;//列数

    public YYBaseAdapter(Context context, YYAdapterItemViewCreator itemViewCreator) {
        datas = new ArrayList<T>();
        this.column = 1;
        mContext = context;
        this.itemViewCreator = itemViewCreator;
    }

    public YYBaseAdapter(Context context, YYAdapterItemViewCreator itemViewCreator,int column) {
        datas = new ArrayList<T>();
        this.column = column;
        mContext = context;
        this.itemViewCreator = itemViewCreator;
    }

    public void setDatas(List<T> list) {
        datas.clear();
        if(list != null && !list.isEmpty()) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendDatas(List<T> list) {
        if(list != null && !list.isEmpty()) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces an item in place and returns false for an out-of-range position; it does not call
     * notifyDataSetChanged, so the caller must refresh the list itself.
     */
    public boolean setItem(int postion, T item) {
        boolean r = false;
        if (postion > -1 && postion < datas.size()) {
            datas.set(postion, item);
            r = true;
        }

        return r;
    }
    @Override
    public int getCount() {
        int count;
        // Rounds the row count up so a partial last row still counts: 7 items in 3 columns gives 7
        // % 3 = 1, so 7 / 3 + 1 = 3 rows, while 6 items give 2. A column of 0 makes the modulo
        // throw ArithmeticException.
        if (datas.size() % column > 0) {
            count = datas.size() / column + 1;
        } else {
            count = datas.size() / column;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        if (position > -1 && position < datas.size()) {
            obj = datas.get(position);
        }
        return obj;
    }

    /**
     * Typed form of getItem; out-of-range positions yield null instead of throwing, so
     * onCreateView can receive a null item.
     */
    public T getItemAt(int position){
        T item = null;
        if(position > -1 && position < datas.size()) {
            item = datas.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup viewGroup) {
        // The tag set here is what the cast below reads back, so a recycled view keeps its holder
        // and cached children.
        if(converView == null) {
            converView = LayoutInflater.from(mContext).inflate(itemViewCreator.getItemLayout(), null);
            ViewHolder vh = new ViewHolder();
            vh.converView = converView;
            converView.setTag(vh);
        }
        ViewHolder vh = (ViewHolder)converView.getTag();
        itemViewCreator.onCreateView(position, getItemAt(position), vh);
        return converView;
    }

    public static class ViewHolder{
        public View converView;
        SparseArray<View> subViews = new SparseArray<View>();
        /**
         * Looks a child up once and caches it by id; the unchecked cast means a wrong target type
         * fails only where the caller assigns the result.
         */
        public <E> E getView(int viewId) {
            View view = subViews.get(viewId);
            if(view == null) {
                view = converView.findViewById(viewId);
                subViews.put(viewId, view);
            }
            return (E)view;
        }

    }
}
