/*
 * List adapter over RetailStoreListBean rows. setData swaps the list reference and triggers a
 * redraw. getCount and getItem treat a null list as empty and an out-of-range position as null.
 * getView inflates item_retail_store_list once for each new row, stores its item layout, title and
 * image views in a Newsolder tag, and returns the row.
 */
package cn.lorletia.module.msfn.main.ui.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.retailStore.RetailStoreListBean;

import java.util.List;

public class HomenewsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<RetailStoreListBean> RetailStoreBaseList;//数据集合

    private int itemPostition;
    private Handler handler1;

    public HomenewsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        handler1 = new Handler();
    }

    /**
     * The list is kept by reference, and null is allowed; it makes getCount return 0.
     */
    public void setData(List<RetailStoreListBean> retailStorePageData) {
        this.RetailStoreBaseList = retailStorePageData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return RetailStoreBaseList != null ? RetailStoreBaseList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the size return null rather than throwing.
        return RetailStoreBaseList != null && RetailStoreBaseList.size() > position ? RetailStoreBaseList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Newsolder holder;
        // A view with no tag is inflated again, so the cast in the else branch only sees views
        // built here.
        if ((convertView == null) || convertView.getTag() == null) {
            // Inflated with no parent, so the root's layout_ attributes are not applied.
            convertView = inflater.inflate(R.layout.item_retail_store_list, null);
            holder = new Newsolder();
            holder.rlNewsItem = (RelativeLayout) convertView.findViewById(R.id.rl_news_item);
            holder.tvNewsTitle = (TextView) convertView.findViewById(R.id.tv_home_news_title);
            holder.ivNews = (ImageView) convertView.findViewById(R.id.iv_home_news);

            convertView.setTag(holder);
        } else {
            holder = (Newsolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter instance.
     */
    public class Newsolder {
        RelativeLayout rlNewsItem;
        TextView tvNewsTitle;
        ImageView ivNews;
    }
}
