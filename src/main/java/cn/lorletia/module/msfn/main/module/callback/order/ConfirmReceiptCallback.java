/*
 * Confirming receipt: success carries nothing, failure carries an error message.
 */
package cn.lorletia.module.msfn.main.module.callback.order;

public interface ConfirmReceiptCallback {

    public void onConfirmReceiptSuc();

    public void onConfirmReceiptFail(String message);
}
