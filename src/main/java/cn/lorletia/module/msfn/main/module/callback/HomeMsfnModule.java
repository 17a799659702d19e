/*
 * Two no-argument hooks signalling whether posting a message succeeded or failed.
 */
package cn.lorletia.module.msfn.main.module.callback;

public interface HomeMsfnModule {

    public void onPostMsgSuc();

    public void onPostMsgFail();
}
