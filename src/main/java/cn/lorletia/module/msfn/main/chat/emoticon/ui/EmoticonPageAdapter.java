/*
 * Splits the emoticon list into pages of countPerPage items, each shown as a GridView with
 * numColumns columns. instantiateItem builds a fresh EmoticonGridAdapter for its slice and adds
 * the page view to the pager, and destroyItem removes it. The size flag and the listener are read
 * when each page is built.
 */
package cn.lorletia.module.msfn.main.chat.emoticon.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.chat.emoticon.EmoItem;

import java.util.ArrayList;
import java.util.List;

public class EmoticonPageAdapter extends PagerAdapter {

    private List<EmoItem> items;
    private EmoticonGridAdapter.OnEmoticonSelectListener emoticonSelectListener;
    /**
     * Read in instantiateItem, so setBig changes only pages built afterwards.
     */
    private boolean isBig;
    private final int countPerPage;
    private final int numColumns;

    public EmoticonPageAdapter(int numColumns, int countPerPage) {
        this.isBig = false;
        this.countPerPage = countPerPage;
        this.numColumns = numColumns;
        items = new ArrayList<EmoItem>();
    }

    public void setBig(boolean isBig) {
        this.isBig = isBig;
    }

    public void setOnEmotionSelectListener(EmoticonGridAdapter.OnEmoticonSelectListener listener) {
        emoticonSelectListener = listener;
    }

    public void setItems(List<EmoItem> items) {
        // Keeps the caller's list itself and does not notify the pager, so it is meant to be set
        // before the adapter is attached.
        this.items = items;
    }

    @Override
    public int getCount() {
        //页数
        return (int) Math.ceil((double) items.size() / countPerPage);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is also the key object returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        EmoticonGridAdapter adapter = new EmoticonGridAdapter(context, isBig);
        adapter.setEmoticonSelectListener(emoticonSelectListener);
        int start = position * countPerPage;
        // Example: page 1 of 80 items at 40 per page covers 40 to 80. The last page is capped at
        // the list size.
        int end = Math.min(start + countPerPage, items.size());
        adapter.setItems(items.subList(start, end));

        View view = LayoutInflater.from(context).inflate(R.layout.grid_emoticon, null);
        GridView gv = (GridView) view.findViewById(R.id.emoticons_grid);

        gv.setNumColumns(numColumns);
        gv.setAdapter(adapter);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }
}
