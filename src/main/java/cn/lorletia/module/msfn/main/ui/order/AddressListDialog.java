/*
 * Shows a bottom-sheet list that walks through province, city and district using one ListView and
 * one AreaAdapter, swapping the adapter's list and the title at each level. onAreaClick picks the
 * next level from the clicked item's type and keeps the chosen province and city in fields.
 * finishPick reports the codes and names to the listener and closes the dialog. setData must be
 * called before the dialog is created, since onCreateDialog shows the current province list at
 * once.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.address.Area;
import cn.lorletia.module.msfn.main.entity.address.City;
import cn.lorletia.module.msfn.main.entity.address.County;
import cn.lorletia.module.msfn.main.entity.address.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择：依次选省、市、区县，选完后把三级的编码和名称交给 ListClickListener
 */
public class AddressListDialog<T> extends DialogFragment {

    private TextView titleView;
    private AreaAdapter adapter;
    /**
     * Starts empty, so a dialog shown without setData lists nothing; setData ignores null and
     * keeps the previous list.
     */
    private List<Province> data = new ArrayList<>();
    private ListClickListener listClickListener;

    /**
     * Set by the province and city taps in onAreaClick and read by finishPick.
     */
    private Province province;
    private City city;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built as a bottom sheet with no title, full width and pinned to the bottom, and a touch
        // outside closes it.
        Dialog dialog = new Dialog(getActivity(), R.style.bottom_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_choose);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        titleView = (TextView) dialog.findViewById(R.id.tv_choose_desc);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not throw if the host's state has already been
                // saved.
                dismissAllowingStateLoss();
            }
        });
        ListView listView = (ListView) dialog.findViewById(R.id.ls_logistics_brand);
        adapter = new AreaAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the Area at that row, and its runtime type decides the next
                // step.
                onAreaClick(adapter.getItem(position));
            }
        });
        showProvinces();
        return dialog;
    }

    private void showProvinces() {
        titleView.setText("请选择省份");
        adapter.setItemList(data);
    }

    /**
     * 选了省就列出市，选了市就列出区县；下一级为空时就以当前选择结束
     */
    private void onAreaClick(Area area) {
        if (area instanceof Province) {
            province = (Province) area;
            List<City> cities = province.getCities();
            // A province with no cities ends the pick at once, with empty city and district
            // values.
            if (cities == null || cities.isEmpty()) {
                finishPick(null, null);
            } else {
                titleView.setText("请选择城市");
                adapter.setItemList(cities);
            }
        } else if (area instanceof City) {
            city = (City) area;
            List<County> counties = city.getDistricts();
            // A city without districts ends the pick with that city's code and name and empty
            // district values.
            if (counties == null || counties.isEmpty()) {
                finishPick(city, null);
            } else {
                titleView.setText("请选择区县");
                adapter.setItemList(counties);
            }
        } else if (area instanceof County) {
            // Uses the city field from the earlier tap, since a county row only shows after a city
            // was picked.
            finishPick(city, (County) area);
        }
    }

    private void finishPick(City city, County county) {
        if (listClickListener != null) {
            // province is set here on every path, since each call comes after a province tap.
            String provinceCode = province.getAdcode();
            String cityCode = city != null ? city.getAdcode() : "";
            String districtCode = county != null ? county.getAdcode() : "";
            // Nine arguments: the three adcodes, the three names, then the same three adcodes
            // again in city, province, district order.
            listClickListener.onLogisticsClick(provinceCode, cityCode, districtCode,
                    province.getName(), city != null ? city.getName() : "", county != null ? county.getName() : "",
                    cityCode, provinceCode, districtCode);
        }
        // Closes even when no listener is set, so the pick is then lost.
        dismissAllowingStateLoss();
    }

    public void setData(List<Province> data) {
        if (data != null) {
            this.data = data;
        }
    }

    public void setListItemClickListener(ListClickListener listClickListener) {
        this.listClickListener = listClickListener;
    }

    public interface ListClickListener {
        void onLogisticsClick(String provinceId, String cityId, String countyId, String province, String city,
                              String county, String cityCode, String provinceCode, String districtCode);
    }

    static class AreaAdapter extends BaseAdapter {
        private Context context;
        /**
         * Holds provinces, cities or counties alike. It is null until the first setItemList, and
         * getCount reports 0 until then.
         */
        private List<? extends Area> itemList;

        AreaAdapter(Context context) {
            this.context = context;
        }

        void setItemList(List<? extends Area> itemList) {
            this.itemList = itemList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public Area getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given and looks up tv_name on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_logistics_name, parent, false);
            }
            TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
            nameView.setText(getItem(position).getName());
            return convertView;
        }
    }
}
