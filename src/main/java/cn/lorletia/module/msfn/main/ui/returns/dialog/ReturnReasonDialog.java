/*
 * Lists return reasons in a list 200 dp high. It uses baseItemList when that is set, and otherwise
 * fetches the reasons from the refund module and turns each one into a BaseItem of its id and
 * text. A failed fetch leaves the list empty.
 */
package cn.lorletia.module.msfn.main.ui.returns.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.entity.returns.RefundReason;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.refund.RefundReasonsCallback;

import java.util.ArrayList;
import java.util.List;

public class ReturnReasonDialog extends BaseListDialog {
   List<BaseItem> baseItemList = null;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setCustomTitle(getString(R.string.choose_retuen_reason));
        setData();
        // 200 dp in pixels, for example 400 px at a density of 2.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        updateListViewHeight(height);
        return dialog;
    }
    private void setData() {
        // A non-null baseItemList skips the network request. The callback's list is a local
        // variable that shadows this field, so the field stays unchanged.
        if (baseItemList != null) {
            updateItemList(baseItemList);
        } else {
            AppModule.INSTANCE.refundModule().refundReasonsGetReq(new RefundReasonsCallback(){
                @Override
                public void onRefundReasonsSuc(List<RefundReason> refundReasonList) {
                    List<BaseItem>  baseItemList = new ArrayList<>();
                    for (RefundReason refundReason : refundReasonList) {
                        baseItemList.add(new BaseItem(refundReason.getId(), refundReason.getRefundReason()));
                    }
                    updateItemList(baseItemList);
                }
                @Override
                public void onRefundReasonsFail() {
                }
            });
        }
    }
}
