/*
 * Backs a list of retail stores. setData swaps in a new list and redraws, and getView inflates or
 * reuses a row, filling its name, address and distance. Each row caches its views in a holder kept
 * in the row's tag. Tapping a row posts event code 5 with the store id and copies that id into the
 * static ZcodeApplication.storeId. It then opens RetailStoreOrderDownActivity with the store name
 * and address in a Bundle.
 */
package cn.lorletia.module.msfn.main.ui.retailStore.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.entity.retailStore.RetailStoreListBean;
import cn.lorletia.module.msfn.main.ui.retailStore.activity.RetailStoreOrderDownActivity;
import cn.lorletia.module.msfn.utils.ebentbus.Event;
import cn.lorletia.module.msfn.utils.ebentbus.EventBusUtils;

import java.util.List;

public class RetailStoreAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays null until setData is called; every read below checks for null first, so an adapter
     * with no data shows zero rows.
     */
    private List<RetailStoreListBean> RetailStoreBaseList;
    private Handler handler1;
    private int itemPostition;

    public RetailStoreAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.handler1 = new Handler();

    }

    /*
     * 刷新数据data;
     */
    public void setData(List<RetailStoreListBean> retailStorePageData) {
        // Keeps the caller's list reference rather than a copy. Later changes to that list show
        // only after another notifyDataSetChanged.
        this.RetailStoreBaseList = retailStorePageData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return RetailStoreBaseList != null ? RetailStoreBaseList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no list or the position is at or past its end; for example,
        // position 3 on a 3-item list gives null.
        return RetailStoreBaseList != null && RetailStoreBaseList.size() > position ? RetailStoreBaseList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RetailStoreHolder retailStoreHolder = null;
        // A recycled view without a holder tag is treated like a missing view and inflated fresh,
        // so the cast in the else branch always finds a RetailStoreHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.item_retail_store_list, null);
            retailStoreHolder = new RetailStoreHolder();
            retailStoreHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_retail_store_item);
            retailStoreHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_retail_store_title);
            retailStoreHolder.tvIsBuy = (TextView) convertView.findViewById(R.id.tv_retail_store_isbuy);
            retailStoreHolder.tvDistance = (TextView) convertView.findViewById(R.id.tv_retail_store_distance);
            retailStoreHolder.tvCity = (TextView) convertView.findViewById(R.id.tv_retail_store_city);
            retailStoreHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_retail_store_address);
            // Storing the holder in the tag lets later binds of this row skip the findViewById
            // lookups.
            convertView.setTag(retailStoreHolder);
        } else {

            retailStoreHolder = (RetailStoreHolder) convertView.getTag();
        }

        // The text fields are refreshed only when the list has items; the distance is shown as the
        // bean returns it.
        if (RetailStoreBaseList != null && RetailStoreBaseList.size() > 0) {
            retailStoreHolder.tvTitle.setText(RetailStoreBaseList.get(position).getStoreName());
            retailStoreHolder.tvAddress.setText(RetailStoreBaseList.get(position).getAddress());
            retailStoreHolder.tvDistance.setText(RetailStoreBaseList.get(position).getDistance());

        }
        // The listener is replaced on every bind, so a recycled row always captures the position
        // it is currently showing.
        retailStoreHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // The list is read when the click happens, not when the row was bound. If setData
                // swapped lists in between, the position indexes into the new list.
                bundle.putString("storeName", RetailStoreBaseList.get(position).getStoreName());
                bundle.putString("address", RetailStoreBaseList.get(position).getAddress());
                // The event goes out and the static store id is set before the next screen opens,
                // so both are in place when that activity starts.
                EventBusUtils.sendEvent(new Event(5, RetailStoreBaseList.get(position).getStoreId()));
                ZcodeApplication.storeId=RetailStoreBaseList.get(position).getStoreId();
                UIHelper.openNewActivity(context, RetailStoreOrderDownActivity.class, bundle);


            }
        });

        return convertView;

    }

    public class RetailStoreHolder {
        LinearLayout ll_item;
        TextView tvTitle;//店铺名称
        TextView tvIsBuy;//能否购买
        TextView tvDistance;//距离
        TextView tvCity;
        TextView tvAddress;//详细地址


    }

}
