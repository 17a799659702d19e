/*
 * List adapter for the keyword suggestions under the search box, showing one product name per row.
 * setWordList swaps the backing list and redraws. getCount, getItem and getView all treat a null
 * list as empty.
 */
package cn.lorletia.module.msfn.main.ui.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.search.ProductEs;

import java.util.List;

/**
 * 搜索框下的联想词：每行一个商品名
 */
public class SearchKeyWordAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, not a copy.
     */
    private List<ProductEs> wordList;

    /**
     * Keeps the caller's list and redraws; a null list shows no rows.
     */
    public void setWordList(List<ProductEs> wordList) {
        this.wordList = wordList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wordList != null ? wordList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end gives null instead of throwing, and getView then shows empty
        // text.
        return wordList != null && position < wordList.size() ? wordList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one and inflates a new row only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_group_list_item, parent, false);
        }
        TextView wordView = (TextView) convertView.findViewById(R.id.txt_search_group_list_item);
        ProductEs productEs = (ProductEs) getItem(position);
        wordView.setText(productEs != null ? productEs.getProductName() : "");
        return convertView;
    }
}
