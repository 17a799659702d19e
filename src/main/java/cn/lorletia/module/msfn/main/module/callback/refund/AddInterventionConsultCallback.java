/*
 * Reports the result of adding a consultation reply: success with no data, or failure with a
 * message.
 */
package cn.lorletia.module.msfn.main.module.callback.refund;

public interface AddInterventionConsultCallback {
    void onAddConsultSuc();

    void onAddConsultFail(String message);
}
