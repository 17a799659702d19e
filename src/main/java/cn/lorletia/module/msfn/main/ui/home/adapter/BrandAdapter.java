/*
 * List adapter that shows one brand logo for each BrandData in the list given to the constructor.
 * That list is held by reference, so later changes to it appear after the owner calls
 * notifyDataSetChanged. Rows reuse convertView through an EntryItemHolder stored in its tag. Each
 * bound row's logo opens the brand page for that brand's id.
 */
package cn.lorletia.module.msfn.main.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.entity.home.BrandData;
import cn.lorletia.module.msfn.widget.glide.ImageLoaderUtil;

import java.util.List;

public class BrandAdapter extends BaseAdapter {
    private Context context;
    private List<BrandData> brandDataList;

    public BrandAdapter(Context context, List<BrandData> list) {
        this.context = context;
        this.brandDataList = list;
    }

    @Override
    public int getCount() {
        return brandDataList != null ? brandDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end yield null, and getView then skips binding.
        return brandDataList != null && position < brandDataList.size() ? brandDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntryItemHolder holder;
        // A recycled view without a holder tag is treated as new and inflated again.
        if ((convertView == null) || convertView.getTag() == null) {
            holder = new EntryItemHolder();
            // Inflated with no parent, so the root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_brand, null);
            holder.entryImageView = (ImageView) convertView.findViewById(R.id.iv_brand);
            convertView.setTag(holder);
        } else {
            holder = (EntryItemHolder) convertView.getTag();
        }
        final BrandData entryData = (BrandData) getItem(position);
        if (entryData != null) {
            ImageLoaderUtil.INS.loadCircleTransformImage(context, holder.entryImageView, entryData.getLogo());
            // The listener is replaced on every bind, so a recycled row opens the brand it
            // currently shows.
            holder.entryImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.openBrandActivity(context,entryData.getId());
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the logo view so that reused rows skip findViewById.
     */
    public static class EntryItemHolder {
        ImageView entryImageView;
    }
}
