/*
 * Searches recent chats on the device. initData loads the recent-chat list once through the chat
 * module, and both the keyboard search action and the search button filter that list by substring
 * match on name or message content. Matches go to ChatSearchAdapter along with the search word,
 * which the adapter uses for highlighting. The result count decides whether the list or the empty
 * hint is shown. Tapping a result opens a friend chat with that message's chat jid and name.
 */
package cn.lorletia.module.msfn.main.chat.page.home;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.chat.ChatUtil;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.chat.RecentChatCallback;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.models.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天查询.
 */
public class ChatSearchActivity extends BaseActivity implements View.OnClickListener {
    // 查询输入文本
    private EditText searchEditView;

    // 查询按钮
    private TextView searchView;

    // 查询结果
    private ListView searchListView;

    // 查询结果适配器
    private ChatSearchAdapter adapter;

    // 查询结果为空时，提示信息
    private TextView emptyView;


    // 所有消息记录列表
    private List<ChatMessage> chatMessagesList;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_chat_search;
    }

    @Override
    public void initView() {
        searchEditView = (EditText) findViewById(R.id.et_search);
        searchView = (TextView) findViewById(R.id.tv_chat_search);
        // The list and emptyView share the same spot; doSearch shows exactly one of them.
        searchListView = (ListView) findViewById(R.id.lv_search_message);
        emptyView = (TextView) findViewById(R.id.txt_empty);
        adapter = new ChatSearchAdapter(getApplicationContext());
        searchListView.setAdapter(adapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // getItem returns null for a position past the end, which is why the result is
                // checked before navigating.
                ChatMessage chatMessage = (ChatMessage) adapter.getItem(position);
                if (chatMessage != null) {
                    NavigationUtil.toFriendChatActivity(ChatSearchActivity.this, chatMessage.getChatJid(), chatMessage.getName());
                }
            }
        });

        searchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // IME_NULL covers an Enter key press as well as the search action. This path does
                // not reject an empty word, and an empty word matches every message whose name or
                // content is non-null.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (actionId == EditorInfo.IME_NULL)) {
                    // The word is trimmed, so "  ab " searches for "ab".
                    String searchWord = searchEditView.getText().toString().trim();
                    doSearch(searchWord);
                    return true;
                }
                return false;
            }
        });
        searchView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Recent chats load once. doSearch does nothing until this callback delivers a non-empty
        // list or the load fails. An empty load leaves chatMessagesList null, and a failed load
        // sets it to an empty list so that searches show the empty hint.
        String jid = ChatUtil.getChatJid(getApplicationContext());
        // The jid of the current user selects whose recent chats are loaded.
        AppModule.INSTANCE.easeModule().getRecentChatList(jid, new RecentChatCallback() {
            @Override
            public void onRecentChatSuc(List<ChatMessage> list) {
                if (list != null && list.size() > 0) {
                    chatMessagesList = list;
                }
            }

            @Override
            public void onRecentChatFail() {
                chatMessagesList = new ArrayList<ChatMessage>();
            }
        });

    }


    /**
     * 根据字符筛选列表.
     */
    private void doSearch(String searchWord) {
        if (chatMessagesList != null) {
            List<ChatMessage> searchOkList = new ArrayList<ChatMessage>();
            // String.contains is case-sensitive, so "Ab" does not match a name of "ab".
            for (ChatMessage chatMessage : chatMessagesList) {
                String name = chatMessage.getName();
                String content = chatMessage.getMsgContent();
                boolean bName = (name != null && name.contains(searchWord)) ? true : false;
                boolean bContent = (content != null && content.contains(searchWord)) ? true : false;
                if (bName || bContent) {
                    searchOkList.add(chatMessage);
                }
            }
            // The word must be set before setList, because setList redraws the list and the rows
            // read the word for highlighting.
            adapter.setWord(searchWord);
            adapter.setList(searchOkList);
            // Zero matches hide the list and show the empty hint. One or more matches do the
            // reverse.
            if (adapter.getCount() > 0) {
                searchListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                searchListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle(getString(R.string.chat_search))
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        // Returns no runtime permissions for this screen to request.
        return new String[0];
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_chat_search) {
            String word = searchEditView.getText().toString().trim();
            // The button rejects an empty word with an input_null toast instead of searching.
            if (!TextUtils.isEmpty(word)) {
                doSearch(word);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.input_null), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
