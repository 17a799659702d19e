/*
 * Supplies recent conversations as ChatMessage entries; failure passes no details.
 */
package cn.lorletia.module.msfn.main.module.callback.chat;

import cn.lorletia.module.msfn.models.chat.ChatMessage;

import java.util.List;

public interface RecentChatCallback {

    public void onRecentChatSuc(List<ChatMessage> chatList);

    public void onRecentChatFail();
}
