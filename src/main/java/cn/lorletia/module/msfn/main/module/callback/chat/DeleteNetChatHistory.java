/*
 * Deleting server chat history: both outcomes pass the conversation id.
 */
package cn.lorletia.module.msfn.main.module.callback.chat;

public interface DeleteNetChatHistory {

    public void onDeleteNetChatHisSuc(String conversationId);

    public void onDeleteNEtChatHisFail(String conversationId);
}
