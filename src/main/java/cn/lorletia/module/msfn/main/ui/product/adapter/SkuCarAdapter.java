/*
 * Backs one row of SKU option cells, each a SkuMapBean, for the option group at index
 * parentPosition. getView inflates or reuses a cell, asks updateStatus for 0, 1 or 2 and styles
 * the cell by that value. A tap on a cell whose status is not 2 toggles its bean in the static
 * ProductCartDialog.selectSkuMapBean map under this row's key, then reports the outcome to
 * itemClickListener. Selection state lives in that shared static map, not in the adapter, and
 * nothing here redraws the cells after a tap.
 */
package cn.lorletia.module.msfn.main.ui.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.product.dialog.ProductCartDialog;
import cn.lorletia.module.msfn.main.ui.product.entity.SkuMapBean;
import cn.lorletia.module.msfn.main.ui.product.sku.BaseSkuModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SkuCarAdapter extends BaseAdapter{
	/**
	 * Must be non-null, since getCount and getItem use it without a check.
	 */
	private final List<SkuMapBean> mList;
	private LayoutInflater mInflater;
	public onItemClickListener itemClickListener;
	/**
	 * parentPosition as a string is the key this adapter writes into the shared selection map.
	 */
	private int parentPosition,skuId;
    /**
     * selectId is reset to "-1" on each getView call and overwritten on each tap, so it holds the
     * value from whichever cell ran last, not a per-cell value; colors holds the tapped bean's
     * label, or null after a deselect.
     */
    private String selectId="",colors;
	HashMap<Integer,String> mHashMap;
	int dealPosition;

	Map<String,BaseSkuModel> result;


	public SkuCarAdapter(List<SkuMapBean>list,int parentPosition,Context mContext,int skuId) {
		    mInflater=LayoutInflater.from(mContext);  
		    this.mList = list;  
		    this.parentPosition = parentPosition;
		    this.skuId = skuId;
	}
	

	public interface onItemClickListener {
		void onItemClick(String selectId, int parentPosition,String colors);
	}
	public void setItemClickListener(onItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	/**
	 * Only stores the two values; it does not call notifyDataSetChanged.
	 */
	public void setUpdateItem(HashMap<Integer,String> mHashMap,int dealPosition){
		this.mHashMap=mHashMap;
		this.dealPosition=dealPosition;
	}
	@Override  
	    
	    //获得子item总数  
	    
	    public int getCount() {  
	        return mList.size();  
	    }  
	  
	    @Override  
	  
	    //根据position获得对应的item  
	  
	    public Object getItem(int position) {  
	        return mList.get(position);  
	    }  
	  
	    @Override  
	  
	    public long getItemId(int position) {  
	        return position;  
	    }  
	  
	    @Override  
	    
	    //获得每个Item的View  
	    
	    public View getView(int position, View convertView, ViewGroup parent) {  
	        final ViewHolder viewHolder;  
	  
	        // A new slot inflates the cell and caches its two child views in a ViewHolder on the
	        // tag, so recycled slots skip findViewById.
	        if (convertView == null) {

				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.gridview_item, null);
				viewHolder.title = (TextView) convertView.findViewById(R.id.ItemText);
				viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
	  
	            convertView.setTag(viewHolder);  
	  
	        } else {  
	  
	            viewHolder = (ViewHolder) convertView.getTag();

	        }

			final SkuMapBean bean = mList.get(position);

			viewHolder.title.setText(bean.getValue());

			// Cleared before the status is computed, so a cell that is not selected never leaves
			// an earlier cell's id behind.
			selectId = "-1";

			final int status = updateStatus(bean);

			// Status 2 gives the disabled look, and the click handler below ignores taps on such
			// cells.
			if(status==2){
				viewHolder.layout.setBackgroundResource(R.drawable.shape4);
				viewHolder.title.setTextColor(Color.parseColor("#e0e0e0"));
			}else if(status==1){
				viewHolder.layout.setBackgroundResource(R.drawable.shape2);
				viewHolder.title.setTextColor(Color.WHITE);
				selectId = bean.getId();
			}else{
				viewHolder.layout.setBackgroundResource(R.drawable.shape1);
				viewHolder.title.setTextColor(Color.parseColor("#FF3C2E25"));
			}



			// status is captured when the cell is bound, so a tap acts on the state computed at
			// the last redraw.
			viewHolder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(status!=2){
						// Tapping the bean already stored for this row deselects it and sends "-1"
						// with null colors; any other tap replaces the row's entry, so each row
						// holds at most one bean.
						if(ProductCartDialog.selectSkuMapBean.get(""+parentPosition)!=null && ProductCartDialog.selectSkuMapBean.get(""+parentPosition).getId().equals(bean.getId())){
							ProductCartDialog.selectSkuMapBean.remove(""+parentPosition);
							selectId = "-1";
							colors = null;
						}else{
							ProductCartDialog.selectSkuMapBean.put(""+parentPosition,bean);
							selectId = bean.getId();
							colors = bean.getValue();
						}
						if (itemClickListener != null) {
							itemClickListener.onItemClick(selectId, parentPosition,colors);

						}
					}
				}
			});
				  
			return convertView;
	    }

	/*
		 * 更新状态
		 * */
	private int updateStatus(SkuMapBean bean){
			int status = 0;

			result = new HashMap<>();

			// The bean can count as selected only if result has an entry for its id with stock
			// above zero and some row of the selection map holds a bean with the same id;
			// otherwise it starts as 2.
			if(result.get(""+bean.getId())!=null && result.get(""+bean.getId()).getStock()>0){
				if(ProductCartDialog.selectSkuMapBean.size()>0){
					Set<Map.Entry<String,SkuMapBean>> set= ProductCartDialog.selectSkuMapBean.entrySet();
					for (Map.Entry<String,SkuMapBean> entry : set) {
						SkuMapBean mapBean = entry.getValue();
						if(mapBean.getId().equals(bean.getId())){
							status = 1;
							break;
						}

					}
				}
			}else{
				status = 2;
			}
			// While anything is selected, the final status comes from the combined key of this
			// bean and the current selection, one bean per group.
			if(ProductCartDialog.selectSkuMapBean.size()!=0){
				List<SkuMapBean> cacheSelected = new ArrayList<>();
				cacheSelected.add(bean);

				Set<String> mapSet = ProductCartDialog.selectSkuMapBean.keySet();
				Iterator<String> it = mapSet.iterator();
				while (it.hasNext()) {
					String key = it.next();
					cacheSelected.add(ProductCartDialog.selectSkuMapBean.get(key));
				}
				// 冒泡排序
				for (int i = 0; i < cacheSelected.size() - 1; i++) {
					for (int j = 0; j < cacheSelected.size() - 1 - i; j++) {
						if (cacheSelected.get(j).getGroupId() > cacheSelected.get(j + 1).getGroupId()) {
							SkuMapBean cacheEntity = cacheSelected.get(j);
							cacheSelected.set(j, cacheSelected.get(j + 1));
							cacheSelected.set(j + 1, cacheEntity);
						}
					}
				}
				// 去除重复项
				for (int i = 0; i < cacheSelected.size() - 1; i++) {
					for (int j = 0; j < cacheSelected.size() - 1 - i; j++) {
						if (cacheSelected.get(j).getGroupId() == cacheSelected.get(j + 1).getGroupId()) {
							cacheSelected.remove(j + 1);
						}
					}
				}

				// Ids are joined with ';' and the trailing separator is cut off; cacheSelected
				// always holds at least the bean, so the buffer is never empty.
				StringBuffer buffer = new StringBuffer();
				for(SkuMapBean selectedEntity : cacheSelected) {
					buffer.append(selectedEntity.getId() + ";");
				}

				// A missing or out-of-stock combination gives 2; otherwise 1 survives only if the
				// first check set it, and anything else, including an earlier 2, becomes 0.
				if(result.get(buffer.substring(0,buffer.length()-1))!=null && result.get(buffer.substring(0,buffer.length()-1)).getStock()>0){
					if(status==1){
						status = 1;
					}else{
						status = 0;
					}
				}else{
					status = 2;
				}
			}
			return status;
	}

	  public final class ViewHolder {

	  
		    public TextView title;

		    public LinearLayout layout;
	  
	  }  
}
