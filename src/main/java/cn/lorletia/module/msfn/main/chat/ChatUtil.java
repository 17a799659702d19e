/*
 * Static helpers for chat accounts. They read the current account from AppModule's ease module and
 * strip the server part from a JID. They also resend messages stored in the local chat database on
 * a background thread, deleting each stored row once the server confirms it.
 */
package cn.lorletia.module.msfn.main.chat;

import android.content.Context;
import android.text.TextUtils;

import cn.lorletia.module.msfn.main.chat.db.ChatDbManager;
import cn.lorletia.module.msfn.main.entity.chat.ChatDbMsg;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.chat.PostMsgCallback;

import java.util.List;

/**
 * 聊天账号的工具方法
 */
public class ChatUtil {

    /**
     * 当前用户的聊天账号
     */
    public static String getChatJid(Context context) {
        return AppModule.INSTANCE.easeModule().getChatAccount();
    }

    /**
     * 去掉账号里 "@" 之后的服务器部分，如 "abc@im.example/res" 得到 "abc"
     */
    public static String getJid(String jid) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(jid)) {
            return jid;
        }
        int index = jid.indexOf("@");
        // Without "@" the whole string is kept, so "abc/res" stays "abc/res".
        if (index != -1) {
            jid = jid.substring(0, index);
        }
        return jid;
    }

    /**
     * 把本地数据库里未发送成功的消息提交到服务器，成功的从数据库删除
     */
    public static void postDbMessage(final Context context) {
        // The database read runs off the calling thread, and every stored message is posted
        // without waiting for the others; each reports back through its own callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ChatDbManager chatDbManager = new ChatDbManager(context);
                List<ChatDbMsg> chatDbMsgs = chatDbManager.getChatDbList();
                if (null != chatDbMsgs) {
                    for (final ChatDbMsg chatDbMsg : chatDbMsgs) {
                        AppModule.INSTANCE.easeModule().postSaveMsgReq(chatDbMsg.getSendUser(), chatDbMsg.getToUser(), chatDbMsg.getSendMsg(),
                                chatDbMsg.getMsgType(), chatDbMsg.getTimeStamp(), new PostMsgCallback() {
                                    @Override
                                    public void onPostMsgSuc() {
                                        // Only a confirmed message is removed; a failed one stays
                                        // in the database and is sent again on the next call.
                                        chatDbManager.deleteHistory(chatDbMsg.getMsgId());
                                    }

                                    @Override
                                    public void onPostMsgFail() {
                                    }
                                });
                    }
                }
            }
        }).start();
    }
}
