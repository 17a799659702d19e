/*
 * Shows a list of group names as text rows, painting the entry equal to the chosen group in a
 * fixed highlight color and all others in a resource color. getView reuses rows through a
 * ViewHolder stored in the view's tag, so the color has to be set on every call, not only when a
 * row is first inflated.
 */
package cn.lorletia.module.msfn.main.ui.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;

import java.util.List;

public class SearchGroupAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    static class ViewHolder {
        TextView txt_search_group_list_item;
    }

    /**
     * groupItem names the entry to highlight, matched with equals against each list entry; the
     * list is kept by reference.
     */
    public SearchGroupAdapter(Context context, List<String> list, String groupItem) {
        this.context = context;
        this.list = list;
        this.groupItem = groupItem;
    }

    private String groupItem;
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_group_list_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.txt_search_group_list_item = (TextView) convertView.findViewById(R.id.txt_search_group_list_item);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set a color because a recycled row may still carry the highlight from the
        // position it showed before.
        if(groupItem.equals(list.get(position))){
            holder.txt_search_group_list_item.setTextColor(Color.parseColor("#6F7DD8"));
        }else {
            holder.txt_search_group_list_item.setTextColor(context.getResources().getColor(R.color.color_4A4A4A));
        }
        holder.txt_search_group_list_item.setText(list.get(position));
        return convertView;
    }
}
