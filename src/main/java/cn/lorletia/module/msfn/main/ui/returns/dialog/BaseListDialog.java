/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding a title, a close button
 * and a single-choice list of BaseItem names, which subclasses fill in. onCreateDialog builds the
 * window, the view references and the ListAdapter. setCustomTitle, updateItemList and
 * updateListViewHeight therefore only work when called from or after it, as each subclass does
 * after calling super. Tapping a row reports its position to the registered ListClickListener and
 * then dismisses the dialog. Callers map that position back to an item through getItemByIndex or
 * getNameByIndex.
 */
package cn.lorletia.module.msfn.main.ui.returns.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import java.util.List;

public class BaseListDialog extends DialogFragment {
    private TextView titleView;
    protected ListView listView;
    protected ListAdapter listAdapter;
    /**
     * Optional; when null, tapping a row only dismisses the dialog.
     */
    protected ListClickListener listClickListener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new  Dialog(getActivity(), R.style.bottom_dialog);
        // FEATURE_NO_TITLE has to be requested before setContentView adds the content, or the
        // window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_choose);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_anim;  //设置窗口弹出动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;  //此处可以设置dialog显示的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度
        lp.alpha = 1.0f;     //透明度
        // setAttributes pushes the edited gravity, width and alpha back to the window so that they
        // take effect.
        window.setAttributes(lp);
        titleView = (TextView) dialog.findViewById(R.id.tv_choose_desc);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss still closes the dialog after the host has saved its
                // state, where dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        listView = (ListView) dialog.findViewById(R.id.ls_logistics_brand);
        // A new adapter starts empty, with getCount returning 0, until updateItemList or a
        // subclass supplies rows.
        listAdapter = new ListAdapter(getContext());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before the dialog dismisses, so it can still look up the
                // tapped item by position through this dialog's adapter.
                if (listClickListener != null) {
                    listClickListener.onLogisticsClick(position);
                }
                dismissAllowingStateLoss();
            }
        });
        return dialog;
    }
    /**
     * Writes the height in pixels into the ListView's current layout params; subclasses convert dp
     * to pixels first. It does nothing before onCreateDialog, because listView is still null then.
     */
    protected void updateListViewHeight(int height) {
        if (listView != null) {
            ViewGroup.LayoutParams layoutParams =  listView.getLayoutParams();
            layoutParams.height = height;
        }
    }
    public void setListItemClickListener(ListClickListener logisticsClickListener) {
        this.listClickListener = logisticsClickListener;
    }
    /**
     * Hands the adapter the caller's list reference, not a copy, and refreshes the rows. It is
     * ignored before onCreateDialog creates the adapter.
     */
    protected void updateItemList(List<BaseItem> itemList) {
        if (listAdapter != null) {
            listAdapter.setItemList(itemList);
        }
    }
    /**
     * Requires onCreateDialog to have run, because titleView is only assigned there.
     */
    protected void  setCustomTitle(String title) {
        titleView.setText(title);
    }
    /**
     * Returns an empty string when there is no adapter or pos is out of range, for example pos -1
     * or pos equal to the item count.
     */
    public String getNameByIndex(int pos) {
        String name = "";
        if (listAdapter != null) {
            BaseItem baseItem = (BaseItem)listAdapter.getItem(pos);
            if (baseItem != null) {
                name = baseItem.name;
            }
        }
        return name;
    }
    /**
     * Returns null when there is no adapter or pos is out of range; getBaseItemByIndex gives
     * exactly the same result.
     */
    public BaseItem getItemByIndex(int pos) {
        return (listAdapter != null ? (BaseItem)listAdapter.getItem(pos) : null);
    }
    public BaseItem getBaseItemByIndex(int pos) {
        return (listAdapter != null ? (BaseItem)listAdapter.getItem(pos) : null);
    }
    /**
     * Stored in each row's tag so that a recycled row can reuse its TextView without calling
     * findViewById again.
     */
    static public class Holder {
        TextView nameView;
    }
    /**
     * Serves the BaseItem list as rows that show only each item's name; a null list counts as
     * empty.
     */
    static  public class ListAdapter extends BaseAdapter {
        private Context context;
        private List<BaseItem> itemList;
        public ListAdapter(Context context) {
            this.context = context;
        }
        public void setItemList(List<BaseItem> itemList) {
            this.itemList = itemList;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return (itemList != null ? itemList.size() : 0);
        }
        @Override
        public Object getItem(int position) {
            // Because of the range check, out-of-range positions return null instead of throwing,
            // and getNameByIndex and getItemByIndex rely on that.
            return (itemList != null && position >= 0 && position < itemList.size() ? itemList.get(position) : null);
        }
        @Override
        public long getItemId(int position) {
            // The row id is just the position, not BaseItem's own id.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Reuses a recycled row only if it carries a Holder tag; otherwise it inflates a new
            // row and tags it.
            if (convertView == null || convertView.getTag() == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.view_logistics_name, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            BaseItem baseItem = (BaseItem) getItem(position);
            if (baseItem != null) {
                holder.nameView.setText(baseItem.name);
            }
            return convertView;
        }
    }
}
