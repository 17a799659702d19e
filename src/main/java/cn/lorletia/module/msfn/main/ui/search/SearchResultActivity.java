/*
 * Shows paged search results for either goods or stores, along with sort tabs, a list/grid switch,
 * and keyword suggestions that appear while the user types. search() and search1() send a fuzzy
 * query built from a word and the shared curPage, pageSize, sortKey and sortType fields. Their
 * callbacks only post messages to handler, which, on the looper of the thread that builds the
 * activity, replaces or appends adapter data, shows the empty view and sets isNoMore. currentType
 * decides both which module is queried and which list adapter is attached, and a popup can change
 * it through handler1. initData reads searchTextView, so it depends on initView having already
 * found the views.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.search.ProductEs;
import cn.lorletia.module.msfn.main.entity.search.SearchContent;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.search.SearchGoodsCallback;
import cn.lorletia.module.msfn.main.module.callback.search.SearchKeyWordCallback;
import cn.lorletia.module.msfn.main.module.callback.search.SearchStoreCallback;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.search.adapter.SearchKeyWordAdapter;
import cn.lorletia.module.msfn.main.ui.search.adapter.SearchResultGridAdapter;
import cn.lorletia.module.msfn.main.ui.search.adapter.SearchResultListAdapter;
import cn.lorletia.module.msfn.main.ui.search.adapter.SearchStoreResultListAdapter;
import cn.lorletia.module.msfn.widget.SearchPopupwindow;
import cn.lorletia.module.msfn.widget.TabLabel;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshBase;
import cn.lorletia.module.msfn.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for handler: the first two carry a result page, and the WORD pair carry the
     * suggestion list for the text being typed.
     */
    private static final int MSG_SEARCH_SUC = 21;
    private static final int MSG_SEARCH_FAIL = 22;
    private static final int MSG_SEARCH_WORD_SUC = 25;
    private static final int MSG_SEARCH_WORD_FAIL = 26;
    /**
     * Sizes tabLabelViews, and switchTabUI uses it as the bound for a tab index.
     */
    private static final int TAB_COUNT = 5;//共有5个TAB
    private TabLabel[] tabLabelViews;

    public TextView searchView;
    public TextView tv_search_title;
    private ImageView switchView;
    private ImageView deleteIconView;
    private EditText searchTextView;
    /**
     * Sent with every result request: "" for tab 1, or "sale", "price" or "new" for tabs 2 to 4.
     */
    public String sortKey = ""; //排序字段
    /**
     * Set by switchTabUI to 1 when the selected tab is in up order and to 0 otherwise, then sent
     * with the request.
     */
    public int sortType = 0;

    private PullToRefreshListView refreshListView;
    private ListView keyWordListView;

    private SearchResultGridAdapter gridAdapter;
    private SearchResultListAdapter listAdapter;
    private SearchStoreResultListAdapter listStoreAdapter;
    private SearchKeyWordAdapter keyWordAdapter;

    private View mLlScreen;
    private View emptyView;

    /**
     * True attaches the list adapter for the current type to refreshListView; false attaches
     * gridAdapter.
     */
    private boolean isListShow = true;

    /**
     * One-based page number. Each new search resets it to 1, pull-up raises it, and a failed reply
     * lowers it again when it is above 1.
     */
    private int curPage = 1;
    /**
     * Requested page length; a reply shorter than this marks the end of the results.
     */
    private int pageSize = 20;

    /**
     * searchWord feeds search(); mWord holds the latest trimmed field text and feeds search1()
     * from the search button.
     */
    private String searchWord;
    private String mWord;

    /**
     * Once set, pull-up stops asking for pages and only closes the indicator; it is cleared again
     * when page 1 arrives.
     */
    protected boolean isNoMore = false;
    /**
     * Starts at 1 and is replaced by the "currentType" intent extra and by the popup choice in
     * handler1.
     */
    private int currentType=1;

    /**
     * Built with no looper argument while the activity is constructed, so view updates from
     * network callbacks all run here rather than in the callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // obj is null for the FAIL codes, because they are obtained with only a what value;
            // only the WORD_SUC branch checks it.
            SearchContent searchContent = (SearchContent) msg.obj;
            if (what == MSG_SEARCH_SUC) {
                // Goods replies feed listAdapter; the store branch below is the same except that
                // it feeds listStoreAdapter.
                if (currentType==ZcodeApplication.GOODS){
                    keyWordListView.setVisibility(View.GONE);
                    dismissWaitingDialog();
                    List<ProductEs> list = searchContent.getProductEsList();
                    // Page 1 replaces the data and clears isNoMore, while later pages append. Both
                    // the grid and the list adapter receive every page so that switching the view
                    // mode shows the same results.
                    if (curPage <= 1) {
                        isNoMore = false;
                        gridAdapter.setProductEsList(list);
                        listAdapter.setProductEsList(list);
                    } else {
                        gridAdapter.addProductEsList(list);
                        listAdapter.addProductEsList(list);
                    }
                    // Only the adapter currently shown is refreshed, and the empty view follows
                    // that adapter's total count.
                    if (isListShow) {
                        listAdapter.notifyDataSetChanged();
                        showEmptyView(listAdapter.getCount());
                    } else {
                        gridAdapter.notifyDataSetChanged();
                        showEmptyView(gridAdapter.getCount());
                    }
                    // With pageSize 20, a reply of 20 items may have more after it, but a reply of
                    // 13 sets isNoMore, so the next pull-up just closes the spinner.
                    if (list.size() < pageSize) {
                        isNoMore = true;
                    }
                    // Ends the pull indicator that started this request, whether it came from a
                    // pull or a button.
                    refreshListView.onRefreshComplete();
                }else {
                    keyWordListView.setVisibility(View.GONE);
                    dismissWaitingDialog();
                    List<ProductEs> list = searchContent.getProductEsList();
                    if (curPage <= 1) {
                        isNoMore = false;
                        gridAdapter.setProductEsList(list);
                        listStoreAdapter.setProductEsList(list);
                    } else {
                        gridAdapter.addProductEsList(list);
                        listStoreAdapter.addProductEsList(list);
                    }
                    if (isListShow) {
                        listStoreAdapter.notifyDataSetChanged();
                        showEmptyView(listStoreAdapter.getCount());
                    } else {
                        gridAdapter.notifyDataSetChanged();
                        showEmptyView(gridAdapter.getCount());
                    }
                    if (list.size() < pageSize) {
                        isNoMore = true;
                    }
                    refreshListView.onRefreshComplete();
                }

            } else if (what == MSG_SEARCH_FAIL) {
                dismissWaitingDialog();
                // Undoes the pull-up increment so the same page is asked for again: if page 3
                // fails, curPage goes back to 2 and the next pull-up requests 3. Page 1 stays at
                // 1.
                if (curPage > 1) {
                    curPage--;
                }
                // The data is left unchanged; this only redraws the shown adapter and syncs the
                // empty view with whatever it already holds.
                if (isListShow) {
                    if (currentType==ZcodeApplication.GOODS){
                        listAdapter.notifyDataSetChanged();
                        showEmptyView(listAdapter.getCount());
                    }else {
                        listStoreAdapter.notifyDataSetChanged();
                        showEmptyView(listStoreAdapter.getCount());
                    }
                } else {
                    gridAdapter.notifyDataSetChanged();
                    showEmptyView(gridAdapter.getCount());
                }
                refreshListView.onRefreshComplete();

            } else if (what == MSG_SEARCH_WORD_SUC) {
                // A null reply keeps the old suggestions but still shows the list.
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
     * Closes the refresh indicator when there is nothing more to load; it is posted with a delay
     * from onPullUpToRefresh.
     */
    protected Runnable runnable = new Runnable() {
        @Override
        public void run() {
            refreshListView.onRefreshComplete();
        }
    };

    /**
     * Shared by all three result adapters, so tapping any item opens the product page with its
     * pid.
     */
    private SearchProductListener searchProductListener = new SearchProductListener() {
        @Override
        public void onSearchProductClick(int pid) {
            NavigationUtil.toProductInfoActivity(SearchResultActivity.this, pid);
        }
    };

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initView() {
        // The extra's absence keeps the default 1, which is treated as goods below.
        currentType=getIntent().getIntExtra("currentType",currentType);
        Log.e("搜索结果Activity的要搜索的类型是","" + currentType);
        emptyView = findViewById(R.id.rl_empty);
        mLlScreen = findViewById(R.id.rl_search_result);
        searchTextView = (EditText) findViewById(R.id.et_search);
        deleteIconView = (ImageView) findViewById(R.id.iv_icon_delete);
        switchView = (ImageView) findViewById(R.id.iv_switch);
        searchView = (TextView) findViewById(R.id.tv_to_search);
        tv_search_title = (TextView) findViewById(R.id.tv_search_title);
        searchView.setOnClickListener(this);
        tv_search_title.setOnClickListener(this);
        tabLabelViews = new TabLabel[TAB_COUNT];
        tabLabelViews[0] = (TabLabel) findViewById(R.id.tl_tab1);
        tabLabelViews[1] = (TabLabel) findViewById(R.id.tl_tab2);
        tabLabelViews[2] = (TabLabel) findViewById(R.id.tl_tab3);
        tabLabelViews[3] = (TabLabel) findViewById(R.id.tl_tab4);
        tabLabelViews[4] = (TabLabel)findViewById(R.id.tl_tab5);
        for(int i=0;i<TAB_COUNT;i++){
            tabLabelViews[i].setOnClickListener(this);
        }
        // Type 1 shows the view-mode switch and the sort bar; any other type hides both and labels
        // the title as stores.
        if (currentType==1){
            switchView.setVisibility(View.VISIBLE);
            mLlScreen.setVisibility(View.VISIBLE);
            tv_search_title.setText("商品");
        }else{
            switchView.setVisibility(View.GONE);
            mLlScreen.setVisibility(View.GONE);
            tv_search_title.setText("店铺");
        }
        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh);
        // Pull-down reloads page 1 with the current word and sort; pull-up asks for the next page
        // unless isNoMore is set.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPage = 1;
                search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isNoMore) {
                    // Removing first leaves only one pending close, so repeated pull-ups at the
                    // end close the indicator one second after the last one.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000);
                } else {
                    // Raised before the request; the MSG_SEARCH_FAIL branch lowers it again if the
                    // page fails.
                    curPage++;
                    search();
                }
            }
        });
        // All three result adapters are created up front so the view mode and the type can be
        // switched without rebuilding them.
        gridAdapter = new SearchResultGridAdapter(getApplicationContext());
        listAdapter = new SearchResultListAdapter(getApplicationContext());
        listStoreAdapter = new SearchStoreResultListAdapter(getApplicationContext());
        keyWordListView = (ListView) findViewById(R.id.lv_search_key_word);
        keyWordAdapter = new SearchKeyWordAdapter();
        keyWordListView.setAdapter(keyWordAdapter);
        keyWordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The suggestion's product name becomes the search word; the page restarts at 1;
                // the sort settings are reused.
                ProductEs productEs = (ProductEs) keyWordAdapter.getItem(position);
                if (productEs != null) {
                    searchWord = productEs.getProductName();
                    curPage = 1;
                    search();
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);
        deleteIconView.setOnClickListener(this);
        switchView.setOnClickListener(this);
        // isListShow starts true, so the list adapter matching currentType is attached first.
        if (isListShow) {
            switchView.setImageResource(R.drawable.ic_list_mode);
            if (currentType==ZcodeApplication.GOODS){
                refreshListView.setAdapter(listAdapter);
            }else {
                refreshListView.setAdapter(listStoreAdapter);
            }

        } else {
            switchView.setImageResource(R.drawable.ic_grid_mode);
            refreshListView.setAdapter(gridAdapter);
        }
        // Item taps from every adapter are routed to the same product navigation.
        gridAdapter.setSearchProductListener(searchProductListener);
        listAdapter.setSearchProductListener(searchProductListener);
        listStoreAdapter.setSearchProductListener(searchProductListener);
        initSearchEditView();
    }

    /**
     * Wires live suggestions to each text change and a full search to the keyboard's search
     * action.
     */
    private void initSearchEditView() {
        searchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both values are the trimmed text; mWord is kept for the search button and
                // search1().
                String word = searchTextView.getText().toString().trim();
                mWord = searchTextView.getText().toString().trim();
                // Non-empty text turns the button into "search", shows the clear icon and requests
                // suggestions on every change; empty text turns it into "cancel" and hides the
                // suggestions.
                if (!TextUtils.isEmpty(word)) {
                    searchView.setText(getString(R.string.search));
                    deleteIconView.setVisibility(View.VISIBLE);
                    searchByNameReq(word);
                } else {
                    searchView.setText(getString(R.string.cancel_btn_string));
                    deleteIconView.setVisibility(View.GONE);
                    keyWordListView.setVisibility(View.GONE);
                }
            }
        });
        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts the search action and the unspecified action id. It returns true only
                // for these, so other actions keep their default handling.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                    searchWord = searchTextView.getText().toString().trim();
                    curPage = 1;
                    search();
                    handled = true;
                }

                return handled;
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        // "SearchStoreWord" takes priority when present; otherwise "search_word" is used.
        searchWord = getIntent().hasExtra("SearchStoreWord") ? getIntent().getStringExtra("SearchStoreWord") : getIntent().getStringExtra("search_word");
        // Setting the text fires the TextWatcher, so mWord is filled and a suggestion request goes
        // out alongside the search below.
        searchTextView.setText(searchWord);
        search();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Sends nothing when searchWord is null or empty. Goods go to searchModule() and stores to
     * searchModule1(), and the waiting dialog shown here is dismissed by handler on either reply.
     */
    private void search() {
        if (!TextUtils.isEmpty(searchWord)) {
            if (currentType==ZcodeApplication.GOODS){
                showWaitingDialog();
                AppModule.INSTANCE.searchModule().searchProductFuzzyReq(searchWord, curPage, pageSize, sortKey, sortType, new SearchGoodsCallback() {
                    @Override
                    public void onSearchGoodsSuc(SearchContent searchContent) {
                        Message message = handler.obtainMessage(MSG_SEARCH_SUC, searchContent);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSearchGoodsFail(String msg) {
                        Message message = handler.obtainMessage(MSG_SEARCH_FAIL);
                        handler.sendMessage(message);
                    }
                });
            }else {
                showWaitingDialog();
                AppModule.INSTANCE.searchModule1().searchProductStoreFuzzyReq(searchWord, curPage, pageSize, sortKey, sortType, new SearchStoreCallback() {
                    @Override
                    public void onSearchStoreSuc(SearchContent searchContent) {
                        Message message = handler.obtainMessage(MSG_SEARCH_SUC, searchContent);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSearchStoreFail(String msg) {
                        Message message = handler.obtainMessage(MSG_SEARCH_FAIL);
                        handler.sendMessage(message);
                    }
                });
            }

        }
    }

    /**
     * Same request as search() but with mWord, the trimmed field text captured by the TextWatcher.
     */
    private void search1() {
        if (!TextUtils.isEmpty(mWord)) {
            if (currentType==ZcodeApplication.GOODS){
                showWaitingDialog();
                AppModule.INSTANCE.searchModule().searchProductFuzzyReq(mWord, curPage, pageSize, sortKey, sortType, new SearchGoodsCallback() {
                    @Override
                    public void onSearchGoodsSuc(SearchContent searchContent) {
                        Message message = handler.obtainMessage(MSG_SEARCH_SUC, searchContent);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSearchGoodsFail(String msg) {
                        Message message = handler.obtainMessage(MSG_SEARCH_FAIL);
                        handler.sendMessage(message);
                    }
                });
            }else {
                showWaitingDialog();
                AppModule.INSTANCE.searchModule1().searchProductStoreFuzzyReq(mWord, curPage, pageSize, sortKey, sortType, new SearchStoreCallback() {
                    @Override
                    public void onSearchStoreSuc(SearchContent searchContent) {
                        Message message = handler.obtainMessage(MSG_SEARCH_SUC, searchContent);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSearchStoreFail(String msg) {
                        Message message = handler.obtainMessage(MSG_SEARCH_FAIL);
                        handler.sendMessage(message);
                    }
                });
            }

        }
    }

    /**
     * Always asks searchModule() for page 1 with 20 entries, whatever currentType is.
     */
    private void searchByNameReq(String word) {
        AppModule.INSTANCE.searchModule().keyWorkFuzzyReq(word, 1, 20, new SearchKeyWordCallback() {
            // The callback compares its echoed word with the field text at reply time, so replies
            // for earlier keystrokes are dropped and cannot overwrite newer suggestions. The
            // request and the check both use the trimmed text.
            @Override
            public void onSearchKeyWordSuc(String word, SearchContent searchContent) {
                String searchWord = searchTextView.getText().toString().trim();
                if (TextUtils.equals(word, searchWord)) {
                    Message message = handler.obtainMessage(MSG_SEARCH_WORD_SUC, searchContent);
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onSearchKeyWordFail(String word) {
                String searchWord = searchTextView.getText().toString().trim();
                if (TextUtils.equals(word, searchWord)) {
                    Message message = handler.obtainMessage(MSG_SEARCH_WORD_FAIL);
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * No title handler and an empty permission list are supplied to the base activity.
     */
    @Override
    public AbsTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Tab 1 clears every tab first, so switchTabUI(0) finds it unchecked and re-checks it
        // instead of flipping its order; sortType then comes from the tab's current order state.
        if (i == R.id.tl_tab1) {
            setUnSelectStatus();
            sortKey = "";
            switchTabUI(0);
            curPage = 1;
            search();

        } else if (i == R.id.tl_tab2) {
            // Tapping an already checked tab flips its order in switchTabUI; any tab tap restarts
            // at page 1 with its sort key.
            sortKey = "sale";
            switchTabUI(1);
            curPage = 1;
            search();

        } else if (i == R.id.tl_tab3) {
            sortKey = "price";
            switchTabUI(2);
            curPage = 1;
            search();

        } else if (i == R.id.tl_tab4) {
            sortKey = "new";
            switchTabUI(3);
            curPage = 1;
            search();

        } else if (i == R.id.iv_switch) {
            // Only the adapter and icon change here; no request is sent, and the empty view is
            // based on gridAdapter's count.
            if (isListShow) { //grid mode
                isListShow = false;
                switchView.setImageResource(R.drawable.ic_grid_mode);
                refreshListView.setAdapter(gridAdapter);
                if (currentType==ZcodeApplication.GOODS){
                    listAdapter.notifyDataSetChanged();
                }else {
                    listStoreAdapter.notifyDataSetChanged();
                }

                showEmptyView(gridAdapter.getCount());
            } else { //list mode
                isListShow = true;
                switchView.setImageResource(R.drawable.ic_list_mode);
                if (currentType==ZcodeApplication.GOODS){
                    refreshListView.setAdapter(listAdapter);
                }else {
                    refreshListView.setAdapter(listStoreAdapter);
                }

                gridAdapter.notifyDataSetChanged();
                showEmptyView(gridAdapter.getCount());
            }
        } else if (i == R.id.iv_icon_delete) {
            // Sets the hint for the type and clears the field, which fires the watcher to hide the
            // suggestions, then opens SearchActivity.
            if (currentType==ZcodeApplication.GOODS){
                searchTextView.setHint("输入商品关键字");
            }else {
                searchTextView.setHint("输入店铺名");
            }

            searchTextView.setText("");
            UIHelper.openActivity(this, SearchActivity.class);

        } else if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.tv_to_search) {
            //搜索框的索索
            String word = searchTextView.getText().toString();
            if (!TextUtils.isEmpty(word)) {

                Log.e("试试反应转台:r","" + currentType);
                if (!TextUtils.isEmpty(mWord)) {
                    searchWord = mWord;
                    curPage = 1;
                }
                // Goods save the word to history through searchModule() and show the sort bar;
                // stores save it through searchModule1() and hide it. Both then search with mWord
                // from page 1.
                if (currentType==ZcodeApplication.GOODS){//搜索商品的历史记录
                    doSearch(mWord,currentType);
                    mLlScreen.setVisibility(View.VISIBLE);
                    search1();
                }else {
                    doSearch1(mWord,currentType);
                    mLlScreen.setVisibility(View.GONE);
                    search1();
                }

            }

        } else if(i==R.id.tv_search_title){
            // The popup reports the chosen type back through handler1.
            showSearchWindow(v);
        }
    }


    /**
     * Shows a toast for an empty word; otherwise adds it to the goods search history.
     */
    private void doSearch(String searchWord,int currentType) {
        if (TextUtils.isEmpty(searchWord)) {
            Toast.makeText(getApplicationContext(), getString(R.string.search_word_empty), Toast.LENGTH_SHORT).show();
        } else {
            AppModule.INSTANCE.searchModule().addSearchWord(searchWord);
        }
    }

    /**
     * Store counterpart of doSearch, saving the word through searchModule1().
     */
    private void doSearch1(String searchWord,int currentType) {
        if (TextUtils.isEmpty(searchWord)) {
            Toast.makeText(getApplicationContext(), getString(R.string.search_word_empty), Toast.LENGTH_SHORT).show();
        } else {
            AppModule.INSTANCE.searchModule1().addSearchWord1(searchWord);
        }
    }

    /**
     * Tapping the checked tab toggles its order; tapping another tab unchecks all tabs and checks
     * only that one. Either way, sortType is then read from the tab's order, giving 1 for up and 0
     * otherwise.
     */
    private void switchTabUI(int pos) {
        if (pos < TAB_COUNT) {
            TabLabel tabLabel = tabLabelViews[pos];
            if (tabLabel.isChecked()) {
                tabLabel.setOrder();
            } else {
                setUnSelectStatus();
                tabLabel.setChecked(true);
            }
            if (tabLabel.isUpOrder()) {
                sortType = 1;
            } else {
                sortType = 0;
            }
        }
    }
    /**
     * The null guard covers calls made before initView has filled the array.
     */
    public void setUnSelectStatus() {
        if (tabLabelViews != null) {
            for (TabLabel tabLabelView : tabLabelViews) {
                tabLabelView.setChecked(false);
            }
        }

    }

    /**
     * A count of 0 shows the empty layout; any other count hides it.
     */
    private void showEmptyView(int count) {
        if (count == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
    private void showSearchWindow(View view){
        SearchPopupwindow searchPop=new SearchPopupwindow(SearchResultActivity.this,handler1,tv_search_title);
        searchPop.initPopuptWindow(view);
    }
    /**
     * Receives the type chosen in the popup. It updates the title and hint through
     * initHistoryAdapter and, in list mode, swaps the list adapter; it sends no new search and
     * leaves the grid adapter in place.
     */
    public Handler handler1 = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case R.id.search_title_select:
                    // The message's obj text is parsed as the type number.
                    currentType=Integer.parseInt(msg.obj.toString());
                    initHistoryAdapter(currentType);
                    if (isListShow) {
                        if (currentType==ZcodeApplication.GOODS){
                            refreshListView.setAdapter(listAdapter);
                        }else {
                            refreshListView.setAdapter(listStoreAdapter);
                        }
                    }
                    break;
            }
        }

    };
    /**
     * Any type other than ZcodeApplication.GOODS is stored as 2. Only the title and hint change
     * here; handler1 then swaps the list adapter to match; the switch button and filter bar keep
     * what initView chose.
     */
    public void initHistoryAdapter(int type) {
        if (type == ZcodeApplication.GOODS) {
            tv_search_title.setText("商品");
            searchTextView.setHint("输入商品关键词");
            currentType = 1;
        } else {
            tv_search_title.setText("店铺");
            searchTextView.setHint("输入店铺名");
            currentType = 2;
        }
    }
    @Override
    protected void onPause() {
        // Leaving this screen, for example to a product page or to SearchActivity, finishes it, so
        // its results and paging state are not kept.
        super.onPause();
        finish();
    }
}
