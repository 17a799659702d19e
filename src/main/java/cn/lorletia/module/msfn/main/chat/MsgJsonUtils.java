/*
 * Converts chat messages to and from a JSON string. chatContentJson writes a ChatContent's fields
 * under fixed keys and encodes two flags by key presence. jsonToChatMessage reads the same keys
 * back into a ChatMessage, sets its direction by comparing the sender with the local chat jid, and
 * maps the content by message type.
 */
package cn.lorletia.module.msfn.main.chat;

import android.text.TextUtils;

import cn.lorletia.module.msfn.main.entity.chat.ChatContent;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.models.chat.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgJsonUtils {

    /**
     * 把消息实体类转换为json格式
     */
    public static String chatContentJson(ChatContent cc) {
        // A null message gives an empty string rather than "{}".
        if (null == cc) {
            return "";
        }
        JSONObject jsonObj = new JSONObject();
        try {
            // sendTime must be a decimal number string; otherwise Long.parseLong throws
            // NumberFormatException, which the JSONException catch does not handle. It is written
            // as a number, and the reader gets it back as its digit string through optString.
            long sendTime = Long.parseLong(cc.getSendTime());
            jsonObj.put("hxMsgId", cc.getHxMsgId());
            jsonObj.put("sendAccounts", cc.getSendId());
            jsonObj.put("receiverAccounts", cc.getToId());
            jsonObj.put("msgContent", cc.getMsgContent());
            jsonObj.put("msgType", cc.getMsgType());
            jsonObj.put("sendTime", sendTime);
            // Negative ids and types mean absent and are left out; the reader then gets 0 from
            // optInt.
            if (cc.getResourceId() >= 0) {
                jsonObj.put("resourceId", cc.getResourceId());
            }
            if (cc.getResourceType() >= 0) {
                jsonObj.put("resourceType", cc.getResourceType());
            }
            // Only the presence of these keys matters, since the reader uses has(), so showStore's
            // empty value carries nothing.
            if (cc.isEnterFirstChat()) {
                jsonObj.put("showTime", cc.getSendTime());
            }
            if (cc.isEnterDayFirstChat()) {
                jsonObj.put("showStore", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * 把json格式的消息转换为java实体类
     */
    public static ChatMessage jsonToChatMessage(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ChatMessage cm;
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj != null) {
                // Missing keys read as "" through optString and 0 through optInt, so a partial
                // object still yields a message. chatContentJson never writes clientType, so a
                // round trip gives "".
                String hxMsgId = jsonObj.optString("hxMsgId");
                String sendAccounts = jsonObj.optString("sendAccounts");
                String receiverAccounts = jsonObj.optString("receiverAccounts");
                String msgContent = jsonObj.optString("msgContent");
                int msgType = jsonObj.optInt("msgType");
                String sendTime = jsonObj.optString("sendTime");
                int resourceId = jsonObj.optInt("resourceId");
                int resourceType = jsonObj.optInt("resourceType");
                String clientType = jsonObj.optString("clientType");
                boolean isEnterFirstChat = jsonObj.has("showTime");//是否是进入当天第一次聊天
                boolean isEnterDayFirstChat = jsonObj.has("showStore");//是否是每个门店当天第一次聊
                String myJid = ChatUtil.getChatJid(AppModule.INSTANCE.getContext());
                cm = new ChatMessage();
                cm.setToId(receiverAccounts);
                cm.setSendId(sendAccounts);
                cm.setMsgType(msgType);
                cm.setHxMsgId(hxMsgId);
                cm.setSendTime(sendTime);
                cm.setResourceId(resourceId);
                cm.setResourceType(resourceType);
                cm.setEnterFirstChat(isEnterFirstChat);
                cm.setEnterDayFirstChat(isEnterDayFirstChat);
                cm.setClient(clientType);
                // Type 0 when the sender equals the jid from ChatUtil.getChatJid, 1 otherwise.
                if (TextUtils.equals(myJid, sendAccounts)) {
                    cm.setType(0);
                } else {
                    cm.setType(1);
                }
                // Type 1 keeps msgContent as text; type 2 treats it as a file path and shows the
                // placeholder text instead; any other type leaves the content unset.
                if (msgType == 1) {
                    cm.setMsgContent(msgContent);
                } else if (msgType == 2) {
                    cm.setFilePath(msgContent);
                    cm.setMsgContent("发送图片");
                }
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return cm;
    }


}
