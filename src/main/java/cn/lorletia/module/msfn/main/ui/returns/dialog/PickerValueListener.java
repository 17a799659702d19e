/*
 * Callback for confirming a BasePickerDialog, given the chosen position and its string.
 */
package cn.lorletia.module.msfn.main.ui.returns.dialog;

public interface PickerValueListener {
    void onPickerSelect(int position, String value);
}
