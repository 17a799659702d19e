/*
 * Delivers an OrderRefundAmount on success; the failure call carries no reason, so receivers
 * cannot tell error kinds apart.
 */
package cn.lorletia.module.msfn.main.module.callback.refund;

import cn.lorletia.module.msfn.main.entity.returns.OrderRefundAmount;

public interface RefundAmountCallback {
    void onRefundAmountSuc(OrderRefundAmount orderRefundAmount);

    void onRefundAmountFail();
}
