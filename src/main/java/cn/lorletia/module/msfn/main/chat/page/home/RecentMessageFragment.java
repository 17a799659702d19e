/*
 * Shows the user's recent conversations in a list, fetching them from the chat module in initData
 * and again on every resume. Each fetch ends in a refreshView message to the handler, whether the
 * callback reports success or failure. The handler closes the waiting dialog and replaces the
 * shared list's contents only when a non-empty result arrived. It then shows or hides the
 * empty-state text. Tapping a row opens the friend chat with that row's chat id and name, and
 * tapping the search bar opens chat search.
 */
package cn.lorletia.module.msfn.main.chat.page.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.chat.ChatUtil;
import cn.lorletia.module.msfn.main.chat.page.base.ChatBaseFragment;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.ChatModule;
import cn.lorletia.module.msfn.main.module.callback.chat.RecentChatCallback;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.models.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息fragment
 */

public class RecentMessageFragment extends ChatBaseFragment {

    /**
     * Null until initView assigns it; both the row click listener and the handler dereference it.
     */
    private MessagesAdapter adapter = null;
    private ListView listView;
    private TextView txtNullView;
    /**
     * Flag stored in arg1 of a refreshView message only when it carries a non-empty list; the
     * handler copies data only when it sees this value.
     */
    private static final int ARG = 1;
    /**
     * Single list instance owned by the fragment and handed to the adapter in initView; the
     * handler clears and refills this same object, so the adapter sees the new rows.
     */
    private List<ChatMessage> list = new ArrayList<>();
    private ChatModule easeModule;

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChatMessage chatMessage = (ChatMessage) adapter.getItem(position);
            NavigationUtil.toFriendChatActivity(getActivity(), chatMessage.getChatJid(), chatMessage.getName());
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_messages;
    }

    @Override
    public void initView(View rootView) {
        listView = rootView.findViewById(R.id.lvw_messages);
        listView.setOnItemClickListener(onItemClickListener);
        txtNullView = rootView.findViewById(R.id.txt_null);
        adapter = new MessagesAdapter(getActivity());
        adapter.setList(list);
        listView.setAdapter(adapter);
        rootView.findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.toChatSearchResult(getActivity());
            }
        });
    }

    @Override
    public void initData() {
        easeModule = AppModule.INSTANCE.easeModule();
        // The dialog is closed in the handler when a refreshView message arrives, which both
        // onRecentChatSuc and onRecentChatFail send.
        showWaitingDialog("");
        getLastConversationListReq();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on each resume without opening a waiting dialog; the handler still calls
        // dismissWaitingDialog when the result arrives.
        getLastConversationListReq();
    }

    /**
     * 获取最近聊天记录
     */
    private void getLastConversationListReq() {
        String jid = ChatUtil.getChatJid(getContext());
        // The callback's thread is not fixed here, so results are routed through the handler to
        // reach the views on the handler's looper thread.
        easeModule.getRecentChatList(jid, new RecentChatCallback() {
            @Override
            public void onRecentChatSuc(List<ChatMessage> chatMessageList) {

                sendDataMsg(chatMessageList);
            }

            @Override
            public void onRecentChatFail() {
                sendDataMsg(null);
            }
        });
    }

    private void sendDataMsg(List<ChatMessage> tmpList) {

        Message msg = handler.obtainMessage(R.id.refreshView, tmpList);
        // Null or empty results leave arg1 at its default 0, so the handler keeps the old rows; a
        // failed refresh after a successful load still shows the previous conversations.
        if (tmpList != null && tmpList.size() > 0) {
            msg.arg1 = ARG;
        }
        msg.sendToTarget();
    }


    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // TO receive UI refresh thread
            int what = msg.what;
            switch (what) {
                case R.id.refreshView:
                    dismissWaitingDialog();
                    if (msg.arg1 == ARG) {
                        List<ChatMessage> tmpList = (List<ChatMessage>) msg.obj;
                        list.clear();
                        list.addAll(tmpList);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                    // The empty text follows the list as it now stands, not the latest result, so
                    // it only appears when nothing was ever loaded.
                    if (list.size() > 0) {
                        txtNullView.setVisibility(View.GONE);
                    } else {
                        txtNullView.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well, which the plain
            // Handler leaves empty.
            return false;
        }
    });


}
