/*
 * Shows a list of products, and each row holds the product's picture and name. setList replaces
 * the whole backing list and asks the list view to redraw. getView then binds one product per row.
 * Rows are recycled through a Holder stored in the view's tag, so each row's two child lookups run
 * only once. The count and item methods tolerate a missing list.
 */
package cn.lorletia.module.msfn.main.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.ProductsBeanX;
import cn.lorletia.module.msfn.widget.glide.ImageLoaderUtil;

import java.util.List;

/**
 * 首页新品横向列表：商品图和商品名，点击由列表的 OnItemClickListener 处理
 */
public class HomeMainLimitedAdapter extends BaseAdapter {

    private FragmentActivity context;
    private List<ProductsBeanX> list;

    public HomeMainLimitedAdapter(FragmentActivity context) {
        this.context = context;
    }

    /**
     * The list is stored by reference and not copied. Passing null empties the view, because
     * getCount then reports 0.
     */
    public void setList(List<ProductsBeanX> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing, and so does an unset list.
        return list != null && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a product when setList reorders the
        // data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled view with no tag is rebuilt as if it were new. This guarantees that every
        // view reaching the else branch carries a Holder set below.
        if (convertView == null || convertView.getTag() == null) {
            // attachToRoot is false, so the parent's layout params apply while the list view adds
            // the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_recommend, parent, false);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_product_desc);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ProductsBeanX item = list.get(position);
        ImageLoaderUtil.INS.loadImage(context, item.getImage(), holder.imageView);
        holder.nameView.setText(item.getProductName());
        return convertView;
    }

    /**
     * Caches the row's image and name views so a rebind skips findViewById.
     */
    static class Holder {
        ImageView imageView;
        TextView nameView;
    }
}
