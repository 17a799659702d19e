/*
 * Mirrors HomeMsfnModule: no-argument hooks for message post success or failure.
 */
package cn.lorletia.module.msfn.main.module.callback.chat;

public interface PostMsgCallback {

    public void onPostMsgSuc();

    public void onPostMsgFail();
}
