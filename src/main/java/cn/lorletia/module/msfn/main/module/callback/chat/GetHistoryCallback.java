/*
 * Delivers chat history as a ChatMessage list with its conversation id; failure passes nothing.
 */
package cn.lorletia.module.msfn.main.module.callback.chat;

import cn.lorletia.module.msfn.models.chat.ChatMessage;

import java.util.List;

public interface GetHistoryCallback {

    public void onGetHistorySuc(String conversationId, List<ChatMessage> chatHisList);

    public void onGetHistoryFail();
}
