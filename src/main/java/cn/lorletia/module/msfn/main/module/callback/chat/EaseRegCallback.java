/*
 * Registration outcome; only failure carries data, as an error message.
 */
package cn.lorletia.module.msfn.main.module.callback.chat;

public interface EaseRegCallback {

    public void onRegisterSuc();

    public void onRegisterFail(String eMessage);
}
