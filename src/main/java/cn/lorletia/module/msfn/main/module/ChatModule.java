package cn.lorletia.module.msfn.main.module;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.lorletia.module.msfn.main.chat.ChatConstant;
import cn.lorletia.module.msfn.main.chat.MsgJsonUtils;
import cn.lorletia.module.msfn.main.chat.db.ChatDbManager;
import cn.lorletia.module.msfn.main.entity.chat.ChatDbMsg;
import cn.lorletia.module.msfn.main.entity.chat.ShopCustomer;
import cn.lorletia.module.msfn.main.module.callback.chat.AssignCustomerCallback;
import cn.lorletia.module.msfn.main.module.callback.chat.ConnectedCallback;
import cn.lorletia.module.msfn.main.module.callback.chat.EaseLoginCallback;
import cn.lorletia.module.msfn.main.module.callback.chat.GetHistoryCallback;
import cn.lorletia.module.msfn.main.module.callback.chat.IsEaseRegisterCallback;
import cn.lorletia.module.msfn.main.module.callback.chat.PostMsgCallback;
import cn.lorletia.module.msfn.main.module.callback.chat.RecentChatCallback;
import cn.lorletia.module.msfn.main.module.callback.chat.SendChatMsgCallback;
import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.models.chat.ChatMessage;
import cn.lorletia.module.msfn.network.YYHttpCreator;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Customer-service chat over the backend's /api/chat routes: user/register, login,
 * customer/assign, msg/send, msg/history, msg/receive, recent and msg/read, all answering the
 * usual {code, message, data} envelope. The logged-in user chats as account "u" + user id, with
 * the session token as chat password. After login a receive loop asks the server for new messages every few
 * seconds, broadcasts each one as ChatConstant.NEW_MESSAGE_ACTION and counts it as unread.
 * Messages sent and received are kept in memory per conversation and, once its history was loaded
 * (those that came meanwhile kept after it), served as its local messages; a message that fails to send is stored in the unsent table for ChatJobServer.
 * Callbacks run on OkHttp's threads, but for the shown chat screen's ConnectedCallback: it hears on
 * the main thread when the chat login fails and when the receive loop loses the server.
 */
public class ChatModule extends AbsModule {

    private static final String CHAT_URL = YYHttpCreator.BASE_URL + "chat/";
    private static final String ACCOUNT_PREFIX = "u";
    private static final String VISIT_PREFERENCE = "chat_store_visit";
    private static final long RECEIVE_INTERVAL = 3000;

    /**
     * Server code for a missing or expired session, reported to send callers as the IM code 201.
     */
    private static final int CODE_NOT_LOGIN = 3;
    private static final int CODE_SEND_NOT_LOGIN = 201;
    private static final int CODE_SUCCESS = 200;
    private static final int CODE_NET_ERROR = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    /**
     * The account that logged in to chat, null before login.
     */
    private volatile String loginAccount;
    private Thread receiveThread;
    private volatile ConnectedCallback connectedCallback;

    /**
     * Messages (server records keyed by msgId) of each conversation, sent or received here; those
     * whose history was loaded (historyLoaded) serve them as their local messages.
     */
    private final Map<String, LinkedHashMap<String, JSONObject>> conversations = new HashMap<>();
    private final Set<String> historyLoaded = new HashSet<>();
    private final Map<String, Integer> unreadCounts = new HashMap<>();
    private final Map<String, ShopCustomer> customers = new HashMap<>();

    public ChatModule(Application application) {
        super(application);
    }

