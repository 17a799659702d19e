/*
 * Every field is set once in the constructor and only getters follow, so changing a stored message
 * means building a new instance. The fields are the message id, the receiver, the sender, the
 * text, a type code and a timestamp.
 */
package cn.lorletia.module.msfn.main.entity.chat;

/**
 * A chat message kept in the local chat database until the server has saved it.
 */
public class ChatDbMsg {
    private String msgId;
    private String toUser;
    private String sendUser;
    private String sendMsg;
    private int msgType;
    /**
     * A boxed Long, so it may be null. Unboxing a null value into a long throws
     * NullPointerException.
     */
    private Long timeStamp;

    public ChatDbMsg(String msgId, String toUser, String sendUser, String sendMsg, int msgType, Long timeStamp) {
        this.msgId = msgId;
        this.toUser = toUser;
        this.sendUser = sendUser;
        this.sendMsg = sendMsg;
        this.msgType = msgType;
        this.timeStamp = timeStamp;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getToUser() {
        return toUser;
    }

    public String getSendUser() {
        return sendUser;
    }

    public String getSendMsg() {
        return sendMsg;
    }

    public int getMsgType() {
        return msgType;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }
}
