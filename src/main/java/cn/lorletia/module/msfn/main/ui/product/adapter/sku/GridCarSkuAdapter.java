/*
 * Lists one option group per key in listKey, each row showing the key as a title above an
 * AddCarGridView of that group's SkuMapBeans. Each getView call builds a fresh SkuCarNewAdapter
 * and gives it the same selection map, stock-model map and click listener, so all child grids read
 * and write one shared selection. The setters must run before rows are drawn, because their values
 * reach children only when getView builds them.
 */
package cn.lorletia.module.msfn.main.ui.product.adapter.sku;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.product.entity.SkuMapBean;
import cn.lorletia.module.msfn.main.ui.product.sku.BaseSkuModel;
import cn.lorletia.module.msfn.main.ui.product.wieget.AddCarGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridCarSkuAdapter extends BaseAdapter {
    private final Context context;

    private SkuItemClickListener itemClickListener;

    private List<String> listKey;
    /**
     * Maps each key in listKey to that group's beans; a key with no entry gives the child a null
     * list, which its getCount treats as empty.
     */
    private HashMap<String,List<SkuMapBean>> skuBeanMap;
    private HashMap<String,SkuMapBean> selectSkuBeanMap;
    private Map<String,BaseSkuModel> stringBaseSkuModelMap;
    private HashMap<Integer,String> hashMap;

    public GridCarSkuAdapter(Context context, List listKey, HashMap<String,List<SkuMapBean>> hashMap) {
        this.listKey = listKey;
        skuBeanMap = hashMap;
        this.context = context;

    }
    /**
     * notifyDataSetChanged redraws the rows, and each redrawn row gets a new child adapter that
     * recomputes every cell's status from the shared maps.
     */
    public void setUpdateItem(HashMap<Integer,String> mHashMap){
        this.hashMap = mHashMap;
        notifyDataSetChanged();
    }

    public void setItemClickListener(SkuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setStringBaseSkuModelMap(Map<String, BaseSkuModel> stringBaseSkuModelMap) {
        this.stringBaseSkuModelMap = stringBaseSkuModelMap;
    }

    public void setSelectSkuBeanMap(HashMap<String, SkuMapBean> selectSkuBeanMap) {
        this.selectSkuBeanMap = selectSkuBeanMap;
    }


    @Override
    public int getCount() {
        return listKey != null ? listKey.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listKey.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview,parent, false);
            holder = new ViewHolder();
            holder.mTvType= convertView.findViewById(R.id.tv_type);
            holder.gridView= convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvType.setText(listKey.get(position));
        // position becomes the child's parentPosition, so selections are keyed by this row index
        // as a string.
        SkuCarNewAdapter gridAdapter =new SkuCarNewAdapter(context, skuBeanMap.get(listKey.get(position)),position);
        gridAdapter.setSelectSkuBeanMap(selectSkuBeanMap);
        gridAdapter.setStringBaseSkuModelMap(stringBaseSkuModelMap);
        gridAdapter.setItemClickListener(itemClickListener);
        holder.gridView.setAdapter(gridAdapter);
        return convertView;
    }
    class ViewHolder {
        TextView mTvType;
        AddCarGridView gridView;
    }

}
