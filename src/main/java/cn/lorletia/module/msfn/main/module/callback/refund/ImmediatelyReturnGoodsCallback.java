/*
 * Reports the result of adding return-goods information: a no-argument success, or a failure with
 * its message.
 */
package cn.lorletia.module.msfn.main.module.callback.refund;

public interface ImmediatelyReturnGoodsCallback {
    void onImmediatelyReturnGoodsSuc();

    void onImmediatelyReturnGoodsFail(String message);
}