    /**
     * The current user's chat account, "" when nobody is logged in.
     */
    public String getChatAccount() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? ACCOUNT_PREFIX + userInfo.getId() : "";
    }

    public String getChatPwd() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && userInfo.getAccessToken() != null ? userInfo.getAccessToken() : "";
    }

    /**
     * True when chat is logged in as the current user's account.
     */
    public boolean isChatLogin() {
        String account = loginAccount;
        return !TextUtils.isEmpty(account) && account.equals(getChatAccount());
    }

    /**
     * Makes sure the account exists on the chat server, registering it the first time.
     */
    public void isChatUserRegister(String account, final IsEaseRegisterCallback callback) {
        FormBody body = new FormBody.Builder().add("account", account).build();
        post("user/register", body, new ChatResponse() {
            @Override
            public void onResponse(int code, String message, Object data) {
                if (code == CODE_SUCCESS) {
                    callback.onEaseRegisterSuc();
                } else {
                    callback.onEaseRegisterFail();
                }
            }
        });
    }

    public void login(final String account, String pwd, final EaseLoginCallback callback) {
        FormBody body = new FormBody.Builder().add("account", account).add("pwd", pwd).build();
        post("login", body, new ChatResponse() {
            @Override
            public void onResponse(int code, String message, Object data) {
                if (code == CODE_SUCCESS) {
                    loginAccount = account;
                    // What came while away is taken in (and counted) before the chat screens ask
                    // for their lists, whose unread counts already hold it.
                    receive(account);
                    startReceive();
                    callback.onLoginSuc();
                } else {
                    notifyConnection(false);
                    callback.onLoginFail();
                }
            }
        });
    }

    /**
     * Asks the server which customer-service account serves the store.
     */
    public void getCustomerByStoredId(final int storeId, final AssignCustomerCallback callback) {
        HttpUrl url = url("customer/assign").newBuilder()
                .addQueryParameter("storeId", String.valueOf(storeId))
                .build();
        get(url, new ChatResponse() {
            @Override
            public void onResponse(int code, String message, Object data) {
                if (code == CODE_SUCCESS && data instanceof JSONObject) {
                    ShopCustomer customer = gson.fromJson(data.toString(), ShopCustomer.class);
                    if (!TextUtils.isEmpty(customer.getRecevierAccounts())) {
                        synchronized (customers) {
                            customers.put(customer.getRecevierAccounts(), customer);
                        }
                        callback.onAssignCustomerSuc(storeId, customer);
                        return;
                    }
                }
                callback.onAssignCustomerFail(storeId);
            }
        });
    }

    /**
     * The customer or chat partner known under this account from an assignment or the recent
     * list, null when none is known.
     */
    public ShopCustomer getShopCustomer(String account) {
        synchronized (customers) {
            return customers.get(account);
        }
    }

    /**
     * True on the first call of the day for this store (and user); later calls that day give
     * false.
     */
    public boolean isStoreDayFirstVisit(int storeId) {
        SharedPreferences sp = getContext().getSharedPreferences(VISIT_PREFERENCE, Context.MODE_PRIVATE);
        String key = getChatAccount() + "_" + storeId;
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (today.equals(sp.getString(key, ""))) {
            return false;
        }
        sp.edit().putString(key, today).commit();
        return true;
    }

    /**
     * Sends a chat message; json is the message built by MsgJsonUtils.chatContentJson. A message
     * that fails for any reason but the session is kept in the unsent table, and removed from it
     * once it has gone out.
     */
    public void sendTextMessage(final String toJid, final String myJid, final String json, final String msgId,
                                final int msgType, final long time, final SendChatMsgCallback callback) {
        if (!isChatLogin()) {
            callback.onSendMsgFail(CODE_SEND_NOT_LOGIN, "未登录");
            return;
        }
        final ChatDbManager chatDbManager = new ChatDbManager(getContext());
        post("msg/send", sendBody(msgId, myJid, toJid, json, msgType, time), new ChatResponse() {
            @Override
            public void onResponse(int code, String message, Object data) {
                if (code == CODE_SUCCESS) {
                    chatDbManager.deleteHistory(msgId);
                    if (data instanceof JSONObject) {
                        addToConversation(toJid, (JSONObject) data);
                    }
                    callback.onSendMsgSuc(toJid, myJid, msgId);
                } else if (code == CODE_NOT_LOGIN) {
                    callback.onSendMsgFail(CODE_SEND_NOT_LOGIN, message);
                } else {
                    chatDbManager.insertHistory(new ChatDbMsg(msgId, toJid, myJid, json, msgType, time));
                    callback.onSendMsgFail(code, message);
                }
            }
        });
    }

    /**
     * Saves a message that was not sent from the chat screen (an entry of the unsent table).
     */
    public void postSaveMsgReq(String sendUser, String toUser, String msg, int msgType, Long timeStamp, final PostMsgCallback callback) {
        String msgId = null;
        try {
            msgId = new JSONObject(msg).optString("hxMsgId", null);
        } catch (JSONException e) {
            // not a message built by MsgJsonUtils: the server gives it an id
        }
        post("msg/send", sendBody(msgId, sendUser, toUser, msg, msgType, timeStamp != null ? timeStamp : 0), new ChatResponse() {
            @Override
            public void onResponse(int code, String message, Object data) {
                if (code == CODE_SUCCESS) {
                    callback.onPostMsgSuc();
                } else {
                    callback.onPostMsgFail();
                }
            }
        });
    }

    /**
     * Messages between myJid and jid sent between startTime and endTime (epoch ms), oldest first.
     * They become the local messages of that conversation.
     */
    public void getMessageHistory(String myJid, final String jid, long startTime, long endTime, final GetHistoryCallback callback) {
        HttpUrl url = url("msg/history").newBuilder()
                .addQueryParameter("account", myJid)
                .addQueryParameter("peer", jid)
                .addQueryParameter("startTime", String.valueOf(startTime))
                .addQueryParameter("endTime", String.valueOf(endTime))
                .build();
        get(url, new ChatResponse() {
            @Override
            public void onResponse(int code, String message, Object data) {
                if (code == CODE_SUCCESS && data instanceof JSONArray) {
                    JSONArray records = (JSONArray) data;
                    LinkedHashMap<String, JSONObject> conversation = new LinkedHashMap<>();
                    List<ChatMessage> list = new ArrayList<>();
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject record = records.optJSONObject(i);
                        if (record != null) {
                            conversation.put(record.optString("msgId"), record);
                            list.add(toChatMessage(record));
                        }
                    }
                    synchronized (conversations) {
                        // Messages sent or received while the history was on its way stay, after it.
                        LinkedHashMap<String, JSONObject> live = conversations.get(jid);
                        if (live != null) {
                            for (Map.Entry<String, JSONObject> e : live.entrySet()) {
                                if (!conversation.containsKey(e.getKey())) {
                                    conversation.put(e.getKey(), e.getValue());
                                }
                            }
                        }
                        conversations.put(jid, conversation);
                        historyLoaded.add(jid);
                    }
                    callback.onGetHistorySuc(jid, list);
                } else {
                    callback.onGetHistoryFail();
                }
            }
        });
    }

    /**
     * The locally kept messages of the conversation with relatedId, oldest first; empty when its
     * history has not been loaded.
     */
    public List<ChatMessage> getDbMessageListByPage(String relatedId) {
        List<ChatMessage> list = new ArrayList<>();
        synchronized (conversations) {
            LinkedHashMap<String, JSONObject> conversation = conversations.get(relatedId);
            if (conversation != null && historyLoaded.contains(relatedId)) {
                for (JSONObject record : conversation.values()) {
                    list.add(toChatMessage(record));
                }
            }
        }
        return list;
    }

    /**
     * The account's conversations, newest first, one entry per chat partner with the last
     * message. Their unread counts and partners are remembered for getUnreadCount and
     * getShopCustomer.
     */
    public void getRecentChatList(String account, final RecentChatCallback callback) {
        HttpUrl url = url("recent").newBuilder().addQueryParameter("account", account).build();
        get(url, new ChatResponse() {
            @Override
            public void onResponse(int code, String message, Object data) {
                if (code == CODE_SUCCESS && data instanceof JSONArray) {
                    JSONArray array = (JSONArray) data;
                    List<ChatMessage> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item == null) {
                            continue;
                        }
                        ChatMessage chatMessage = gson.fromJson(item.toString(), ChatMessage.class);
                        chatMessage.setMsgContent(showContent(item.optString("msgContent")));
                        chatMessage.setDate(formatDate(item.optLong("sendTime")));
                        String peer = chatMessage.getChatJid();
                        synchronized (unreadCounts) {
                            unreadCounts.put(peer, item.optInt("unreadCount"));
                        }
                        synchronized (customers) {
                            if (!customers.containsKey(peer)) {
                                customers.put(peer, new ShopCustomer(peer, chatMessage.getName(), chatMessage.getImage()));
                            }
                        }
                        list.add(chatMessage);
                    }
                    callback.onRecentChatSuc(list);
                } else {
                    callback.onRecentChatFail();
                }
            }
        });
    }

    public int getUnreadCount(String toId) {
        synchronized (unreadCounts) {
            Integer count = unreadCounts.get(toId);
            return count != null ? count : 0;
        }
    }

    /**
     * Marks every message from jid to the current user as read.
     */
    public void setReadStatus(String jid) {
        synchronized (unreadCounts) {
            unreadCounts.put(jid, 0);
        }
        String account = getChatAccount();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(jid)) {
            return;
        }
        FormBody body = new FormBody.Builder().add("account", account).add("peer", jid).build();
        post("msg/read", body, new ChatResponse() {
            @Override
            public void onResponse(int code, String message, Object data) {
            }
        });
    }

    private FormBody sendBody(String msgId, String sendAccounts, String receiverAccounts, String msgContent, int msgType, long sendTime) {
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(msgId)) {
            builder.add("msgId", msgId);
        }
        return builder.add("sendAccounts", sendAccounts)
                .add("receiverAccounts", receiverAccounts)
                .add("msgType", String.valueOf(msgType))
                .add("msgContent", msgContent)
                .add("sendTime", String.valueOf(sendTime))
                .build();
    }

    /**
     * Runs while chat stays logged in as the current user: fetches the messages not yet
     * delivered to the account, counts them as unread and broadcasts them.
     */
    private synchronized void startReceive() {
        if (receiveThread != null) {
            return;
        }
        receiveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reached = true;
                // Ends too when the application has set up a new ChatModule in place of this one.
                while (isChatLogin() && AppModule.INSTANCE.easeModule() == ChatModule.this) {
                    boolean was = reached;
                    reached = receive(loginAccount);
                    if (was && !reached) {
                        notifyConnection(true);
                    }
                    try {
                        Thread.sleep(RECEIVE_INTERVAL);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                synchronized (ChatModule.this) {
                    receiveThread = null;
                }
            }
        }, "chat-receive");
        receiveThread.setDaemon(true);
        receiveThread.start();
    }

    /**
     * The chat screen that is shown, or null; it hears of a failed chat login and of a lost server.
     */
    public void setConnectedCallback(ConnectedCallback callback) {
        connectedCallback = callback;
    }

    private void notifyConnection(final boolean disconnected) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A module that a new application has replaced (see startReceive) stays silent.
                ConnectedCallback callback = connectedCallback;
                if (callback == null || AppModule.INSTANCE.easeModule() != ChatModule.this) {
                    return;
                }
                if (disconnected) {
                    callback.onDisconnected();
                } else {
                    callback.onConnectedFail();
                }
            }
        });
    }

    /**
     * False when the server could not be reached.
     */
    private boolean receive(String account) {
        HttpUrl url = url("msg/receive").newBuilder().addQueryParameter("account", account).build();
        Request request = new Request.Builder().url(url).get().build();
        JSONArray records = null;
        try (Response response = YYHttpCreator.getClient().newCall(request).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            if (json.optInt("code") == CODE_SUCCESS) {
                records = json.optJSONArray("data");
            }
        } catch (IOException e) {
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (records == null) {
            return true;
        }
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record == null) {
                continue;
            }
            String peer = record.optString("sendAccounts");
            addToConversation(peer, record);
            synchronized (unreadCounts) {
                Integer count = unreadCounts.get(peer);
                unreadCounts.put(peer, (count != null ? count : 0) + 1);
            }
            final Intent intent = new Intent(ChatConstant.NEW_MESSAGE_ACTION);
            intent.setPackage(getContext().getPackageName());
            intent.putExtra(ChatConstant.KEY, toChatMessage(record));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getContext().sendBroadcast(intent);
                }
            });
        }
        return true;
    }

    /**
     * Adds a message to the kept conversation.
     */
    private void addToConversation(String peer, JSONObject record) {
        synchronized (conversations) {
            LinkedHashMap<String, JSONObject> conversation = conversations.get(peer);
            if (conversation == null) {
                conversation = new LinkedHashMap<>();
                conversations.put(peer, conversation);
            }
            conversation.put(record.optString("msgId"), record);
        }
    }

    /**
     * A server message record as a chat list entry. Its msgContent is the JSON the sender built
     * with MsgJsonUtils; a plain text is taken as a text message.
     */
    private ChatMessage toChatMessage(JSONObject record) {
        String content = record.optString("msgContent");
        ChatMessage chatMessage = MsgJsonUtils.jsonToChatMessage(content);
        if (chatMessage == null) {
            JSONObject json = new JSONObject();
            try {
                json.put("hxMsgId", record.optString("msgId"));
                json.put("sendAccounts", record.optString("sendAccounts"));
                json.put("receiverAccounts", record.optString("receiverAccounts"));
                json.put("msgContent", content);
                json.put("msgType", record.optInt("msgType", 1));
                json.put("sendTime", record.optLong("sendTime"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            chatMessage = MsgJsonUtils.jsonToChatMessage(json.toString());
        }
        chatMessage.setMsgId(record.optString("msgId"));
        chatMessage.setDate(String.valueOf(record.optLong("sendTime")));
        chatMessage.setIsRead(record.optInt("isRead"));
        chatMessage.setMsgState(1);
        return chatMessage;
    }

    /**
     * The text a message shows in a list: its text, or "发送图片" for an image.
     */
    private String showContent(String msgContent) {
        ChatMessage chatMessage = MsgJsonUtils.jsonToChatMessage(msgContent);
        if (chatMessage != null && chatMessage.getMsgContent() != null) {
            return chatMessage.getMsgContent();
        }
        return msgContent;
    }

    private String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    private UserInfo getUserInfo() {
        SharepreferencesUtils share = SharepreferencesUtils.getShareInstance();
        return share != null ? share.getUserInfo() : null;
    }

    private HttpUrl url(String path) {
        return HttpUrl.get(CHAT_URL + path);
    }

    private void post(String path, FormBody body, ChatResponse callback) {
        call(new Request.Builder().url(url(path)).post(body).build(), callback);
    }

    private void get(HttpUrl url, ChatResponse callback) {
        call(new Request.Builder().url(url).get().build(), callback);
    }

    /**
     * Parses the reply envelope {code, message, data}; a failed request gives code -1 and a
     * message.
     */
    private void call(Request request, final ChatResponse callback) {
        YYHttpCreator.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResponse(CODE_NET_ERROR, "网络异常，请稍后再试", null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = CODE_NET_ERROR;
                String message = "网络异常，请稍后再试";
                Object data = null;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    code = json.optInt("code", CODE_NET_ERROR);
                    message = json.optString("message");
                    data = json.opt("data");
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                callback.onResponse(code, message, data);
            }
        });
    }

    private interface ChatResponse {
        void onResponse(int code, String message, Object data);
    }
}
