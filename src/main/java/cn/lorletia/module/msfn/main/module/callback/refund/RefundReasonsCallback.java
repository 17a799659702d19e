/*
 * Delivers the list of RefundReason entries on success; failure passes nothing, not even a
 * message.
 */
package cn.lorletia.module.msfn.main.module.callback.refund;

import cn.lorletia.module.msfn.main.entity.returns.RefundReason;

import java.util.List;

public interface RefundReasonsCallback {
    void onRefundReasonsSuc(List<RefundReason> refundReasons);

    void onRefundReasonsFail();
}
