/*
 * Offers a fixed two-row choice of whether the goods were received, with ids 0 and 1, in a list
 * 150 dp high.
 */
package cn.lorletia.module.msfn.main.ui.returns.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;

import cn.lorletia.module.msfn.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsStatusDialog extends BaseListDialog {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setCustomTitle(getString(R.string.choose_goods_status));
        setData();
        // Converts 150 dp to pixels for the screen's density; for example, a density of 2.0 gives
        // 300 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        updateListViewHeight(height);
        return dialog;
    }
    private void setData() {
        List<BaseItem> list = new ArrayList<>();
        list.add(new BaseItem(0, "已收到货"));
        list.add(new BaseItem(1, "未收到货"));
        updateItemList(list);
    }
}
