/*
 * Lists logistics companies fetched through the refund module, turning each one into a BaseItem of
 * its id and name. The list is empty when the dialog opens and fills in when the success callback
 * arrives; a failed fetch leaves it empty. No height is set, so the ListView keeps the height from
 * its layout.
 */
package cn.lorletia.module.msfn.main.ui.returns.dialog;

import android.app.Dialog;
import android.os.Bundle;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.returns.LogisticsCompany;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.refund.LogisticsCompanyCallback;

import java.util.ArrayList;
import java.util.List;

public class ChooseLogisticsDialog extends BaseListDialog {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // super has to run first so that the title view and the adapter exist for setCustomTitle
        // and the callback.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setCustomTitle(getString(R.string.choose_logistics_desc));
        setData();
        return dialog;
    }
    private void setData() {
       AppModule.INSTANCE.refundModule().getLogisticsCompany(new LogisticsCompanyCallback(){
            @Override
            public void onLogisticsCompanySuc(List<LogisticsCompany> logisticsCompanyList) {
                List<BaseItem>  list = new ArrayList<>();
                for (LogisticsCompany logisticsCompany : logisticsCompanyList) {
                    list.add(new BaseItem(logisticsCompany.getId(), logisticsCompany.getLogisticsCompanyName()));
                }
                // Handing the list to the adapter notifies the ListView, which redraws with the
                // fetched rows.
                listAdapter.setItemList(list);
            }
            @Override
            public void onLogisticsCompanyFail(String msg) {
            }
        });
    }
}
