/*
 * Success passes conversation id, session id and last message; failure passes a code and text.
 */
package cn.lorletia.module.msfn.main.module.callback.chat;

public interface SendChatMsgCallback {

    public void onSendMsgSuc(String conversationId, String sessionId, String lastMessage);

    public void onSendMsgFail(int code, String msg);
}
