/*
 * Shows a list of any item type as grid cells whose text comes from the subclass's getTitle, and
 * highlights the one cell whose position equals select. setList and setSelect both store their
 * value and then redraw the grid through notifyDataSetChanged. getView reuses a recycled cell's
 * Holder when it has one and styles each cell by comparing its position with select.
 */
package cn.lorletia.module.msfn.main.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

import java.util.List;

/**
 * 分类弹窗的分类格子，选中项高亮；子类只给出每格的名称
 */
public abstract class CategoryGridAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;
    /**
     * -1 matches no position, so no cell is highlighted until setSelect is called.
     */
    private int select = -1;

    public CategoryGridAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 选中项，-1 表示没有
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getView is not asked for any position before setList.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing.
        return list != null && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled view without a Holder tag is inflated afresh rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
            holder = new Holder();
            holder.layout = convertView.findViewById(R.id.layout);
            holder.title = (TextView) convertView.findViewById(R.id.ItemText);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // No bounds check here; this relies on getCount having sized the grid from this same list.
        T item = list.get(position);
        holder.title.setText(getTitle(item));
        // The selected cell is filled, the others are outlined.
        if (position == select) {
            holder.layout.setBackgroundResource(R.drawable.shape2);
            holder.title.setTextColor(Color.WHITE);
        } else {
            holder.layout.setBackgroundResource(R.drawable.shape1);
            holder.title.setTextColor(Color.parseColor("#FF3C2E25"));
        }
        return convertView;
    }

    static class Holder {
        View layout;
        TextView title;
    }

    /**
     * 格子里显示的名称
     */
    protected abstract String getTitle(T item);
}
