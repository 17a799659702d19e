/*
 * List adapter for specialty items. Each row shows a Glide-loaded image in a fixed-size box with
 * the item's name below it. Tapping a row opens the detail screen with that item's id. One
 * constructor derives the box from the screen width, the other takes it as given; a null list
 * gives zero rows.
 */
package cn.lorletia.module.msfn.main.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.entity.SpecialiesBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.RecommendDetaiActivity;

import com.bumptech.glide.Glide;

import java.util.List;

public class FestivalAdapter extends SGBaseAdapter {

    private List<SpecialiesBean> list;
    private LayoutInflater inflater;
    private RelativeLayout.LayoutParams params = null;
    private String clickCount = "";
    private boolean isDisplayNumber = true;
    private Context context;
    private int width;
    private int height;

    public FestivalAdapter(Context context, boolean isDisplayNumber) {
        this.context = context;
        this.isDisplayNumber = isDisplayNumber;
        clickCount = context.getString(R.string.shgj_clickcount);
        inflater = LayoutInflater.from(context);
        // The padding is subtracted once for the width and again for the height. Example: a 1080
        // px screen gives width 1070 and height (1070 - 10) / 2.56 = 414.06, truncated to 414.
        int padding = 10;
        width = context.getResources().getDisplayMetrics().widthPixels - padding;
        height = (int) ((width - padding) / 2.56);
        params = new RelativeLayout.LayoutParams(width, height);
    }

    public FestivalAdapter(Context context, boolean isDisplayNumber, int width, int height) {
        this.context = context;
        this.isDisplayNumber = isDisplayNumber;
        clickCount = context.getString(R.string.shgj_clickcount);
        inflater = LayoutInflater.from(context);
        this.width = width;
        this.height = height;
        params = new RelativeLayout.LayoutParams(width, height);
    }

    @Override
    public int getCount() {
        // Unlike the advert adapter, a list not yet set counts as empty instead of throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list yields null; an index past the end of a non-empty list still
        // throws.
        return list != null && list.size() > 0 ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SpecialiesBean item = list.get(position);
        HomeViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new HomeViewHolder();
            convertView = inflater.inflate(R.layout.list_item_festival, parent, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.imgv_logo);
            // Every row shares the one params object made in the constructor.
            viewHolder.image.setLayoutParams(params);
            viewHolder.txt = (TextView) convertView.findViewById(R.id.txt_specialty);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeViewHolder) convertView.getTag();
        }

         Glide.with(context).load(item.getImageSmall()).into(viewHolder.image);
        viewHolder.txt.setText(item.getName());

        // The listener is replaced on every bind, so a recycled row opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The item's id is passed under the key SPECIALTY_ID.
                bundle.putInt("SPECIALTY_ID", item.getId());
                UIHelper.openActivity(context, RecommendDetaiActivity.class, bundle);
            }
        });
        return convertView;
    }

    @Override
    public void setList(Object list) {
        // Unchecked cast: the argument must be a List of SpecialiesBean, or a ClassCastException
        // comes later when getView reads an item.
        this.list = (List<SpecialiesBean>) list;
    }

    protected class HomeViewHolder {
        private ImageView image;
        private TextView txt;
    }
}
