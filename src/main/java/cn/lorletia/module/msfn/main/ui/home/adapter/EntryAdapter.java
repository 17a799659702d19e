/*
 * List adapter for the home-page category entries. Each row shows an EntryData image and its name.
 * The list passed to the constructor is kept by reference. Rows are recycled through an
 * EntryItemHolder kept in the view tag, and the image is loaded through ImageLoaderUtil. This
 * adapter sets no click handler on the rows.
 */
package cn.lorletia.module.msfn.main.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.home.EntryData;
import cn.lorletia.module.msfn.widget.glide.ImageLoaderUtil;

import java.util.List;

/**
 * 首页分类
 */
public class EntryAdapter extends BaseAdapter {
    private Context context;
    private List<EntryData> entryDataList;

    public EntryAdapter(Context context, List<EntryData> list) {
        this.context = context;
        this.entryDataList = list;
    }

    @Override
    public int getCount() {
        return entryDataList != null ? entryDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null, so getView leaves a reused row showing its previous
        // content.
        return entryDataList != null && position < entryDataList.size() ? entryDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntryItemHolder holder;
        // Views lacking a holder tag are inflated fresh rather than cast.
        if ((convertView == null) || convertView.getTag() == null) {
            holder = new EntryItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_entry, null);
            holder.entryImageView = (ImageView) convertView.findViewById(R.id.siv_logo);
            holder.entryNameView = (TextView) convertView.findViewById(R.id.tv_entry_name);
            convertView.setTag(holder);
        } else {
            holder = (EntryItemHolder) convertView.getTag();
        }
        final EntryData entryData = (EntryData) getItem(position);
        if (entryData != null) {
            // Unlike BrandAdapter, this loader takes the URL before the target view.
            ImageLoaderUtil.INS.loadImage(context,entryData.getImage_url(),holder.entryImageView);
            holder.entryNameView.setText(entryData.getName());
        }
        return convertView;
    }

    /**
     * Holds the image and name views found once for each inflated row.
     */
    public static class EntryItemHolder {
        ImageView entryImageView;
        TextView entryNameView;
    }
}
