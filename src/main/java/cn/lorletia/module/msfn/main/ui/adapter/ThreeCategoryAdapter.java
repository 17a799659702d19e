/*
 * Fills a grid with square image cells for brands or classify entries, holding a list of any
 * element type and branching on each element's runtime class when binding and on click. Both
 * constructors compute the cell width once from the screen. getView reuses cells through a tag
 * holder, loads the logo with Glide, sets the name, and installs a listener that opens
 * BrandZoneActivity with the item's id, kind and name. setData swaps the list and refreshes, while
 * setList only swaps it.
 */
package cn.lorletia.module.msfn.main.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.entity.BrandInfo;
import cn.lorletia.module.msfn.main.entity.CategoryClassifyData;
import cn.lorletia.module.msfn.main.ui.homeSecondary.BrandZoneActivity;

import com.bumptech.glide.Glide;

import java.util.List;

public class ThreeCategoryAdapter<T> extends SGBaseAdapter {

	
	private Context mContext;

	private List<T> items;

	private int width;

	private LinearLayout.LayoutParams params;

	/**
	 * When true, the name text is hidden and only the logo shows; the two-argument constructor
	 * leaves it false.
	 */
	private boolean isHidenName;

	public ThreeCategoryAdapter(Context context, List<T> items, boolean isHidenName) {
		this.mContext = context;
		this.items = items;
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		// Three cells share three quarters of the screen less 16 dp; for 1080 pixels at density 3
		// that is (810 - 48) / 3 = 254 pixels per side.
		this.width = (int)((screenWidth*3/4.0 - 16*context.getResources().getDisplayMetrics().density)/3);

		this.isHidenName = isHidenName;
	}

	public ThreeCategoryAdapter(Context context, List<T> items) {
		this.mContext = context;
		this.items = items;
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		this.width = (int)((screenWidth*3/4.0 - 16*context.getResources().getDisplayMetrics().density)/3);

	}

	@Override
	public int getCount() {

		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	public void setData(List<T> items){
		
		this.items = items;
		this.notifyDataSetChanged();
		
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		final T item = items.get(position);

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_three_category_item, null,false);

			holder.iv = (ImageView) convertView.findViewById(R.id.iv_image_category);

			// Makes the image square at the computed width; this is done only when a cell is first
			// inflated, since recycled cells keep their size.
			params = (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
			params.width = width;
			params.height = width;
			holder.iv.setLayoutParams(params);

			holder.txt = (TextView) convertView.findViewById(R.id.txt_desc_category);
			// Set once per inflated cell because the flag is fixed for the adapter's lifetime.
			holder.txt.setVisibility(isHidenName ? View.GONE : View.VISIBLE);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// An item that is neither BrandInfo nor CategoryClassifyData is not bound, so the cell
		// keeps whatever it last showed.
		if(item instanceof BrandInfo) {

			BrandInfo info = (BrandInfo) item;

			Glide.with(mContext).load(info.getLogoUrl()).into(holder.iv);

			holder.txt.setText(info.getName());
		}

		if(item instanceof CategoryClassifyData) {

			CategoryClassifyData info = (CategoryClassifyData) item;

			Glide.with(mContext).load(info.getLogoUrl()).into(holder.iv);

			holder.txt.setText(info.getClassifyName());
		}


		// Replaced on every bind because a recycled cell now shows a different item; the listener
		// captures this call's item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				if(item instanceof BrandInfo) {
					BrandInfo info = (BrandInfo) item;
					bundle.putInt("BRANDZONE_ID", info.getId());
					bundle.putString("BRAND_CLASSIFY", "brand");
					bundle.putString("classifyName", info.getName());
				}
				if(item instanceof CategoryClassifyData) {
					CategoryClassifyData info = (CategoryClassifyData) item;
					bundle.putInt("BRANDZONE_ID", info.getId());
					bundle.putString("BRAND_CLASSIFY", "classify");
					bundle.putString("classifyName", info.getClassifyName());
				}


				// An item of another type still opens the brand zone, with an empty bundle.
				UIHelper.openActivity(mContext, BrandZoneActivity.class, bundle);
			}
		});
		return convertView;
	}

	private static class ViewHolder {

		ImageView iv;

		TextView txt;
	}


	@Override
	public void setList(Object list) {
		// Unchecked cast with no refresh; setData is the variant that redraws the grid.
		this.items = (List<T>)list;
	}
}
