/*
 * Supplies cells for an AdapterView-based gallery. Each position inflates or reuses
 * list_item_home_advert, forces its ImageView to the fixed width and height from the constructor,
 * and loads the list element into it with Glide. The list is stored by reference through setList,
 * which must be called before the adapter is shown, because getCount reads it directly.
 */
package cn.lorletia.module.msfn.main.ui.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lorletia.module.msfn.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class ProductImagesAdapter extends BaseAdapter {
    protected class HomeViewHolder {
        public ImageView image;
    }

    private final Context mContext;
    private LayoutInflater inflater;
    private List mList;
    /**
     * Holds the element most recently bound. It is typed Object because the raw list may hold
     * anything Glide's load accepts.
     */
    private Object image;
    private HomeViewHolder holder;
    /*用来设置ImageView的大小*/
    private LinearLayout.LayoutParams params = null;

    public ProductImagesAdapter(Context context, int width, int height) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        params = new LinearLayout.LayoutParams(width, height);
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        // An empty list gives null rather than an index error.
        return (mList.size() > 0) ? mList.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        image = mList.get(position);

        if (convertView == null) {
            holder = new HomeViewHolder();
            convertView = inflater.inflate(R.layout.list_item_home_advert, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.imgv_adv);
            convertView.setTag(holder);
        } else {
            holder = (HomeViewHolder) convertView.getTag();
        }
        if (params != null) {
            // Resizes reused views too, so every cell ends up at the size given to the
            // constructor.
            holder.image.setLayoutParams(params);
        }
        Glide.with(mContext).load(image).into(holder.image);
        return convertView;
    }



    public void setList(List list) {
        this.mList = list;
    }
}
