/*
 * Runs a one-to-one chat screen: it reads the peer and context from intent extras, loads history
 * from the local database on a worker thread and falls back to the last 30 days from the network,
 * then sends text, image and product messages through the app's chat module as JSON `ChatContent`.
 * Images come from the album or camera and are uploaded first. `fileNetMap` caches each local
 * path's uploaded URL, and `msgFailCountMap` counts failures per message id to pick the retry
 * path. Upload, history and send callbacks post to `handler`, which changes the adapter on the
 * thread that built the activity. Connection callbacks show a dialog that may close the screen.
 */
package cn.lorletia.module.msfn.main.chat.page.im;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.fileprovider.FileProvider7;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.chat.ChatUtil;
import cn.lorletia.module.msfn.main.chat.MsgJsonUtils;
import cn.lorletia.module.msfn.main.chat.TimeRender;
import cn.lorletia.module.msfn.main.chat.callback.SendMsgCallback;
import cn.lorletia.module.msfn.main.chat.emoticon.ui.ChatBottomFragment;
import cn.lorletia.module.msfn.main.chat.page.base.ChatBaseActivity;
import cn.lorletia.module.msfn.main.chat.page.im.dialog.ChatLeaveDialog;
import cn.lorletia.module.msfn.main.chat.page.im.dialog.ReSendDialog;
import cn.lorletia.module.msfn.main.entity.chat.ChatContent;
import cn.lorletia.module.msfn.main.entity.chat.ShopCustomer;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.chat.ConnectedCallback;
import cn.lorletia.module.msfn.main.module.callback.chat.GetHistoryCallback;
import cn.lorletia.module.msfn.main.module.callback.chat.SendChatMsgCallback;
import cn.lorletia.module.msfn.main.service.listener.UploadListener;
import cn.lorletia.module.msfn.main.ui.common.Constant;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductInfoBean;
import cn.lorletia.module.msfn.models.chat.ChatMessage;
import cn.lorletia.module.msfn.utils.FileUtil;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.widget.ChatListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSingleActivity extends ChatBaseActivity implements View.OnClickListener, ConnectedCallback {

    /**
     * Longest text, in characters, that `onClick` will send; longer input is kept in the box and a
     * toast is shown.
     */
    private static final int MSG_CONTENT_MAX = 100;
    /**
     * `what` code posted after a non-product message is sent, so the handler redraws the list with
     * the new message state.
     */
    private static final int LIST_UPDATE = 111;
    /**
     * Request code for the camera intent, matched in `onActivityResult`.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;

    /**
     * `what` code posted when a product message is sent; the handler then tells the adapter the
     * product was sent.
     */
    public static final int MSG_SEND_PRODUCT_OK = 112;

    private ChatAdapter adapter;
    private ChatListView chatListView;

    /**
     * Set by `getIntentValue` from `chat_type`: "4" gives product id and type 1, "6" gives store
     * id and type 2, "2" gives order id and type 3. Any other value gives `resId` 0 and leaves
     * `resType` at 0. Both travel only with the product message.
     */
    private int resId, resType;
    /**
     * Absolute path of the file the camera is asked to write, stored before launch and read back
     * in `onActivityResult`.
     */
    private String uploadPath;
    private String toJid;
    private String chatType;
    private String chatName;
    private int storeId;
    private ChatBottomFragment chatBottomFragment;
    private boolean uploading = true;
    /**
     * Local file path to uploaded URL, filled on upload success before the handler is told, so
     * later sends and resends can use the URL without uploading again.
     */
    protected Map<String, String> fileNetMap = new HashMap<>();

    protected ImageButton sendImageBtn;
    protected EditText edtMsgView;

    protected Button sendMsgBtn;

    /**
     * Failures per message id; a missing entry counts as 0, meaning the first attempt.
     */
    protected Map<String, Integer> msgFailCountMap = new HashMap<>();
    /**
     * Whether the bottom panel is open; it drives the image button's toggle and icon.
     */
    private boolean chatBottomShow = false;

    @Override
    public int getLayoutViewResID() {
        isFirstEnter = true;
        return R.layout.activity_chat_single;
    }

    @Override
    public void initView() {
        super.initView();
        chatListView = (ChatListView) findViewById(R.id.lv_chat);
        adapter = new ChatAdapter(getApplicationContext());
        chatListView.setAdapter(adapter);
        sendMsgBtn = (Button) findViewById(R.id.btn_send_msg);
        sendImageBtn = (ImageButton) findViewById(R.id.ib_image);

        edtMsgView = (EditText) findViewById(R.id.edt_message_content);
        getIntentValue();
        if (titleHandler != null) {
            titleHandler.setTitle(chatName);
        }
        edtMsgView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Shows the send button while there is text and the image button when the box is
            // empty, so only one of them is visible at a time.
            @Override
            public void afterTextChanged(Editable s) {
                int l = 0;
                if (s != null) {
                    l = s.length();
                }
                if (l > 0) {
                    sendMsgBtn.setVisibility(View.VISIBLE);
                    sendImageBtn.setVisibility(View.GONE);
                } else {
                    sendMsgBtn.setVisibility(View.GONE);
                    sendImageBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        sendMsgBtn.setOnClickListener(this);
        sendImageBtn.setOnClickListener(this);

        // `finish()` only schedules closing, so the rest of setup still runs with an empty peer
        // id.
        if (TextUtils.isEmpty(toJid)) {
            Toast.makeText(getApplicationContext(), getString(R.string.get_user_null), Toast.LENGTH_SHORT).show();
            finish();
        }

        adapter.setSendMsgCallback(new SendMsgCallback() {
            @Override
            public void onReSendMsg(final ChatMessage cm) {
                showReSendDialog(cm);
            }

            @Override
            public void onProductClick() {
                doSendProductMsg();
            }
        });

        // Marks the conversation read as soon as the screen opens.
        setReadStatus();

        chatBottomFragment = (ChatBottomFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_post_input);
        chatBottomFragment.setOnBottomClickListener(new ChatBottomFragment.BottomClickListener() {
            @Override
            public void onAlbumClick() {
                NavigationUtil.toAlbum(ChatSingleActivity.this);
                hideChatBottomFragment();
                chatBottomShow = false;
                // Picking album or camera closes the panel, so the flag and icon are reset to
                // match.
                sendImageBtn.setImageResource(R.drawable.ic_chat_content_close);
            }

            @Override
            public void onTakePhotoClick() {
                hideChatBottomFragment();
                chatBottomShow = false;
                sendImageBtn.setImageResource(R.drawable.ic_chat_content_close);
                Context context = getApplicationContext();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Only launches the camera if some app can handle the intent. The `FileProvider7`
                // URI lets that app write to our file, and `uploadPath` remembers where.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    File file = FileUtil.getOutputMediaFile(context);
                    Uri fileUri = FileProvider7.getUriForFile(context, file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    uploadPath = file.getAbsolutePath();
                    startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                }
            }
        });
        // The panel is declared in the layout but starts hidden; the image button opens it.
        hideChatBottomFragment();
    }

    /**
     * Marks every message with this peer as read, using the bare id from `ChatUtil.getJid`.
     */
    private void setReadStatus() {
        String jid_ = ChatUtil.getJid(toJid);
        AppModule.INSTANCE.easeModule().setReadStatus(jid_);
    }

    @Override
    public String[] requestPermissonList() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private void getIntentValue() {
        // Assumes the starting intent always carries extras; `jid`, `chat_type`, `chat_name` and
        // `entId` are read from them.
        Bundle bundle = getIntent().getExtras();
        toJid = bundle.getString("jid");
        chatType = bundle.getString("chat_type");
        chatName = bundle.getString("chat_name");
        storeId = bundle.getInt("entId");

        // The day-first check is made only for a positive store id; otherwise `isDayFirst` stays
        // false.
        if (storeId > 0) {
            isDayFirst = AppModule.INSTANCE.easeModule().isStoreDayFirstVisit(storeId);
        }

        // For a product chat with known product info, a type-4 message is appended first so the
        // adapter can show the product card, whose click sends the product message.
        if (TextUtils.equals(chatType, "4")) {
            resId = bundle.getInt("product_id");
            resType = 1;

            ProductInfoBean bean = AppModule.INSTANCE.productModule().getProductInfo(resId);
            if (bean != null) {
                adapter.setProductInfoBean(bean);
                ChatMessage pCm = new ChatMessage();
                pCm.setType(4);
                if (pCm != null) {
                    adapter.addMsgToLast(pCm);
                }
            }
        } else if (TextUtils.equals(chatType, "6")) {
            resId = storeId;
            resType = 2;

        } else if (TextUtils.equals(chatType, "2")) {
            resId = bundle.getInt("order_id");
            resType = 3;

        } else {
            resId = 0;
        }

        // On the first visit of the day, a type-3 message carrying the peer name is appended ahead
        // of any history.
        if (isDayFirst) {
            ChatMessage firstCm = new ChatMessage();
            firstCm.setType(3);
            firstCm.setName(chatName);

            firstCm.setEnterDayFirstChat(true);
            adapter.addMsgToLast(firstCm);
        }
    }

    @Override
    public void initData() {
        super.initData();
        ShopCustomer shopCustomer = AppModule.INSTANCE.easeModule().getShopCustomer(toJid);
        String toName = "";
        String toImage = "";
        String myImage = AppModule.INSTANCE.userModule().getUserImage();
        String myName = AppModule.INSTANCE.userModule().getUserName();
        if (shopCustomer != null) {
            toName = shopCustomer.getName();
            toImage = shopCustomer.getImageUrl();
        }
        adapter.setUser(toName, toImage, myName, myImage);

        toGetHistory();
        registerReceiver();
    }

    @Override
    public void receiveNewMessage(Intent intent) {
        ChatMessage cm = (ChatMessage) intent.getSerializableExtra("chatMessage.key");
        Message msg = handler.obtainMessage(R.id.chat_new_message, cm);
        msg.sendToTarget();
        setReadStatus();
    }

    /**
     * Central place where results from worker threads and module callbacks reach the adapter. The
     * data bundle is read for every message, but the id and local path matter only for the two
     * upload cases.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Bundle b = msg.getData();
            String msgId = b.getString("chat_msg_id");
            String localImage = b.getString("chat_local_image");
            // History batch: added to the adapter and the list jumps past the last row. An empty
            // or missing batch turns off pull-to-refresh, and the refresh indicator is stopped
            // either way.
            if (what == R.id.refreshView) {
                List<ChatMessage> tmpList = (List<ChatMessage>) msg.obj;
                if (tmpList != null && tmpList.size() > 0) {
                    adapter.addAll(tmpList);
                    chatListView.setSelection(adapter.getCount() + 1);
                    adapter.notifyDataSetChanged();
                } else {
                    chatListView.setCanRefresh(false);
                }
                chatListView.onRefreshComplete();
            } else if (what == R.id.handler_type_deleteHistory) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            } else if (what == LIST_UPDATE) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (what == R.id.upload_photo_fail) {
                ToastUtils.showToast(getApplicationContext(), "上传图片失败！");
                int failCount = getFailCount(msgId);
                if (failCount == 0) {
                    imageFailMsg(msgId, localImage);
                } else {
                    adapter.notifyDataSetChanged();
                }
                increaseFailCount(msgId);
            } else if (what == R.id.upload_photo) {
                String imgUrl = (String) msg.obj;
                if (!TextUtils.isEmpty(imgUrl) && (imgUrl.startsWith("http") || imgUrl.startsWith("https"))) {
                    int failCount = getFailCount(msgId);
                    if (failCount == 0) {
                        uploadNetImageAndSend(msgId, imgUrl);
                    } else {
                        sendMessageAndDeleteOld(localImage, msgId);
                    }
                }
            } else if (what == R.id.chat_new_message) {
                ChatMessage cm = (ChatMessage) msg.obj;
                if (cm != null && adapter != null) {
                    addMsgToList(cm);
                }

            } else if (what == MSG_SEND_PRODUCT_OK) {
                Toast.makeText(getApplication(), getString(R.string.send_product_fail), Toast.LENGTH_SHORT).show();
                adapter.setProductSendOk();
            }
        }
    };
    /**
     * Both flags are consumed by the first message passed to `addMsgToList` and then cleared.
     */
    private boolean isFirstEnter = false;
    private boolean isDayFirst = false;

    /**
     * Image messages with no cached URL for their file path are uploaded again under the same id,
     * so the handler sees a non-zero fail count and replaces the old row. Otherwise the message
     * already in the adapter is resent, and it keeps its id because `setValueToCm` only assigns
     * one when it is empty.
     */
    private void showReSendDialog(ChatMessage cm) {
        FragmentManager fm = getSupportFragmentManager();
        ReSendDialog reSendDialog = new ReSendDialog();
        reSendDialog.setReSendClickListener(new ReSendDialog.ReSendClickListener() {
            @Override
            public void onReSendClick() {
                String msgId = cm.getMsgId();
                if (cm.isImageMsg()) {
                    String fPath = cm.getFilePath();
                    String netPath = getNetImageByNetPath(fPath);
                    if (TextUtils.isEmpty(netPath)) {
                        uploadImg(fPath, msgId);
                    } else {
                        ChatMessage cm1 = adapter.findChatMessage(msgId);
                        if (cm1 != null) {
                            doSendMsg(cm1);
                        }
                    }
                } else {
                    ChatMessage cm1 = adapter.findChatMessage(msgId);
                    if (cm1 != null) {
                        doSendMsg(cm1);
                    }
                }
            }
        });
        reSendDialog.show(fm, "ReSendDialog");
    }

    /**
     * `commitAllowingStateLoss` avoids an exception if called after the activity's state is saved;
     * the hide may then not survive a restore.
     */
    private void hideChatBottomFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(chatBottomFragment).commitAllowingStateLoss();
    }

    private void showChatBottomFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(chatBottomFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        // Starts with an empty title; `initView` sets the peer name once the extras are read.
        titleHandler = new AbsTitleHandler(this).setTitle("").showTitleBar(true);
        return titleHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (!TextUtils.isEmpty(uploadPath)) {
                        File file = new File(uploadPath);
                        if (file.exists()) {
                            String msgId = finishGetImage(uploadPath);
                            uploadImg(uploadPath, msgId);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.image_no_exist);
                        }
                    } else {
                        ToastUtils.showToast(this, R.string.send_image_fail);
                    }
                }
                break;
            // Album result: the file path is read from the media DATA column; if the query gives
            // no cursor, `FileUtil.getUriFilePath` converts the URI instead.
            case Constant.SELECT_REQUEST_IMAGE_CODE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        ContentResolver resolver = getContentResolver();
                        Uri uri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = resolver.query(uri, filePathColumn, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String sdPath = cursor.getString(columnIndex);
                            cursor.close();
                            startUpload(sdPath);
                        } else {
                            if (uri != null) {
                                String sdPath = FileUtil.getUriFilePath(uri);
                                startUpload(sdPath);
                            }
                        }
                    } else {
                        ToastUtils.showToast(this, R.string.send_image_fail);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        toUnRegisterReceiver();
        super.onDestroy();
    }

    /**
     * An empty path is ignored, so no placeholder or upload happens.
     */
    private void startUpload(String sdPath) {
        if (!TextUtils.isEmpty(sdPath)) {
            String msgId = finishGetImage(sdPath);
            uploadImg(sdPath, msgId);
        }
    }

    /**
     * History always starts from the local database; the network is asked only when that is empty.
     */
    private void toGetHistory() {
        getLocalChatHistory();
    }

    private void getNetChatHistory() {
        String myJid = ChatUtil.getChatJid(getApplicationContext());
        String jid = ChatUtil.getJid(toJid);
        long endTime = System.currentTimeMillis();
        // Window is the last 30 days: 30*24*3600 is 2,592,000 as an int, and multiplying by 1000L
        // makes 2,592,000,000 ms in long arithmetic. Done in int, that product would overflow past
        // 2,147,483,647.
        long startTime = System.currentTimeMillis() - 30 * 24 * 3600 * 1000L;
        AppModule.INSTANCE.easeModule().getMessageHistory(myJid, jid, startTime, endTime, new GetHistoryCallback() {
            @Override
            public void onGetHistorySuc(String toUser, List<ChatMessage> chatMessageList) {
                // Results for another peer are dropped, and an empty list or a failure posts
                // nothing, so the list stays as it was.
                if (TextUtils.equals(toUser, jid)) {
                    if (chatMessageList != null && chatMessageList.size() > 0) {
                        Message msg = handler.obtainMessage(R.id.refreshView, chatMessageList);
                        msg.sendToTarget();
                    }
                }
            }

            @Override
            public void onGetHistoryFail() {

            }
        });
    }

    /**
     * The database read runs on a new thread and posts results to `handler`. When nothing is
     * found, the network fetch is started from that same worker thread. An empty `toJid` skips the
     * read and goes straight to the network.
     */
    private void getLocalChatHistory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ChatMessage> chatMessages = new ArrayList<>();

                if (!TextUtils.isEmpty(toJid)) {
                    String relatedId = ChatUtil.getJid(toJid);
                    chatMessages = AppModule.INSTANCE.easeModule().getDbMessageListByPage(relatedId);
                }
                if (chatMessages != null && chatMessages.size() > 0) {
                    Message msg = handler.obtainMessage(R.id.refreshView, chatMessages);
                    msg.sendToTarget();
                } else {
                    //本地没有历史消息时从网络获取
                    getNetChatHistory();
                }
            }
        }).start();
    }


    /**
     * Shows the message at once, then sends it; returns the message id.
     */
    protected String sendMessageSingle(ChatMessage chatMessage) {
        addMsgToList(chatMessage);
        return doSendMsg(chatMessage);
    }

    /**
     * Used for both outgoing and incoming messages. Only the first one added after entering
     * carries the first-enter and day-first flags, since both are cleared right after.
     */
    private void addMsgToList(ChatMessage chatMessage) {
        chatMessage.setEnterFirstChat(isFirstEnter);
        chatMessage.setEnterDayFirstChat(isDayFirst);
        adapter.addMsgToLast(chatMessage);
        if (isFirstEnter) {
            isFirstEnter = false;
        }
        if (isDayFirst) {
            isDayFirst = false;
        }
    }

    private String doSendMsg(ChatMessage chatMessage) {
        String myMsgID = setValueToCm(chatMessage);
        String filePath = chatMessage.getFilePath();
        String netImagePath = "";
        if (filePath != null) {
            if (filePath.startsWith("http")) {
                netImagePath = filePath;
            } else {
                netImagePath = getNetImageByNetPath(filePath);
            }
        }
        String sendTime = chatMessage.getDate();
        ChatContent chatContent = new ChatContent();
        chatContent.setHxMsgId(myMsgID);
        chatContent.setSendTime(sendTime);
        chatContent.setSendId(ChatUtil.getChatJid(getApplicationContext()));
        chatContent.setToId(toJid);

        chatContent.setEnterFirstChat(chatMessage.isEnterFirstChat());
        chatContent.setEnterDayFirstChat(chatMessage.isEnterDayFirstChat());

        int msgContentType;
        if (!TextUtils.isEmpty(netImagePath)) {
            chatContent.setMsgContent(netImagePath);
            msgContentType = 2;
        } else {
            String content = chatMessage.getMsgContent();
            chatContent.setMsgContent(content);
            msgContentType = 1;
        }
        chatContent.setMsgType(msgContentType);

        String jsonContent = MsgJsonUtils.chatContentJson(chatContent);
        String myJid = ChatUtil.getChatJid(getApplicationContext());
        sendChatMsg(chatMessage, myMsgID, sendTime, msgContentType, jsonContent, myJid, false);
        return myMsgID;
    }

    /**
     * The product message is never added to the list. It carries `resId` and `resType` with empty
     * content as type 1, and passes `isProduct` so success goes to `MSG_SEND_PRODUCT_OK`.
     */
    private String doSendProductMsg() {
        ChatMessage chatMessage = new ChatMessage();
        String myMsgID = setValueToCm(chatMessage);
        String sendTime = chatMessage.getDate();
        ChatContent chatContent = new ChatContent();
        chatContent.setHxMsgId(myMsgID);
        chatContent.setSendTime(sendTime);
        chatContent.setSendId(ChatUtil.getChatJid(getApplicationContext()));
        chatContent.setToId(toJid);
        chatContent.setResourceId(resId);
        chatContent.setResourceType(resType);

        int msgContentType = 1;
        chatContent.setMsgContent("");
        chatContent.setMsgType(msgContentType);

        String jsonContent = MsgJsonUtils.chatContentJson(chatContent);
        String myJid = ChatUtil.getChatJid(getApplicationContext());
        sendChatMsg(chatMessage, myMsgID, sendTime, msgContentType, jsonContent, myJid, true);
        return myMsgID;
    }

    /**
     * The send time string set by `setValueToCm` is turned back into a long via `TimeRender` for
     * the module.
     */
    private void sendChatMsg(ChatMessage chatMessage, String myMsgID, String sendTime, int msgContentType, String jsonContent, String myJid, final boolean isProduct) {
        AppModule.INSTANCE.easeModule().sendTextMessage(toJid, myJid, jsonContent, myMsgID, msgContentType, TimeRender.parseDateLong(sendTime), new SendChatMsgCallback() {
            @Override
            public void onSendMsgSuc(String toUser, String myJid, String msgId) {
                if (isProduct) {
                    Message msg2 = handler.obtainMessage(MSG_SEND_PRODUCT_OK);
                    msg2.sendToTarget();
                } else {
                    // State 1 on success; the redraw goes through `handler` so the adapter is
                    // touched on its thread.
                    chatMessage.setMsgState(1);
                    Message msg = handler.obtainMessage(LIST_UPDATE, null);
                    msg.sendToTarget();
                }
            }

            @Override
            public void onSendMsgFail(final int code, String msg) {
                // State 2 on failure. Code 201 means not logged in and closes the screen; any
                // other code raises the fail count and redraws so the failed state shows.
                chatMessage.setMsgState(2);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 201) {
                            Toast.makeText(getApplicationContext(), R.string.user_is_not_login, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            increaseFailCount(chatMessage.getMsgId());
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getApplicationContext(), R.string.chat_send_message_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Stamps the message for sending: current milliseconds as its date, bare peer id, peer name,
     * read flag 1, type 0, resource type 0, and state 3 until the result arrives. An id of
     * "Android" plus milliseconds is made only when none exists, so resends keep the id that
     * `msgFailCountMap` is keyed by.
     */
    @NonNull
    private String setValueToCm(ChatMessage chatMessage) {
        String sendTime = "" + System.currentTimeMillis();
        chatMessage.setDate(sendTime);
        chatMessage.setToId(ChatUtil.getJid(toJid));
        chatMessage.setName(chatName);
        chatMessage.setIsRead(1);
        chatMessage.setType(0);
        chatMessage.setResourceType(0);
        chatMessage.setMsgState(3);
        String myMsgID = chatMessage.getMsgId();
        if (TextUtils.isEmpty(myMsgID)) {
            myMsgID = "Android" + System.currentTimeMillis();
            chatMessage.setMsgId(myMsgID);
        }
        return myMsgID;
    }

    /**
     * Both callbacks put the message id and local path in the bundle so the handler can find the
     * placeholder. On success the URL is cached in `fileNetMap` before the handler is told.
     */
    private void uploadImg(final String sdPath, final String msgId) {
        uploading = true;
        AppModule.INSTANCE.uploadModule().startUpload(getApplicationContext(), sdPath, new UploadListener() {
            @Override
            public void onUploadSuccess(String path) {
                uploading = false;
                fileNetMap.put(sdPath, path);
                Message msg = handler.obtainMessage(R.id.upload_photo, path);
                Bundle bundle = new Bundle();
                bundle.putCharSequence("chat_msg_id", msgId);
                bundle.putCharSequence("chat_local_image", sdPath);
                msg.setData(bundle);
                msg.sendToTarget();
            }

            @Override
            public void onUploadFail(String error) {
                uploading = false;
                Message msg = handler.obtainMessage(R.id.upload_photo_fail);
                Bundle bundle = new Bundle();
                bundle.putCharSequence("chat_msg_id", msgId);
                bundle.putCharSequence("chat_local_image", sdPath);
                msg.setData(bundle);
                msg.sendToTarget();
            }
        });

    }

    /**
     * Adds an image placeholder holding the local path directly to the adapter, so it doesn't
     * consume the first-enter flags. Returns the id that ties the upload result back to it.
     */
    protected String finishGetImage(String localImage) {
        ChatMessage cm = new ChatMessage();
        cm.setMsgContent("发送图片");
        cm.setFilePath(localImage);
        String msgId = setValueToCm(cm);
        adapter.addMsgToLast(cm);
        return msgId;
    }

    /**
     * A missing entry counts as 0, so the first failure stores 1.
     */
    protected void increaseFailCount(String msgId) {
        Integer integer = msgFailCountMap.get(msgId);
        int failCount = 0;
        if (integer != null) {
            failCount = integer;
        }
        failCount++;
        msgFailCountMap.put(msgId, failCount);
    }

    /**
     * Falls back to the chat id when no user name is stored.
     */
    protected String getNickName() {
        String name = AppModule.INSTANCE.userModule().getUserName();
        if (TextUtils.isEmpty(name)) {
            name = ChatUtil.getChatJid(getApplicationContext());
        }
        return name;
    }

    /**
     * Returns an empty string rather than null when the path has no cached URL, so callers can
     * test it with `TextUtils.isEmpty`.
     */
    protected String getNetImageByNetPath(String localPath) {
        String s = "";
        if (fileNetMap != null) {
            s = fileNetMap.get(localPath);
            if (s == null) {
                s = "";
            }
        }
        return s;
    }

    /**
     * Replaces a previously failed image row with a fresh message that gets a new id, whose fail
     * count starts at 0.
     */
    private void sendMessageAndDeleteOld(String localPath, String msgId) {
        adapter.removeMessage(msgId);
        sendImageMessage(localPath);
    }

    private String sendImageMessage(String localPath) {
        ChatMessage cm = new ChatMessage();
        cm.setMsgContent("发送图片");
        cm.setFilePath(localPath);
        return sendMessageSingle(cm);
    }

    /**
     * Putting the URL in place of the local path makes `doSendMsg` send it as an image directly.
     */
    private void uploadNetImageAndSend(String msgId, String imgUrl) {
        if (adapter != null) {
            ChatMessage cm = adapter.findChatMessage(msgId);
            cm.setFilePath(imgUrl);
            adapter.notifyDataSetChanged();
            doSendMsg(cm);
        }
    }

    protected int getFailCount(String msgId) {
        Integer integer = msgFailCountMap.get(msgId);
        int failCount = 0;
        if (integer != null) {
            failCount = integer;
        }
        return failCount;
    }

    /**
     * State 2 with the local path kept marks the placeholder failed, so it can be resent later.
     */
    private void imageFailMsg(String msgId, String localPath) {
        if (adapter != null) {
            ChatMessage cm = adapter.findChatMessage(msgId);
            cm.setFilePath(localPath);
            cm.setMsgState(2);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send_msg) {
            String msg = edtMsgView.getText().toString();
            int l = msg.length();
            if (l > MSG_CONTENT_MAX) {
                Toast.makeText(getApplicationContext(), getString(R.string.msg_too_long), Toast.LENGTH_SHORT).show();
            } else {
                if (l > 0) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setMsgContent(msg);
                    sendMessageSingle(chatMessage);
                }
                edtMsgView.setText("");
            }
        } else if (id == R.id.ib_image) {
            if (chatBottomShow) {
                sendImageBtn.setImageResource(R.drawable.ic_chat_content_close);
                hideChatBottomFragment();
                chatBottomShow = false;
            } else {
                sendImageBtn.setImageResource(R.drawable.ic_chat_content_open);
                showChatBottomFragment();
                chatBottomShow = true;
            }
        }
    }

    /**
     * Shows the message both in a dialog and in a long toast. Confirming the dialog closes the
     * screen only when `needFinish` is set.
     */
    protected void showMyDialog(String msg, final boolean needFinish) {
        FragmentManager fm = getSupportFragmentManager();
        ChatLeaveDialog chatLeaveDialog = new ChatLeaveDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", msg);
        chatLeaveDialog.setArguments(bundle);
        chatLeaveDialog.setChatLeaveListener(new ChatLeaveDialog.ChatLeaveListener() {
            @Override
            public void onChatLeaveClick() {
                if (needFinish) {
                    finish();
                }
            }
        });
        chatLeaveDialog.show(fm, "ChatLeaveDialog");
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUserRemoved(String date) {
        String tip = String.format(getString(R.string.chat_user_removed), date);
        showMyDialog(tip, true);
    }

    @Override
    public void onLoginAnotherDevice(String date) {
        String tip = String.format(getString(R.string.login_another_device), date);
        showMyDialog(tip, true);
    }

    @Override
    public void onDisconnected () {
        showMyDialog(getString(R.string.net_disconnected), false);
    }

    @Override
    public void onConnectedFail() {
        showMyDialog(getString(R.string.net_connected_fail), false);
    }
}
