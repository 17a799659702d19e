/*
 * Carries the fields of one chat message before it is written out as JSON. These are the message
 * ids, the sender and receiver, the text, a type code, an optional linked resource and two
 * first-chat flags. Plain accessors store values unchanged. The two resource fields are the only
 * ones whose defaults are not zero, false or null.
 */
package cn.lorletia.module.msfn.main.entity.chat;

/**
 * The content of one chat message as MsgJsonUtils.chatContentJson writes it. sendTime is a
 * numeric string (milliseconds). resourceId and resourceType stay -1, and so are left out of the
 * JSON, unless a product message sets them.
 */
public class ChatContent {
    private String hxMsgId;
    /**
     * For example, String.valueOf(System.currentTimeMillis()). Parse it with Long.parseLong before
     * comparing two times, because string order differs from numeric order when lengths differ.
     */
    private String sendTime;
    private String sendId;
    private String toId;
    private String msgContent;
    private int msgType;
    /**
     * -1 is the marker for no resource, so a real id of -1 could not be told apart from no
     * resource at all.
     */
    private int resourceId = -1;
    private int resourceType = -1;
    /**
     * Both flags default to false, so a message counts as a first chat only when a caller sets one
     * of them.
     */
    private boolean enterFirstChat;
    private boolean enterDayFirstChat;

    public String getHxMsgId() {
        return hxMsgId;
    }

    public void setHxMsgId(String hxMsgId) {
        this.hxMsgId = hxMsgId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendId() {
        return sendId;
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

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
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
