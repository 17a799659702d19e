/*
 * Fills a grid of hot categories, and each cell shows the category's picture and name. setList
 * swaps in a new backing list and triggers a redraw. getView recycles cells through a tag-held
 * Holder and binds one category per cell. Each bound cell gets its own click handler that opens
 * CategorySelecActivity through UIHelper, with the category id in the extras bundle.
 */
package cn.lorletia.module.msfn.main.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.entity.ClassifyHotsBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.CategorySelecActivity;
import cn.lorletia.module.msfn.widget.glide.ImageLoaderUtil;

import java.util.List;

/**
 * 首页热门分类格子：分类图和分类名，点击打开该分类的精选页
 */
public class HomeProductListAdapter extends BaseAdapter {

    private FragmentActivity context;
    private List<ClassifyHotsBean> list;

    public HomeProductListAdapter(FragmentActivity context) {
        this.context = context;
    }

    /**
     * Kept by reference. A null list leaves the grid empty, since getCount returns 0.
     */
    public void setList(List<ClassifyHotsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a missing list or a position at or past the end, instead of throwing.
        return list != null && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views without a Holder tag are inflated fresh, so the cast in the else branch always
        // finds a Holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_three_category_item, parent, false);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image_category);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_desc_category);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // final because the click listener below captures it.
        final ClassifyHotsBean item = list.get(position);
        ImageLoaderUtil.INS.loadImage(context, item.getImage(), holder.imageView);
        holder.nameView.setText(item.getName());
        // A new listener is attached on every bind. A recycled cell therefore opens the category
        // it shows now, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The category id is passed under the key CATEGORY_ID in the bundle that
                // UIHelper.openActivity receives.
                bundle.putInt("CATEGORY_ID", item.getId());
                UIHelper.openActivity(context, CategorySelecActivity.class, bundle);
            }
        });
        return convertView;
    }

    /**
     * Caches the cell's image and name views so they are looked up once per inflated cell.
     */
    static class Holder {
        ImageView imageView;
        TextView nameView;
    }
}
