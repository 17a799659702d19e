/*
 * Callback for a row tap in a BaseListDialog, given the row's position.
 */
package cn.lorletia.module.msfn.main.ui.returns.dialog;

public interface ListClickListener {
    void onLogisticsClick(int position);
}
