/*
 * RecyclerView adapter for recommended products. onCreateViewHolder inflates
 * item_product_recommend and caches its root, logo and description views in the holder.
 * onBindViewHolder loads the product's first image with Glide, falling back to nopic on error, and
 * sets the product name. It also stores the product as the root view's tag, and the click handler
 * reads the tag back to pass the product to ItemClick, if one is set.
 */
package cn.lorletia.module.msfn.main.ui.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.product.ProductRecommend;

import com.bumptech.glide.Glide;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ReCommendHolder>{

	private Context context;
	private ItemClick itemClick;
	private List<ProductRecommend> recommendList;
	
	public RecommendAdapter(Context context, List<ProductRecommend> recommendList) {
		this.context = context;
		this.recommendList = recommendList;
	}
	
	public void setItemClick(ItemClick itemClick) {
		this.itemClick = itemClick;
	}

	@Override
	public ReCommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View item = LayoutInflater.from(context).inflate(R.layout.item_product_recommend, parent, false);
		ReCommendHolder viewHolder = new ReCommendHolder(item);
		viewHolder.item = item;
		viewHolder.imageView = (ImageView) item.findViewById(R.id.iv_logo);
		viewHolder.productDesc = (TextView) item.findViewById(R.id.tv_product_desc);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ReCommendHolder holder, int position) {
		// Needs a non-null list, which getItemCount guarantees by reporting 0 items when the list
		// is null.
		ProductRecommend product = recommendList.get(position);
		Glide.with(context).load(product.getFirstImage()).error(R.drawable.nopic).into(holder.imageView);
		holder.productDesc.setText(product.getProductName());
		// The click handler reads the product back from this tag, so it reports whichever product
		// was last bound to this view.
		holder.item.setTag(product);
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductRecommend product = (ProductRecommend) v.getTag();
				// A click is ignored when no listener is set or the tag holds no product.
				if(itemClick != null && product != null) {
					itemClick.itemOnClick(product);
				}
			}
		});
	}
	
	static class ReCommendHolder extends RecyclerView.ViewHolder{
		View item;
		ImageView imageView;
		TextView productDesc;

		public ReCommendHolder(View itemView) {
			super(itemView);
		}
	}

	@Override
	public int getItemCount() {
		// A null list yields zero items.
		return recommendList == null ? 0 : recommendList.size();
	}
	
	public interface ItemClick{
		void itemOnClick(ProductRecommend product);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an item's id changes whenever items shift.
		return position;
	}

}
