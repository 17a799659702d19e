/*
 * Runs goods, store and suggestion searches through HttpApiService, turns each JSON reply into a
 * SearchContent or a list of UserSearch, and passes the result to the caller's callback. Each
 * successful goods or store search also pushes its word into localHistoryList. That list is kept
 * newest first and capped at MAX_HISTORY. It is saved to shared preferences as one comma-joined
 * string under SEARCH_STORE_WORD, loaded by the constructor and written back after each addition.
 * Suggestion replies are cached in memory per keyword and page until clearKeyWordSearchCache runs.
 * The last hot-word list is kept so a later request can answer at once, before the network
 * replies.
 */
package cn.lorletia.module.msfn.main.module;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import cn.lorletia.module.msfn.main.entity.search.ProductEs;
import cn.lorletia.module.msfn.main.entity.search.SearchContent;
import cn.lorletia.module.msfn.main.entity.search.SearchName;
import cn.lorletia.module.msfn.main.entity.search.SearchStoreOfcommodity;
import cn.lorletia.module.msfn.main.entity.search.UserSearch;
import cn.lorletia.module.msfn.main.module.callback.search.CategoryCallback;
import cn.lorletia.module.msfn.main.module.callback.search.SearchGoodsCallback;
import cn.lorletia.module.msfn.main.module.callback.search.SearchHistoryDelCallback;
import cn.lorletia.module.msfn.main.module.callback.search.SearchKeyWordCallback;
import cn.lorletia.module.msfn.main.module.callback.search.SearchResultCallback;
import cn.lorletia.module.msfn.main.module.callback.search.SearchStoreCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchModule1 extends AbsModule {
    /**
     * Last list received by getSearchHistoryReq; it stays null until a reply arrives and is
     * replaced on each success, with null if that reply fails to parse.
     */
    private List<UserSearch> searchHistoryList;
    /**
     * Last hot-word list; while non-null it is handed to the callback at once, before each new
     * hot-word request.
     */
    private List<UserSearch> keyWordList;
    private static final int MAX_HISTORY = 10;
    /**
     * In-memory history, newest word first, at most MAX_HISTORY entries after addSearchWord1.
     * parseSearchHistoryList replaces this object, so a reference taken earlier from
     * getLocalHistoryList or getLocalSearchHistory no longer sees changes after a reload.
     */
    private List<String> localHistoryList = new ArrayList<>();
    /**
     * Shared-preference key under which the whole history is saved as a single comma-joined
     * string.
     */
    private String SEARCH_STORE_WORD = "SearchStoreWord";//商品
    /**
     * Suggestion cache keyed by "keyword,pageNow,pageSize"; entries are never removed one at a
     * time, only all together by clearKeyWordSearchCache.
     */
    private ArrayMap<String, SearchContent> searchByNameMap = new ArrayMap<>();

    public SearchModule1(Context context) {
        super(context);
        // Loads the saved history first, so the list already holds earlier words before any search
        // adds to it.
        parseSearchHistoryList();
    }

    public void storeSearchHistory() {
        // Each word is followed by a comma, so ["shoe","bag"] is saved as "shoe,bag,". On reading,
        // String.split drops the trailing empty piece. A word that itself contains a comma comes
        // back as separate entries.
        StringBuffer stringBuffer = new StringBuffer("");
        for (String word : localHistoryList) {
            stringBuffer.append(word).append(",");
        }
        storeSpValue(SEARCH_STORE_WORD, stringBuffer.toString());
    }

    public void parseSearchHistoryList() {
        // A new list is built rather than the old one cleared, so a missing or empty stored value
        // leaves an empty history.
        localHistoryList = new ArrayList<>();
        String searchWord = getSpValue(SEARCH_STORE_WORD);
        if (!TextUtils.isEmpty(searchWord)) {
            String[] searchWorks = searchWord.split(",");
            for (String sw : searchWorks) {
                localHistoryList.add(sw);
            }
        }
    }

    //获取搜索历史
    public List<String> getLocalHisttoryList() {
        // Builds a new list from preferences on every call, so it shows the last saved state and
        // not in-memory changes that were never stored, such as a removeSearchWord.
        String searchWord = getSpValue(SEARCH_STORE_WORD);
        List<String> localHistoryList = new ArrayList<>();
        if (!TextUtils.isEmpty(searchWord)) {
            String[] searchWorks = searchWord.split(",");
            for (String sw : searchWorks) {
                localHistoryList.add(sw);
            }
        }
        return localHistoryList;
    }

    /**
     * Delegates to the base class; localHistoryList itself is not touched here, so the in-memory
     * history keeps its words.
     */
    public void TocleanSpValue() {
        cleanSpValue();
    }

    //删除单个历史
    public void removeSearchWord(int position) {
        // Removes by index, so position must be within 0..size-1 or List.remove throws
        // IndexOutOfBoundsException; the change stays in memory until storeSearchHistory runs.
        localHistoryList.remove(position);
        // Wakes one thread waiting on this list's monitor, if there is one; notify must be called
        // while holding that monitor, hence the synchronized block.
        synchronized (localHistoryList) {
            localHistoryList.notify();
        }

    }

    public List<String> getLocalHistoryList() {
        return localHistoryList;
    }

    //存储商品的搜索历史
    public void addSearchWord1(String inputText) {
        Log.e("店铺的存储方法", "店铺的存储方法");
        // Equal words are gathered first and removed after the loop, because removing inside the
        // for-each would throw ConcurrentModificationException.
        List<String> repeatList = new ArrayList<>();
        // TextUtils.isEmpty is true for both null and "", so neither is stored.
        if (TextUtils.isEmpty(inputText)) {
            return;
        }
        for (String word : localHistoryList) {
            if (TextUtils.equals(word, inputText)) {
                repeatList.add(word);
            }
        }
        localHistoryList.removeAll(repeatList);
        // The newest word goes to index 0, so searching an old word again moves it to the front
        // instead of adding a second copy.
        localHistoryList.add(0, inputText);
        // One trim is enough because each call adds at most one word. With ten words and a new
        // one, the size is eleven and index 10, the oldest, is dropped. If the word was already
        // present, its removal keeps the size at ten or less.
        if (localHistoryList.size() > MAX_HISTORY) {
            localHistoryList.remove(MAX_HISTORY);
        }
        // Saves after every addition, so at this point the stored string matches the in-memory
        // list.
        storeSearchHistory();

    }

    //清除商品的搜索历史
    public void clearSearchHistory() {
        // An empty string makes later reads hit TextUtils.isEmpty, which gives an empty history.
        storeSpValue(SEARCH_STORE_WORD, "");
        localHistoryList.clear();
    }


    //获取商品的历史输入
    public List<String> getLocalSearchHistory() {
        return localHistoryList;
    }

    //搜索商品
    public void searchReq(final String word, int categoryId, String sortKey, int sortType, int page, int pageSize, final SearchGoodsCallback searchGoodsCallback) {
        // The word goes into history only on success and before parsing; if the reply cannot be
        // parsed, the callback receives null as its SearchContent.
        HttpApiService.getInstance().getUserSearch(word, categoryId, sortKey, sortType, page, pageSize).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData response) {
                addSearchWord1(word);
                SearchContent searchContent = parseSearchContent(response);
                if (searchGoodsCallback != null) {
                    searchGoodsCallback.onSearchGoodsSuc(searchContent);
                }
            }

            @Override
            public void onFail(YYResponseData response) {
                Log.i("hhl", "searchReq, onFail ");
                if (searchGoodsCallback != null) {
                    searchGoodsCallback.onSearchGoodsFail(response.getMessage());
                }
            }
        });
    }

    //模糊搜索+排序+筛选
    public void searchProductFuzzyReq(final String keyword, int pageNow, int pageSize, int isPrice, int isNew, int isSoldCount, final SearchGoodsCallback searchGoodsCallback) {
        // Same flow as searchReq, with three integer sort and filter flags passed straight through
        // to the service.
        HttpApiService.getInstance().getProductFuzzySearch(keyword, pageNow, pageSize, isPrice, isNew, isSoldCount).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData response) {
                addSearchWord1(keyword);
                SearchContent searchContent = parseSearchContent(response);
                if (searchGoodsCallback != null) {
                    searchGoodsCallback.onSearchGoodsSuc(searchContent);
                }
            }

            @Override
            public void onFail(YYResponseData response) {
                Log.i("hhl", "searchReq, onFail ");
                if (searchGoodsCallback != null) {
                    searchGoodsCallback.onSearchGoodsFail(response.getMessage());
                }
            }
        });
    }

    //获取登录令牌
    public String getToken() {
        UserInfo userInfo = SharepreferencesUtils.getShareInstance().getUserInfo();
        // Gives an empty string instead of null when no user is stored.
        return userInfo != null ? userInfo.getAccessToken() : "";
    }

    //模糊搜索店铺排序
    public void searchProductStoreFuzzyReq(final String keyword, int pageNow, int pageSize, String sortKey, int sortType, final SearchStoreCallback searchStoreCallback) {
        // Store results go through parseSearchStoreContent, which also reads each entry's nested
        // list of commodities.
        HttpApiService.getInstance().getProductSearchStoreFuzzy(keyword, pageNow, pageSize, sortKey, sortType).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData response) {
                addSearchWord1(keyword);
                SearchContent searchContent = parseSearchStoreContent(response);
                if (searchStoreCallback != null) {
                    searchStoreCallback.onSearchStoreSuc(searchContent);
                }
            }

            @Override
            public void onFail(YYResponseData response) {
                Log.i("hhl", "searchReq, onFail ");
                if (searchStoreCallback != null) {
                    searchStoreCallback.onSearchStoreFail(response.getMessage());
                }
            }
        });
    }


    //模糊搜索
    public void searchProductFuzzyReq(final String keyword, int pageNow, int pageSize, String sortKey, int sortType, final SearchGoodsCallback searchGoodsCallback) {
        // Overload of the flag-based fuzzy search that takes a sort key and sort type instead;
        // both overloads record the keyword and use parseSearchContent.
        HttpApiService.getInstance().getProductFuzzySearch(keyword, pageNow, pageSize, sortKey, sortType).subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData response) {
                addSearchWord1(keyword);
                SearchContent searchContent = parseSearchContent(response);
                if (searchGoodsCallback != null) {
                    searchGoodsCallback.onSearchGoodsSuc(searchContent);
                }
            }

            @Override
            public void onFail(YYResponseData response) {
                Log.i("hhl", "searchReq, onFail ");
                if (searchGoodsCallback != null) {
                    searchGoodsCallback.onSearchGoodsFail(response.getMessage());
                }
            }
        });
    }

    //搜索框联想词
    public void keyWorkFuzzyReq(final String keyword, int pageNow, int pageSize, final SearchKeyWordCallback callback) {
        // The cache key is keyword, pageNow and pageSize, so a hit for that same page answers at
        // once, with no request. Suggestion searches never add to local history.
        final String cacheKey = keyword + "," + pageNow + "," + pageSize;
        SearchContent searchContentCache = searchByNameMap.get(cacheKey);
        if (searchContentCache != null) {
            if (callback != null) {
                callback.onSearchKeyWordSuc(keyword, searchContentCache);
            }
        } else {
            HttpApiService.getInstance().getKeyWordFuzzySearch(keyword, pageNow, pageSize).subscribe(new RxSubscriber<YYResponseData>() {
                @Override
                public void onSuccess(YYResponseData response) {
                    SearchContent searchContent = parseSearchContent(response);
                    // Only successful replies are cached, so after a failure the same key is
                    // requested again. A null parse result is stored, but it reads back as a miss,
                    // so that key is fetched again too.
                    searchByNameMap.put(cacheKey, searchContent);
                    if (callback != null) {
                        callback.onSearchKeyWordSuc(keyword, searchContent);
                    }
                }

                @Override
                public void onFail(YYResponseData response) {
                    Log.i("hhl", "searchReq, onFail ");
                    if (callback != null) {
                        callback.onSearchKeyWordFail(keyword);
                    }
                }
            });
        }

    }

    //清除商品联想词搜索
    public void clearKeyWordSearchCache() {
        if (searchByNameMap != null) {
            searchByNameMap.clear();
        }
    }

    //获取搜索历史
    public void getSearchHistoryReq(final SearchResultCallback searchHistoryCallback) {
        HttpApiService.getInstance().getSearchHistory().subscribe(new RxSubscriber<YYResponseData<List<UserSearch>>>() {
            @Override
            public void onSuccess(YYResponseData<List<UserSearch>> response) {
                // parseHistory returns null for malformed JSON; that null is stored in the field
                // and passed to the callback.
                searchHistoryList = parseHistory(response.toString());
                if (searchHistoryCallback != null) {
                    searchHistoryCallback.onSearchHistorySuc(searchHistoryList);
                }
            }

            @Override
            public void onFail(YYResponseData<List<UserSearch>> response) {
                if (searchHistoryCallback != null) {
                    searchHistoryCallback.onSearchHistoryFail(response.getMessage());
                }
            }
        });
    }



    //获取 搜索热词列表
    public void getSearchHotKeyWordReq(final SearchResultCallback searchHistoryCallback) {
        // The callback can run twice: once now with the cached list, and again when the new reply
        // arrives, either as a success or through onSearchHistoryFail.
        if (searchHistoryCallback != null && keyWordList != null) {
            searchHistoryCallback.onSearchHistorySuc(keyWordList);
        }
        HttpApiService.getInstance().getSearchHotKeyWord().subscribe(new RxSubscriber<YYResponseData<List<UserSearch>>>() {
            @Override
            public void onSuccess(YYResponseData<List<UserSearch>> response) {
                // Hot words use the history parser, so each one becomes a UserSearch with both ids
                // set to -1.
                keyWordList = parseHotKey(response.toString());
                if (searchHistoryCallback != null) {
                    searchHistoryCallback.onSearchHistorySuc(keyWordList);
                }
            }

            @Override
            public void onFail(YYResponseData<List<UserSearch>> response) {
                if (searchHistoryCallback != null) {
                    searchHistoryCallback.onSearchHistoryFail(response.getMessage());
                }
            }
        });
    }

    //删除搜索历史
    public void delSearchHistoryReq(final SearchHistoryDelCallback callback) {
        // Only the server-side history is deleted here; localHistoryList and the stored preference
        // string are left as they are.
        HttpApiService.getInstance().searchHistoryDelReq().subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData response) {
                if (callback != null) {
                    callback.onSearchHistoryDelSuc();
                }

            }

            @Override
            public void onFail(YYResponseData response) {
                if (callback != null) {
                    callback.onSearchHistoryDelFail(response.getMessage());
                }
            }
        });
    }

    public void getSearchCategory(String word, final CategoryCallback callback) {

    }

    /**
     * Returns null when the reply cannot be parsed as a JSON object. Missing paging fields read as
     * 0 through optInt and missing text as "" through optString.
     */
    private SearchContent parseSearchStoreContent(YYResponseData response) {
        String json = response.toString();
        SearchContent searchContent = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int currPage = jsonObject.optInt("currPage");
                int totalsPage = jsonObject.optInt("totalsPage");
                int total = jsonObject.optInt("total");
                String message = jsonObject.optString("message");
                searchContent = new SearchContent();
                searchContent.setCurrPage(currPage);
                searchContent.setMessage(message);
                searchContent.setTotal(total);
                searchContent.setTotalsPage(totalsPage);
                searchContent.setCurrPage(currPage);

                List<ProductEs> productEsList = new ArrayList<>();
                // With {"data":{"pageSize":20,"list":[...]}}, pageSize is set to 20 and products
                // come from "list". With {"data":[...]}, optJSONObject gives null and pageSize is
                // left unset.
                JSONObject jsonData = jsonObject.optJSONObject("data");
                JSONArray products = null;
                if (jsonData != null) {
                    int dataPageSize = jsonData.optInt("pageSize");
                    searchContent.setPageSize(dataPageSize);
                    products = jsonData.optJSONArray("list");
                }
                // Covers replies whose "data" is itself the array. optJSONArray returns null when
                // "data" is an object, so trying the object form first decides which shape is
                // used.
                if (products == null) {
                    products = jsonObject.optJSONArray("data");
                }

                if (products != null) {
                    int length = products.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject productObj = products.optJSONObject(i);
                        //相关参数
                        int id = productObj.optInt("id");
                        String productName = productObj.optString("productName");
                        String productNameAll = productObj.optString("productNameAll");
                        String image = productObj.optString("image");
                        // optDouble gives NaN when the field is missing or not a number, and the
                        // float cast keeps it NaN.
                        float minPrice = (float) productObj.optDouble("minPrice");
                        float maxPrice = (float) productObj.optDouble("maxPrice");
                        int secondCategoryId = productObj.optInt("secondCategoryId");
                        int thirdCategoryId = productObj.optInt("thirdCategoryId");
                        int clickCount = productObj.optInt("clickCount");
                        int status = productObj.optInt("status");
                        int onlineStatus = productObj.optInt("onlineStatus");
                        String createTime = productObj.optString("createTime");
                        String upTime = productObj.optString("upTime");
                        int pricStatus = productObj.optInt("priceStatus");
                        String storeName = productObj.optString("storeName");
                        String logo = productObj.optString("logo");
                        int type = productObj.optInt("type");
                        ProductEs productEs = new ProductEs(id, productName, image, secondCategoryId,
                                thirdCategoryId, minPrice, maxPrice, clickCount, status, onlineStatus,
                                createTime, upTime, pricStatus, storeName, logo, type);

                        List<SearchStoreOfcommodity> productCommodityList = new ArrayList<>();
                        // Each store entry may carry its own "list" of commodities, and each one
                        // becomes a SearchStoreOfcommodity with its ids, prices and store fields.
                        JSONArray products1 = productObj.optJSONArray("list");
                        if (products1 != null) {
                            int len1 = products1.length();
                            for (int j = 0; j < len1; j++) {
                                JSONObject productObj1 = products1.optJSONObject(j);
                                SearchStoreOfcommodity productCommodity = new SearchStoreOfcommodity();
                                productCommodity.setId(productObj1.optInt("id"));
                                productCommodity.setBrandId(productObj1.optInt("brandId"));
                                productCommodity.setProductName(productObj1.optString("productName"));
                                productCommodity.setImage(productObj1.optString("image"));
                                productCommodity.setStoreType(productObj1.optString("storeType"));
                                productCommodity.setMaxPrice((float) productObj1.optDouble("maxPrice"));
                                productCommodity.setMinPrice((float) productObj1.optDouble("minPrice"));
                                productCommodity.setMerchantId(productObj1.optInt("merchantId"));
                                productCommodity.setDetailUrl(productObj1.optString("detailUrl"));
                                productCommodity.setStoreId(productObj1.optInt("storeId"));
                                productCommodity.setPriceStatus(productObj1.optInt("priceStatus"));

                                productCommodityList.add(productCommodity);
                            }
                        } else if (products1 == null) {
                            // An entry without "list" gets a single placeholder commodity with an
                            // empty product name, so every store ProductEs ends up with at least
                            // one commodity.
                            SearchStoreOfcommodity productCommodity = new SearchStoreOfcommodity();
                            productCommodity.setProductName("");
                            productCommodityList.add(productCommodity);
                        }
                        // productNameAll is set apart from the rest because the ProductEs
                        // constructor takes no such argument.
                        productEs.setProductNameAll(productNameAll);
                        productEs.setProductCommodityList(productCommodityList);
                        productEsList.add(productEs);
                    }
                }

                searchContent.setProductEsList(productEsList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return searchContent;
    }

    /**
     * Uses the same reply shapes, fields and null-on-bad-JSON rule as parseSearchStoreContent,
     * without the nested commodity lists; it serves the goods searches and the suggestion cache.
     */
    private SearchContent parseSearchContent(YYResponseData response) {
        String json = response.toString();
        SearchContent searchContent = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int currPage = jsonObject.optInt("currPage");
                int totalsPage = jsonObject.optInt("totalsPage");
                int total = jsonObject.optInt("total");
                String message = jsonObject.optString("message");
                searchContent = new SearchContent();
                searchContent.setCurrPage(currPage);
                searchContent.setMessage(message);
                searchContent.setTotal(total);
                searchContent.setTotalsPage(totalsPage);
                searchContent.setCurrPage(currPage);

                List<ProductEs> productEsList = new ArrayList<>();
                JSONObject jsonData = jsonObject.optJSONObject("data");
                JSONArray products = null;
                if (jsonData != null) {
                    int dataPageSize = jsonData.optInt("pageSize");
                    searchContent.setPageSize(dataPageSize);
                    products = jsonData.optJSONArray("list");
                }

                if (products == null) {
                    products = jsonObject.optJSONArray("data");
                }

                if (products != null) {
                    int length = products.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject productObj = products.optJSONObject(i);
                        //相关参数
                        int id = productObj.optInt("id");
                        String productName = productObj.optString("productName");
                        String productNameAll = productObj.optString("productNameAll");
                        String image = productObj.optString("image");
                        float minPrice = (float) productObj.optDouble("minPrice");
                        float maxPrice = (float) productObj.optDouble("maxPrice");
                        int secondCategoryId = productObj.optInt("secondCategoryId");
                        int thirdCategoryId = productObj.optInt("thirdCategoryId");
                        int clickCount = productObj.optInt("clickCount");
                        int status = productObj.optInt("status");
                        int onlineStatus = productObj.optInt("onlineStatus");
                        String createTime = productObj.optString("createTime");
                        String upTime = productObj.optString("upTime");
                        int pricStatus = productObj.optInt("priceStatus");
                        String storeName = productObj.optString("storeName");
                        String logo = productObj.optString("logo");
                        int type = productObj.optInt("type");
                        ProductEs productEs = new ProductEs(id, productName, image, secondCategoryId,
                                thirdCategoryId, minPrice, maxPrice, clickCount, status, onlineStatus,
                                createTime, upTime, pricStatus, storeName, logo, type);

                        productEs.setProductNameAll(productNameAll);
                        productEsList.add(productEs);
                    }
                }

                searchContent.setProductEsList(productEsList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return searchContent;
    }


    /**
     * "data" may hold objects with a "name" field or plain strings. For example,
     * [{"name":"tea"},"cup"] gives the entries "tea" and "cup". A missing "data" gives an empty
     * list, and JSON that cannot be parsed gives null.
     */
    private List<UserSearch> parseHistory(String json) {
        List<UserSearch> historyList = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray userSearchs = jsonObject.optJSONArray("data");
            historyList = new ArrayList<>();
            if (userSearchs != null) {
                int length = userSearchs.length();
                for (int i = 0; i < length; i++) {
                    String name;
                    JSONObject searchObj = userSearchs.optJSONObject(i);
                    // An element that is not an object, or an object without "name", is read in
                    // its string form instead.
                    if (searchObj == null || !searchObj.has("name")) {
                        name = userSearchs.optString(i);
                    } else {
                        name = searchObj.optString("name");
                    }
                    // The reply carries no ids, so both are set to -1.
                    UserSearch userSearch = new UserSearch(-1, -1, name);
                    historyList.add(userSearch);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            historyList = null;
        }
        return historyList;
    }

    /**
     * Hot-word replies share the history layout, so parsing is passed to parseHistory.
     */
    private List<UserSearch> parseHotKey(String json) {
        return parseHistory(json);
    }

    /**
     * Reads one of two layouts. In the first, "data" is an array of plain name strings, each given
     * id -1. In the second, "data" is an object whose "content" array holds objects with "id" and
     * "productName". A JSONException returns the names collected so far.
     */
    private List<SearchName> parseSearchNameList(YYResponseData response) {
        String json = response.toString();
        Log.e("hhl", " json = " + json);
        List<SearchName> searchNameList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optJSONArray returns null when "data" is an object, which is what switches parsing
            // to the "content" layout below.
            JSONArray products = jsonObject.optJSONArray("data");
            boolean isOld = false;
            if (products == null) {
                isOld = true;
                JSONObject dataObject = jsonObject.optJSONObject("data");
                products = dataObject.optJSONArray("content");
            }
            if (products != null) {
                int length = products.length();
                for (int i = 0; i < length; i++) {
                    SearchName searchName = null;
                    if (isOld) {
                        JSONObject productObj = products.optJSONObject(i);
                        int id = productObj.optInt("id");
                        String productName = productObj.optString("productName");
                        searchName = new SearchName(id, productName);
                    } else {
                        // optString(i) gives a non-string element in its string form.
                        String name = products.optString(i);
                        searchName = new SearchName(-1, name);
                    }
                    searchNameList.add(searchName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return searchNameList;
    }


}
