/*
 * Runs a search screen that switches between goods search and store search, each with its own
 * locally stored history shown in one shared list whose adapter is swapped when the type changes.
 * Typing sends a fuzzy keyword request; its callback drops answers for text that is no longer in
 * the box and posts the rest to handler, which fills or hides the suggestion list. The type popup
 * reports a choice to handler1, which updates currentType and reloads the matching history. A
 * search saves the word to the current type's history, reloads that list and opens the results
 * screen.
 */
package cn.lorletia.module.msfn.main.ui.search;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.search.ProductEs;
import cn.lorletia.module.msfn.main.entity.search.SearchContent;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.search.SearchKeyWordCallback;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.search.adapter.SearchHistoryAdapter;
import cn.lorletia.module.msfn.main.ui.search.adapter.SearchKeyWordAdapter;
import cn.lorletia.module.msfn.main.ui.search.adapter.SearchStoreHistoryAdapter;
import cn.lorletia.module.msfn.main.chat.view.ImeAwareRelativeLayout;
import cn.lorletia.module.msfn.widget.SearchPopupwindow;

import java.util.List;

/**
 * 搜索页面Activity
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener{

    private Button mBtnCleanHistory;
    public ImeAwareRelativeLayout imeAwareRelativeLayout;
    public EditText searchTextView;
    private ListView keyWordListView;
    public TextView tv_search_title;//搜索类型 店铺 or 商品
    public ListView wordListView; //搜索框下面的 listview
    private SearchHistoryAdapter historyWordAdapter;//历史搜索记录
    private SearchStoreHistoryAdapter historyStoreWordAdapter;//店铺历史搜索记录
    private SearchKeyWordAdapter keyWordAdapter;
    public TextView searchView;
    public ImageView deleteIconView;
    public View emptyView;
    public TextView emptyDescView;
    public ImageView emptyIconView;
    /**
     * Message codes for the two outcomes of the fuzzy keyword request; only handler receives them.
     */
    private static final int MSG_SEARCH_WORD_SUC = 31;
    private static final int MSG_SEARCH_WORD_FAIL = 32;
    /**
     * Chooses the history adapter, the search method and the history to clear. It starts as goods,
     * which matches the goods adapter that initView and initData set up first.
     */
    private int currentType = ZcodeApplication.GOODS;//当前搜索类型：商品或店铺
    /**
     * Set by the delete icon and read by the search/cancel button. With empty text the button
     * finishes only if the flag is set, clearing it first, so a tap on an empty box that was not
     * just cleared does nothing.
     */
    private boolean isCancel = false;//点击cancel的话则finish

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * suggestion updates run on the UI thread even when the network callback does not.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // obj is null for the failure message; casting null does not throw, so reading obj
            // before checking what works for both codes.
            SearchContent searchContent = (SearchContent) msg.obj;

            if (what == MSG_SEARCH_WORD_SUC) {
                // With null content the previous suggestions are kept and the list is still shown.
                if (searchContent != null) {
                    keyWordAdapter.setWordList(searchContent.getProductEsList());
                }
                keyWordListView.setVisibility(View.VISIBLE);
            } else if (what == MSG_SEARCH_WORD_FAIL) {
                keyWordListView.setVisibility(View.GONE);
            }

        }
    };
    /**
     * 选择项改变 Handler UI主线程中回调
     */
    public Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes here are view ids; the popup reports a type choice under
            // R.id.search_title_select.
            switch (msg.what) {
                case R.id.search_title_select:
                    //商品/店铺选择项改变
                    currentType = Integer.parseInt(msg.obj.toString());
                    initHistoryAdapter(currentType);
                    break;

                default:
                    break;
            }

        }
    };



    @Override
    public String[] requestPermissonList() {
        // No runtime permissions are requested for this screen.
        return new String[0];
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_search;
    }

    @Override
    public AbsTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public void initView() {
        // Inflated on its own and added as the list footer at 137, so the clear-history button is
        // found through this view rather than the activity layout.
        View headerView = View.inflate(this, R.layout.item_search_clean_history, null);
        imeAwareRelativeLayout = (ImeAwareRelativeLayout) findViewById(R.id.ime_root);
        searchTextView = (EditText) findViewById(R.id.et_search);
        wordListView = (ListView) findViewById(R.id.lv_search_word);
        searchView = (TextView) findViewById(R.id.tv_to_search);
        deleteIconView = (ImageView) findViewById(R.id.iv_icon_delete);
        emptyView = findViewById(R.id.rl_empty);
        emptyDescView = (TextView) findViewById(R.id.tv_empty_desc);
        tv_search_title = (TextView) findViewById(R.id.tv_search_title);
        emptyIconView = (ImageView) findViewById(R.id.iv_empty_icon);
        mBtnCleanHistory = (Button)headerView.findViewById(R.id.btn_clean_history);

        findViewById(R.id.iv_back).setOnClickListener(this);
        deleteIconView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        mBtnCleanHistory.setOnClickListener(this);
        tv_search_title.setOnClickListener(this);

        // The footer is added before any adapter is set; the later setAdapter calls in
        // initHistoryAdapter reuse the same footer.
        wordListView.addFooterView(headerView);
        historyWordAdapter = new SearchHistoryAdapter(this);
        historyStoreWordAdapter = new SearchStoreHistoryAdapter(this);
        wordListView.setAdapter(historyWordAdapter);
        // 历史搜索列表监听器
        wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history tap navigates directly instead of going through doSearch, so the word
                // is not saved to history again.
                if(currentType == ZcodeApplication.GOODS){
                    //如果是商品搜索
                    String searchWord = (String) historyWordAdapter.getItem(position);
                    searchTextView.setText(searchWord);
                    // setText also fires afterTextChanged, which sends a fuzzy request for this
                    // word; the selection puts the cursor after the last character.
                    searchTextView.setSelection(searchWord.length());
                    NavigationUtil.toSearchResultActivity(SearchActivity.this, searchWord, currentType);
                }else{
                    //如果是店铺搜索
                    String searchWord = (String) historyStoreWordAdapter.getItem(position);
                    searchTextView.setText(searchWord);
                    searchTextView.setSelection(searchWord.length());
                    NavigationUtil.toSearchResultActivity(SearchActivity.this, searchWord, currentType);
                }
            }
        });

        keyWordListView = (ListView) findViewById(R.id.lv_search_key_word);
        keyWordListView.setVisibility(View.GONE);
        keyWordAdapter = new SearchKeyWordAdapter();
        keyWordListView.setAdapter(keyWordAdapter);
        keyWordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Suggestions are ProductEs items; a null item is ignored and nothing is searched.
                ProductEs productEs = (ProductEs) keyWordAdapter.getItem(position);
                if (productEs != null) {
                    String searchWord = productEs.getProductName();
                    // A suggestion goes through the search path that matches currentType.
                    if (currentType == ZcodeApplication.GOODS) {
                        doSearch(searchWord, currentType);
                    } else {
                        doSearch1(searchWord, currentType);
                    }
                }
            }
        });

        initSearchEdit();
    }

    @Override
    public void initData() {
        // Only the goods history is loaded at start, matching the initial currentType.
        getLocalSearchHistory();
    }

    /**
     * 获取本地存储的搜索历史记录
     */
    private void getLocalSearchHistory(){
        List<String> searchWord = AppModule.INSTANCE.searchModule().getLocalSearchHistory();
        historyWordAdapter.setWordList(searchWord);
        // The empty check uses the adapter count after setWordList. A count of zero shows the
        // empty view with its icon and text; otherwise the view is hidden.
        if(historyWordAdapter.getCount() == 0){
            showNoHistoryView();
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取本地存储的店铺搜索历史记录
     */
    private void getLocalSearchHistory1(){
        List<String> searchWord = AppModule.INSTANCE.searchModule1().getLocalSearchHistory();
        historyStoreWordAdapter.setWordList(searchWord);
        if(historyStoreWordAdapter.getCount() == 0){
            showNoHistoryView();
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 查询商品
     * @param searchWord
     */
    private void doSearch(String searchWord, int currentType){
        // The editor action and the button both pass trimmed text.
        if (TextUtils.isEmpty(searchWord)){
            Toast.makeText(getApplicationContext(), getString(R.string.search_word_empty), Toast.LENGTH_SHORT).show();
        } else {
            // The word is saved and the list reloaded before leaving, so the new entry is present
            // when the user returns to this list.
            AppModule.INSTANCE.searchModule().addSearchWord(searchWord);
            getLocalSearchHistory();
            NavigationUtil.toSearchResultActivity(this, searchWord, currentType);
        }
    }

    /**
     * 查询店铺
     * @param searchWord
     */
    private void doSearch1(String searchWord, int currentType){
        if (TextUtils.isEmpty(searchWord)){
            Toast.makeText(getApplicationContext(), getString(R.string.search_word_empty), Toast.LENGTH_SHORT).show();
        } else {
            // Store words go to searchModule1 and open the store results screen through
            // toSearchResultActivity1.
            AppModule.INSTANCE.searchModule1().addSearchWord1(searchWord);
            getLocalSearchHistory1();
            NavigationUtil.toSearchResultActivity1(this, searchWord, currentType);
        }
    }

    /**
     * 初始化View的显示
     */
    private void initSearchEdit(){
        // The delete icon stays hidden until the text watcher sees non-empty text.
        deleteIconView.setVisibility(View.GONE);
        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean flag = false;
                // 修改回车键功能
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (actionId == EditorInfo.IME_NULL)) {
                    String word = searchTextView.getText().toString().trim();
                    //判断类型是什么
                    if (currentType == ZcodeApplication.GOODS){
                        //商品查询
                        doSearch(word, currentType);
                    } else {
                        //店铺查询
                        doSearch1(word, currentType);
                    }
                    flag = true;
                }
                return flag;
            }
        });
        searchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is not trimmed here. For example, "  " counts as non-empty: the button
                // shows the search label and a request is sent for "  ", while a tap on the button
                // then finds the trimmed word empty.
                String word = searchTextView.getText().toString();

                if (!TextUtils.isEmpty(word)) {
                    //文字有效，进行搜索关键字
                    searchView.setText(getString(R.string.search));
                    deleteIconView.setVisibility(View.VISIBLE);
                    searchByNameReq(word);
                } else {
                    // Empty text turns the button into cancel and hides the suggestions.
                    searchView.setText(getString(R.string.cancel_btn_string));
                    deleteIconView.setVisibility(View.GONE);
                    keyWordListView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     *根据搜索关键字进行请求
     * @param word
     */
    private void searchByNameReq(final String word) {
        // Suggestions always come from searchModule, whatever currentType is, and the request
        // passes the arguments 1 and 10.
        AppModule.INSTANCE.searchModule().keyWorkFuzzyReq(word, 1, 10, new SearchKeyWordCallback() {
            @Override
            public void onSearchKeyWordSuc(String keyWord, SearchContent searchContent) {
                // Answers can arrive after more typing. The key word is compared with the current
                // text, so a stale answer is dropped: with "ab" in the box, the answer for "a" is
                // discarded.
                String searchWord = searchTextView.getText().toString();
                if (TextUtils.equals(keyWord, searchWord)) {
                    //返回和当前请求的关键字是一致的
                    Message message = handler.obtainMessage(MSG_SEARCH_WORD_SUC, searchContent);
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onSearchKeyWordFail(String keyWord) {
                String searchWord = searchTextView.getText().toString();
                if (TextUtils.equals(keyWord, searchWord)) {
                    //请求失败
                    Message message = handler.obtainMessage(MSG_SEARCH_WORD_FAIL);
                    // A failure for the current text hides the suggestion list through
                    // MSG_SEARCH_WORD_FAIL.
                    handler.sendMessage(message);
                }
            }
        });
    }

    private void showSearchWindow(View v){
        // The popup gets handler1 and the title view; a choice comes back as an
        // R.id.search_title_select message.
        SearchPopupwindow searchPop = new SearchPopupwindow(this,handler1,tv_search_title);
        searchPop.initPopuptWindow(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search_title://下拉选项
                showSearchWindow(v);
                break;
            case R.id.iv_icon_delete://清除小图标
                // Clearing the text fires afterTextChanged, which sets the cancel label and hides
                // suggestions; the flag then lets the next tap on the button finish.
                searchTextView.setText("");
                isCancel = true;
                break;
            case R.id.tv_to_search://searchView
                // Trimmed, like the editor action path.
                String word = searchTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(word)){
                    //text有效，进行搜索
                    Log.e("试试反应转台:r", "" + currentType);
                    if (currentType == ZcodeApplication.GOODS){
                        //商品
                        doSearch(word, currentType);
                    } else {
                        //店铺
                        doSearch1(word, currentType);
                    }
                } else {
                    // Empty text without a preceding delete-icon tap leaves the screen open.
                    if (isCancel){
                        isCancel = false;
                        this.finish();
                    }
                }
                break;
            case R.id.iv_back://返回键
                this.finish();
                break;
            case R.id.btn_clean_history://清空历史记录
                // Only the history of the type shown is cleared; the other is left as it is.
                if (currentType == ZcodeApplication.GOODS) {
                    AppModule.INSTANCE.searchModule().clearSearchHistory();
                    // The adapter's in-memory list is cleared as well as the stored history, and
                    // notifyDataSetChanged redraws the list without reloading.
                    historyWordAdapter.getWordList().clear();
                    historyWordAdapter.notifyDataSetChanged();
                } else {
                    AppModule.INSTANCE.searchModule1().clearSearchHistory();
                    historyStoreWordAdapter.getWordList().clear();
                    historyStoreWordAdapter.notifyDataSetChanged();
                }
                // Unlike showNoHistoryView, this shows the empty view without setting its icon or
                // text.
                emptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Used when a history load finds no entries; sets the empty-state icon and text each time it
     * runs.
     */
    public void showNoHistoryView(){
        emptyView.setVisibility(View.VISIBLE);
        emptyIconView.setImageResource(R.mipmap.no_search_history);
        emptyDescView.setText(getString(R.string.no_search_history));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including the one caused by opening the results screen, finishes this
        // activity, so going back from results does not return here.
        finish();
    }

    /**
     * Called from handler1 after a popup choice. It sets the title, hint and type, reloads the
     * chosen history from storage and then swaps the list's adapter; the other type's adapter is
     * left untouched.
     */
    public void initHistoryAdapter(int type){
        if (type == ZcodeApplication.GOODS){
            //选择的搜索类型是——商品
            tv_search_title.setText("商品");
            searchTextView.setHint("输入商品关键词");
            currentType = ZcodeApplication.GOODS;
            getLocalSearchHistory();
            wordListView.setAdapter(historyWordAdapter);
        } else {
            //选择的搜索类型是——店铺
            tv_search_title.setText("店铺");
            searchTextView.setHint("输入店铺名");
            // Any type other than GOODS is treated as store, so currentType ends up either GOODS
            // or STORE.
            currentType = ZcodeApplication.STORE;
            getLocalSearchHistory1();
            wordListView.setAdapter(historyStoreWordAdapter);
        }
    }
}
