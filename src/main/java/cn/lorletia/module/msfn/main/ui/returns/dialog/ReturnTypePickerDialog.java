/*
 * Fills the picker with the two return types as strings, so the listener receives position 0 or 1
 * along with the matching text.
 */
package cn.lorletia.module.msfn.main.ui.returns.dialog;

import android.app.Dialog;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ReturnTypePickerDialog extends BasePickerDialog {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
       Dialog dialog = super.onCreateDialog(savedInstanceState);
        setData();
        return dialog;
    }
    private void setData() {
        List<String> list = new ArrayList<>();
        list.add("仅退款");
        list.add("退货退款");
        setDataList(list);
    }
}
