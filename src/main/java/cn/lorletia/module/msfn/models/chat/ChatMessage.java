/*
 * Models one chat message, or one row of the conversation list, as a mutable bean filled through
 * setters and passed between screens by serialization. The int field type picks the kind of entry,
 * msgType and filePath give the form of the content, and msgState gives delivery progress.
 * isImageMsg decides whether a message is an image from the file path alone and ignores msgType.
 */
package cn.lorletia.module.msfn.models.chat;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 一条聊天消息，也用作会话列表中的一项。
 * type: 0 发送，1 接收，2 时间，3 客服提示，4 商品卡片。msgType: 1 文字，2 图片。
 * msgState: 1 已发送，2 发送失败，3 发送中。A message with a file path is an image message;
 * the path is local until the upload replaces it with the image URL.
 * Serializable: it travels as the "chatMessage.key" extra.
 */
public class ChatMessage implements Serializable {
    /**
     * A fixed serial version lets an instance sent as an extra deserialize on the receiving
     * screen, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String msgId;
    private String hxMsgId;
    private String chatJid;
    private String sendId;
    private String toId;
    private String name;
    private String image;
    private String client;
    private String msgContent;
    /**
     * This field also marks image messages: any non-empty value makes isImageMsg true, whether it
     * still holds the local path or already holds the uploaded URL.
     */
    private String filePath;
    private String date;
    private String sendTime;
    private int type;
    private int msgType;
    private int msgState;
    private int isRead;
    private int resourceId;
    private int resourceType;
    private boolean enterFirstChat; // 是否是进入当天第一次聊天
    private boolean enterDayFirstChat; // 是否是每个门店当天第一次聊

    /**
     * Decided by filePath only: a message with msgType 1 and a path set still counts as an image,
     * and a null or "" path counts as text.
     */
    public boolean isImageMsg() {
        return !TextUtils.isEmpty(filePath);
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setHxMsgId(String hxMsgId) {
        this.hxMsgId = hxMsgId;
    }

    public String getChatJid() {
        return chatJid;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgState() {
        return msgState;
    }

    /**
     * States are plain ints with no range check, so a value outside 1 to 3 is stored as given.
     */
    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public boolean isEnterFirstChat() {
        return enterFirstChat;
    }

    public void setEnterFirstChat(boolean enterFirstChat) {
        this.enterFirstChat = enterFirstChat;
    }

    public boolean isEnterDayFirstChat() {
        return enterDayFirstChat;
    }

    public void setEnterDayFirstChat(boolean enterDayFirstChat) {
        this.enterDayFirstChat = enterDayFirstChat;
    }
}
