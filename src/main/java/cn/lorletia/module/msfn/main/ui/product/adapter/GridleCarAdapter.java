/*
 * Outer list adapter for add-to-cart choices, with one row for each key in mListKey. Each row
 * shows the key as its title and holds an AddCarGridView filled by a new SkuCarAdapter. That inner
 * adapter is built from the SkuMapBean list mapped to the key, and it receives the row position,
 * skuId, the shared click listener and the current selection state. setUpdateItem stores new
 * selection state and calls notifyDataSetChanged, so every visible row rebuilds its inner grid
 * with that state.
 */
package cn.lorletia.module.msfn.main.ui.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.product.entity.SkuMapBean;
import cn.lorletia.module.msfn.main.ui.product.wieget.AddCarGridView;

import java.util.HashMap;
import java.util.List;

public class GridleCarAdapter extends BaseAdapter {

    private final Context mContext;
    HashMap<String, List<SkuMapBean>> hashMap;
    private List<String> mListKey;
    public SkuCarAdapter.onItemClickListener itemClickListener;
    /**
     * Selection state supplied by setUpdateItem. It is null until that call and is handed as-is to
     * each inner adapter.
     */
    HashMap<Integer, String> mHashMap;
    private int dealPosition;
    private int skuId;

    public GridleCarAdapter(Context context, List listkey, HashMap<String, List<SkuMapBean>> hashMap, int skuId) {
        this.mListKey = listkey;
        this.hashMap = hashMap;
        this.mContext = context;
        this.skuId = skuId;
    }

    // 点击时更新数据
    public void setUpdateItem(HashMap<Integer, String> hashMap, int deal_position) {
        this.mHashMap = hashMap;
        this.dealPosition = deal_position;
        notifyDataSetChanged();
    }

    public void setItemClickListener(SkuCarAdapter.onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // A null key list yields zero rows.
        return mListKey != null ? mListKey.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListKey.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mTvType = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.gridView = (AddCarGridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTvType.setText(mListKey.get(position));
        // A new inner adapter is made on every bind, so nothing it holds survives a rebind. The
        // row position lets it know which group it belongs to.
        SkuCarAdapter skuCarAdapter = new SkuCarAdapter(hashMap.get(mListKey.get(position)), position, mContext, skuId);
        skuCarAdapter.setItemClickListener(itemClickListener);
        // Pushes the latest stored selection and dealPosition into the new inner adapter, so a
        // setUpdateItem call reaches every rebuilt row.
        skuCarAdapter.setUpdateItem(mHashMap, dealPosition);
        viewHolder.gridView.setAdapter(skuCarAdapter);
        return convertView;
    }

    class ViewHolder {
        TextView mTvType;
        AddCarGridView gridView;
    }
}
