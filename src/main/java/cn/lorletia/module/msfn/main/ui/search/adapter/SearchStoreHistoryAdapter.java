/*
 * Lists saved store search words with a delete icon per row, working like SearchHistoryAdapter but
 * against searchModule1 and addSearchWord1, and reusing SearchHistoryAdapter.Holder for its rows.
 * Deleting a word clears the stored words, drops it from wordList, re-adds the rest in reverse,
 * redraws, and shows the activity's emptyView when nothing is left.
 */
package cn.lorletia.module.msfn.main.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchStoreHistoryAdapter extends BaseAdapter {

    private List<String> wordList = new ArrayList<>();
    private SearchActivity searchActivity;

    /**
     * The activity is kept so that its emptyView can be reached after a deletion.
     */
    public SearchStoreHistoryAdapter(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    public List<String> getWordList() {
        return wordList;
    }

    /**
     * Takes the caller's list by reference and redraws at once; later deletions change that same
     * list.
     */
    public void setWordList(List<String> wordList) {
        this.wordList = wordList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wordList != null ? wordList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end yield null, which getView writes into the word view.
        return wordList != null && position < wordList.size() ? wordList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // The tag is cast to SearchHistoryAdapter.Holder, so reused rows must have been tagged
        // with that class.
        SearchHistoryAdapter.Holder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (SearchHistoryAdapter.Holder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_history, null);
            holder = new SearchHistoryAdapter.Holder();
            holder.wordView = (TextView) convertView.findViewById(R.id.tv_word);
            holder.ivCleanHistory = (ImageView) convertView.findViewById(R.id.iv_clean_history);
            convertView.setTag(holder);
        }

        String searchName = (String) getItem(position);
        holder.wordView.setText(searchName);
        // The handler is replaced on each bind, so it removes the position this row was last bound
        // to.
        holder.ivCleanHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除
                AppModule.INSTANCE.searchModule1().cleanSpValue();
                // The stored words are cleared, then refilled from the remaining list after it is
                // reversed. wordList ends in the displayed order, as addSearchWord1 moves each word
                // to the front of this same list.
                wordList.remove(position);
                //反转
                Collections.reverse(wordList);
                for(int i = 0; i< wordList.size(); i++){
                    AppModule.INSTANCE.searchModule1().addSearchWord1(wordList.get(i));
                }
                notifyDataSetChanged();
                // emptyView is only shown here, once the last word is gone; nothing in this
                // adapter hides it again.
                if (wordList.isEmpty()) {
                    searchActivity.emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        return convertView;
    }

    public static class Holder{
        public TextView wordView;
        public ImageView ivCleanHistory;
    }
}
