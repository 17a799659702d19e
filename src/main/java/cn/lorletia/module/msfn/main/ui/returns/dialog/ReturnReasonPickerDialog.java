/*
 * Fills the picker with five fixed return-reason strings. The position the listener receives
 * follows this order, 0 for the first through 4 for the last.
 */
package cn.lorletia.module.msfn.main.ui.returns.dialog;

import android.app.Dialog;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ReturnReasonPickerDialog extends BasePickerDialog {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
       Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Runs after super, so the picker view exists; otherwise setDataList would drop the list.
        setData();
        return dialog;
    }
    private void setData() {
        List<String> list = new ArrayList<>();
        list.add("不想要/不喜欢");
        list.add("商品质量问题");
        list.add("卖家错发/漏发/少件");
        list.add("商品与描述不符");
        list.add("发票问题");
        setDataList(list);
    }
}
