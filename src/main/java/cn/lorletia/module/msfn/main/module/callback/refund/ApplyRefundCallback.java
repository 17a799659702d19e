/*
 * Reports a refund application result: success with no data, failure with an error message.
 */
package cn.lorletia.module.msfn.main.module.callback.refund;

public interface ApplyRefundCallback {

    void onApplyRefundSuc();

    void onApplyRefundFail(String errMessage);
}
