/*
 * List adapter showing advertisement images, each in a fixed width by height box with centre-crop,
 * loaded through Glide. setList must be called before the list view asks for a count, since
 * getCount reads the list without a null check.
 */
package cn.lorletia.module.msfn.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.AdvertsBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class AdvertAdapter extends SGBaseAdapter {

    private List<AdvertsBean> list;
    private LayoutInflater inflater;
    /**
     * Made once from the constructor's size and shared by every row's image.
     */
    private LinearLayout.LayoutParams params = null;
    private Context context;
    private int width;
    private int height;

    public AdvertAdapter(Context context, int width, int height) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.width = width;
        this.height = height;
        params = new LinearLayout.LayoutParams(width, height);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty list yields null; an index past the end of a non-empty list still throws.
        return list.size() > 0 ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AdvertsBean item = list.get(position);
        HomeViewHolder viewHolder;
        // Only new rows are inflated and sized; recycled rows reuse the holder stored in their
        // tag.
        if (convertView == null) {
            viewHolder = new HomeViewHolder();
            convertView = inflater.inflate(R.layout.list_item_home_advert, parent, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.imgv_adv);
            viewHolder.image.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeViewHolder) convertView.getTag();
        }
        viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

         // Glide is bound to the adapter's context; loading into a recycled view replaces the
         // request it already had.
         Glide.with(context).load(item.getImageUrl()).into(viewHolder.image);


        return convertView;
    }

    @Override
    public void setList(Object list) {
        // Unchecked cast: the argument must be a List of AdvertsBean, or a ClassCastException
        // comes later when getView reads an item.
        this.list = (List<AdvertsBean>) list;
    }

    protected class HomeViewHolder {
        public ImageView image;
    }

}
