/*
 * Offers a fixed two-row choice of return type, refund only (id 0) or return with refund (id 1),
 * in a list 150 dp high.
 */
package cn.lorletia.module.msfn.main.ui.returns.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;

import cn.lorletia.module.msfn.R;

import java.util.ArrayList;
import java.util.List;

public class ReturnTypeDialog   extends BaseListDialog {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setCustomTitle(getString(R.string.choose_retuen_type));
        // Runs after super so the adapter exists; otherwise updateItemList would drop the list.
        setData();
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        updateListViewHeight(height);
        return dialog;
    }

    private void setData() {
        List<BaseItem> list = new ArrayList<>();
        list.add(new BaseItem(0, "仅退款"));
        list.add(new BaseItem(1, "退货退款"));
        updateItemList(list);
    }
}
