/*
 * Shows a product's property name/value pairs as a list in a full-width dialog anchored to the
 * bottom of the screen. onCreateDialog builds and styles the window and attaches a ListAdapter to
 * the ListView. setDate then reads a serialized ArrayList from the fragment arguments under
 * "pro_detail_property_list" and passes it to the adapter, which tells the list to redraw. The
 * list has to be placed in the arguments before the dialog is created; without arguments the list
 * stays empty. Rows reuse their views through a Holder kept in each row's tag.
 */
package cn.lorletia.module.msfn.main.ui.product.dialog;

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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductPropertyVOsBean;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecificationDialog extends DialogFragment {
    private ArrayList<ProductPropertyVOsBean> propertyArrayList;
    protected ListAdapter listAdapter;
    protected ListView listView;

    /**
     * onCreateDialog初始化dialog样式和内容
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.bottom_dialog);
        // The title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题
        dialog.setContentView(R.layout.dialog_product_property);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // This writes to the same attributes object that is fetched again just below and passed
        // back through setAttributes.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_anim;  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity combined with a MATCH_PARENT width makes the dialog a sheet that spans
        // the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        lp.alpha = 1.0f;
        window.setAttributes(lp);
        listView = (ListView) dialog.findViewById(R.id.lv_values);
        // The adapter is attached before setDate runs, so the notifyDataSetChanged call in
        // setItemList reaches a list that is already bound.
        listAdapter = new ListAdapter(getContext());
        listView.setAdapter(listAdapter);
        setDate();

        return dialog;
    }


    /**
     * Reads the property list from the arguments. If there are no arguments, nothing changes. If
     * the key is absent, getSerializable gives null, setItemList accepts it, and getCount treats
     * the list as empty.
     */
    private void setDate() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            propertyArrayList = (ArrayList<ProductPropertyVOsBean>) mBundle.getSerializable("pro_detail_property_list");
            listAdapter.setItemList(propertyArrayList);
        }
    }

    /**
     * Keeps a reference to the list it is given rather than a copy, and maps each entry to one row
     * showing its name and value.
     */
    public static class ListAdapter extends BaseAdapter {

        private List<ProductPropertyVOsBean> itemList;
        private Context context;

        public ListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the backing list, then notifies the ListView so it asks again for the count and
         * the rows.
         */
        public void setItemList(List<ProductPropertyVOsBean> items) {
            this.itemList = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null instead of throwing; on a three-item list,
            // positions -1 and 3 both give null.
            return itemList != null && position >= 0 && position < itemList.size() ? itemList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position, so it changes whenever entries shift.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row is inflated only when there is no view to recycle or the recycled view
            // carries no Holder tag.
            if (convertView == null || convertView.getTag() == null) {
                holder = new Holder();
                LayoutInflater factory = LayoutInflater.from(context);
                convertView = factory.inflate(R.layout.view_product_specification, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            ProductPropertyVOsBean baseItem = (ProductPropertyVOsBean) getItem(position);
            // When getItem returns null, the row's text views keep whatever they showed before.
            if (baseItem != null) {
                holder.nameView.setText(baseItem.getName());
                holder.valueView.setText(baseItem.getValue());
            }

            return convertView;
        }
    }

    /**
     * Caches a row's two text views so that recycled rows skip findViewById.
     */
    public static class Holder {
        TextView nameView;
        TextView valueView;

    }
}
