/*
 * Holds one chat message record: id, type, content, sender and receiver accounts, send time and
 * read flag.
 */
package cn.lorletia.module.msfn.models.chat;

public class MessageHistory {
	private int id;
	private int msgType;           // 消息类型
	private String msgContent;    // 消息内容/图片url
	private String sendAccounts;  // 发信人账号
	private String receiverAccounts; // 收信人账号
	private String sendTime;        // 发信时间
	private int isRead;             // 是否已读
}
