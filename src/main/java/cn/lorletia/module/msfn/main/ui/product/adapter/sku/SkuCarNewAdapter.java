/*
 * Backs the option cells of one group, using a selection map and a stock-model map supplied from
 * outside. Each getView call gets a status from updateStatus: 2 when its stock lookups find
 * nothing usable, 1 when the bean is selected, 0 when it can be picked. A tap toggles the bean in
 * selectSkuBeanMap under this group's key and notifies the SkuItemClickListener; the cells
 * themselves are not redrawn here.
 */
package cn.lorletia.module.msfn.main.ui.product.adapter.sku;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.product.entity.SkuMapBean;
import cn.lorletia.module.msfn.main.ui.product.sku.BaseSkuModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SkuCarNewAdapter extends BaseAdapter {
    private List<SkuMapBean> skuMapBeanList;
    private LayoutInflater inflater;

    private SkuItemClickListener itemClickListener;
    /**
     * Shared with sibling adapters and keyed by group position as a string, holding one bean per
     * group; it must be set before drawing, because updateStatus calls size() on it without a null
     * check.
     */
    private HashMap<String,SkuMapBean> selectSkuBeanMap;
    /**
     * Maps a bean id, or several ids joined by ';' in groupId order, to a model whose stock
     * decides availability; when nothing is selected, a null map makes every cell 2.
     */
    private Map<String,BaseSkuModel> stringBaseSkuModelMap;
    private int parentPosition;
    /**
     * selectId is reset to "-1" on each getView call and overwritten on each tap, so it reflects
     * the last cell that ran; colors holds the tapped bean's label, or null after a deselect.
     */
    private String selectId="",colors;
    public SkuCarNewAdapter(Context context, List<SkuMapBean> skuMapBeanList,int parentPosition){
        inflater = LayoutInflater.from(context);
        this.skuMapBeanList = skuMapBeanList;
        this.parentPosition = parentPosition;
    }

    public void setSelectSkuBeanMap(HashMap<String, SkuMapBean> selectSkuBeanMap) {
        this.selectSkuBeanMap = selectSkuBeanMap;
    }

    public void setStringBaseSkuModelMap(Map<String, BaseSkuModel> stringBaseSkuModelMap) {
        this.stringBaseSkuModelMap = stringBaseSkuModelMap;
    }

    public void setItemClickListener(SkuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return skuMapBeanList!=null?skuMapBeanList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return skuMapBeanList!=null?skuMapBeanList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_sku_, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }

        final SkuMapBean bean = skuMapBeanList.get(position);

        viewHolder.title.setText(bean.getValue());

        // Cleared before the status is computed, so an unselected cell never reports an earlier
        // cell's id.
        selectId = "-1";

        final int status = updateStatus(bean);

        // Status 2 gives the disabled look, and the click handler ignores taps on such cells.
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



        // status is captured when the cell is bound, so a tap acts on the state computed at the
        // last redraw.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(status!=2){
                    // Tapping the bean already stored for this group removes it and sends "-1"
                    // with null colors; any other tap replaces the group's entry.
                    if(selectSkuBeanMap.get(""+parentPosition)!=null && selectSkuBeanMap.get(""+parentPosition).getId().equals(bean.getId())){
                        selectSkuBeanMap.remove(""+parentPosition);
                        selectId = "-1";
                        colors = null;
                    }else{
                        selectSkuBeanMap.put(""+parentPosition,bean);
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

        BaseSkuModel baseSkuModel = null;
        if(stringBaseSkuModelMap!=null){
            baseSkuModel = stringBaseSkuModelMap.get(""+bean.getId());
        }

        // A positive-stock model for the bean's own id lets it show as selected when any entry of
        // the selection map has the same id; without such a model it starts as 2.
        if(baseSkuModel!=null && baseSkuModel.getStock()>0){
            if(selectSkuBeanMap.size()>0){
                Set<Map.Entry<String,SkuMapBean>> set= selectSkuBeanMap.entrySet();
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
        // While anything is selected, the final status comes from the combined key of this bean
        // and the current selection.
        if(selectSkuBeanMap.size()!=0){
            List<SkuMapBean> cacheSelected = new ArrayList<>();
            cacheSelected.add(bean);

            Set<String> mapSet = selectSkuBeanMap.keySet();
            Iterator<String> it = mapSet.iterator();
            while (it.hasNext()) {
                String key = it.next();
                cacheSelected.add(selectSkuBeanMap.get(key));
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

            // cacheSelected always holds at least the bean, so cutting the trailing ';' never
            // meets an empty buffer.
            StringBuffer buffer = new StringBuffer();
            for(SkuMapBean selectedEntity : cacheSelected) {
                buffer.append(selectedEntity.getId() + ";");
            }

            // A missing or out-of-stock combination gives 2; otherwise 1 is kept only if the first
            // check set it, and everything else, including an earlier 2, becomes 0.
            if(stringBaseSkuModelMap.get(buffer.substring(0,buffer.length()-1))!=null && stringBaseSkuModelMap.get(buffer.substring(0,buffer.length()-1)).getStock()>0){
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



    /**
     * Caches a cell's title and background layout on the view's tag so recycled cells skip
     * findViewById.
     */
    public final static class ViewHolder {
        public TextView title;
        public LinearLayout layout;
    }
}
