/*
 * Delivers a RefundDetail on success; failure has no arguments and no message.
 */
package cn.lorletia.module.msfn.main.module.callback.refund;

import cn.lorletia.module.msfn.main.entity.returns.RefundDetail;

public interface RefundDetailCallback {
    void onRefundDetailSuc(RefundDetail refundDetail);

    void onRefundDetailFail();
}
