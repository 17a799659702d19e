/*
 * A single hook that receives a batch of received EMMessage objects.
 */
package cn.lorletia.module.msfn.main.module.callback.chat;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface ReceivedMsgCallback {

    public void onMessageReceivedOK(List<EMMessage> messageList);
}
