package cn.lorletia.module.msfn.main.chat.callback;

import cn.lorletia.module.msfn.models.chat.ChatMessage;

/**
 *  重新发送消息
 */
public interface SendMsgCallback {
    /**
     * 重新发送消息
     * @param chatMessage
     */
    void onReSendMsg(ChatMessage chatMessage);

    /**
     * 查看商品详情
     */
    void onProductClick();
}
