/*
 * Keeps a search-history list in memory and as one comma-joined stored value, and wraps the search
 * HTTP calls that feed it. Each request method subscribes to an HttpApiService call and parses the
 * response's string form into SearchContent or UserSearch lists. It reports the result through the
 * given callback, but only when that callback is non-null. Product searches add the word to the
 * local history on success. Keyword fuzzy results are cached per keyword and page in
 * searchByNameMap, and hot keywords are kept in keyWordList so they can be replayed at once. The
 * in-memory history changes through addSearchWord, removeSearchWord and clearSearchHistory, and
 * only addSearchWord and clearSearchHistory also write it back to storage.
 */
package cn.lorletia.module.msfn.main.module;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import cn.lorletia.module.msfn.main.entity.search.ProductEs;
import cn.lorletia.module.msfn.main.entity.search.SearchContent;
import cn.lorletia.module.msfn.main.entity.search.SearchName;
import cn.lorletia.module.msfn.main.entity.search.UserSearch;
import cn.lorletia.module.msfn.main.module.callback.search.CategoryCallback;
import cn.lorletia.module.msfn.main.module.callback.search.SearchGoodsCallback;
import cn.lorletia.module.msfn.main.module.callback.search.SearchHistoryDelCallback;
import cn.lorletia.module.msfn.main.module.callback.search.SearchKeyWordCallback;
import cn.lorletia.module.msfn.main.module.callback.search.SearchResultCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  SearchModule  extends AbsModule {
    /**
     * Cap on local history entries; addSearchWord drops the oldest entry once an insert pushes the
     * size past this.
     */
    private static final int MAX_HISTORY = 10;
    /**
     * Null until the first successful hot keyword request; after that getSearchHotKeyWordReq
     * replays it to callers before refreshing.
     */
    private List<UserSearch> keyWordList;
    public SearchModule(Context context) {
        super(context);
        // The initializers of localHistoryList and SEARCH_WORD run after super returns and before
        // this body, even though they are declared further down, so the storage key is already set
        // when the history is loaded here.
        parseSearchHistoryList();
    }

    /**
     * In-memory history, newest first. The getters return this same list object, so callers see
     * later adds and removes until parseSearchHistoryList swaps in a new list.
     */
    private List<String> localHistoryList = new ArrayList<String>();
    /**
     * Key under which the comma-joined history is stored and read back.
     */
    private String SEARCH_WORD = "SearchWord";



    public void storeSearchHistory() {
        // Each entry gets a trailing comma, so [shoes, hat] is stored as "shoes,hat,", and an
        // empty list is stored as "".
        StringBuffer sb = new StringBuffer("");
        for (String his : localHistoryList) {
            sb.append(his).append(",");
        }
        storeSpValue(SEARCH_WORD, sb.toString());
    }

    public void parseSearchHistoryList() {
        // A fresh list replaces the old one, so any list a caller got earlier from a getter keeps
        // its old contents.
        localHistoryList = new ArrayList<String>();

        String hisList = getSpValue(SEARCH_WORD);

        if (!TextUtils.isEmpty(hisList)) {
            // String.split drops trailing empty pieces, so "shoes,hat," gives two entries; a word
            // that itself contains a comma comes back as separate entries.
            String[] split = hisList.split(",");
            for (String s : split) {
                localHistoryList.add(s);
            }
        }
    }
    public List<String> getLocalHisttoryList(){
        // Reads storage on every call and builds a new list, so it shows the last stored value,
        // not unsaved in-memory changes such as those made by removeSearchWord.
        String hisList = getSpValue(SEARCH_WORD);
        List<String> localHistoryList = new ArrayList<String>();
        if (!TextUtils.isEmpty(hisList)) {
            String[] split = hisList.split(",");
            for (String s : split) {
                localHistoryList.add(s);
            }
        }
        return localHistoryList;
    }

    public void TocleanSpValue(){
        // Delegates to the inherited cleanSpValue; the in-memory localHistoryList is not touched
        // here.
        cleanSpValue();
    }

    public void removeSearchWord(int position) {
        // Changes memory only; the removal is stored the next time storeSearchHistory runs, and a
        // position outside the list throws IndexOutOfBoundsException.
        localHistoryList.remove(position);
    }

    public List<String> getLocalHistoryList() {
        return localHistoryList;
    }

    public void addSearchWord(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
            Log.e("商品商品存储","商品商品存储");
        // Every entry equal to the word is removed first, so a repeated search moves to the front
        // instead of appearing twice: [a, b, c] plus "b" gives [b, a, c].
        List<String> reomveLst = new ArrayList<String>();
        for (String his : localHistoryList) {
            if (TextUtils.equals(his, word)) {
                reomveLst.add(his);
            }
        }
        localHistoryList.removeAll(reomveLst);
        localHistoryList.add(0, word);

        // Each call adds one word, so removing index MAX_HISTORY drops the oldest. With ten
        // entries, adding one more makes eleven and the entry at index 10 is removed.
        if (localHistoryList.size() > MAX_HISTORY) {
            localHistoryList.remove(MAX_HISTORY);
        }

        // Writes the whole list back after every add, so storage always matches memory after this
        // method.
        storeSearchHistory();

    }

    public void clearSearchHistory() {
        // Clears storage and memory together; unlike parseSearchHistoryList, the same list object
        // is kept, so lists already handed out become empty too.
        storeSpValue(SEARCH_WORD, "");
        localHistoryList.clear();
    }

    public List<String> getLocalSearchHistory() {
        return localHistoryList;
    }
    /**
     * 搜索商品请求
     *
     * @param word
     * @param searchGoodsCallback
     */
    public void searchReq(final String word, int categoryId, String sortKey, int sortType, int page, int pageSize, final SearchGoodsCallback searchGoodsCallback) {
        HttpApiService.getInstance().getUserSearch(word, categoryId, sortKey, sortType, page, pageSize)
                .subscribe(new RxSubscriber<YYResponseData>() {
                               @Override
                               public void onSuccess(YYResponseData YYResponseData) {
                                   // The word goes into history only on success, before parsing; a
                                   // failed request leaves the history unchanged.
                                   // parseSearchContent can return null, and that null is passed
                                   // straight to the callback.
                                   addSearchWord(word);
                                   SearchContent searchContent = parseSearchContent(YYResponseData);
                                   if (searchGoodsCallback != null) {
                                       searchGoodsCallback.onSearchGoodsSuc(searchContent);
                                   }
                               }

                               @Override
                               public void onFail(YYResponseData YYResponseData) {
                                   Log.i("hhl", "searchReq, onFail ");
                                   if (searchGoodsCallback != null) {
                                   searchGoodsCallback.onSearchGoodsFail(YYResponseData.getMessage());
                               }
                               }
                           }
                );
    }
    /**
     * 搜索商品模糊查询请求
     *
     * @param key
     * @param searchGoodsCallback
     */
    public void searchProductFuzzyReq(final String key,int pageNow,int pageSize,String sortKey,int sort, final SearchGoodsCallback searchGoodsCallback) {
        HttpApiService.getInstance().getProductFuzzySearch(key,pageNow,pageSize,sortKey,sort)
                .subscribe(new RxSubscriber<YYResponseData>() {
                               @Override
                               public void onSuccess(YYResponseData YYResponseData) {
                                   // Same flow as searchReq: the key is saved to history only on
                                   // success, and the parsed content may be null.
                                   addSearchWord(key);
                                   SearchContent searchContent = parseSearchContent(YYResponseData);
                                   if (searchGoodsCallback != null) {
                                       searchGoodsCallback.onSearchGoodsSuc(searchContent);
                                   }
                               }

                               @Override
                               public void onFail(YYResponseData YYResponseData) {
                                   Log.i("hhl", "searchReq, onFail ");
                                   if (searchGoodsCallback != null) {
                                       searchGoodsCallback.onSearchGoodsFail(YYResponseData.getMessage());
                                   }
                               }
                           }
                );
    }
    /**
     * 关键字搜索关键字模糊查询请求
     *
     * @param keyword
     * @param callback
     */

    private ArrayMap<String, SearchContent> searchByNameMap = new ArrayMap<String, SearchContent>();
    public void keyWorkFuzzyReq(final String keyword, int pageNow, int pageSize, final SearchKeyWordCallback callback) {
        // The cache key combines the keyword, pageNow and pageSize, so each page is cached on its
        // own. Failures are not cached. A null parse result is
        // stored but reads back as a miss, so the request runs again. Entries last until
        // clearKeyWordSearchCache.
        final String cacheKey = keyword + "," + pageNow + "," + pageSize;
        SearchContent searchContentCache = searchByNameMap.get(cacheKey);
        // A cache hit calls back synchronously before this method returns, with no request and no
        // history change.
        if (searchContentCache != null) {
            if (callback != null) {
                callback.onSearchKeyWordSuc(keyword, searchContentCache);
            }
        } else {
            HttpApiService.getInstance().getKeyWordFuzzySearch(keyword, pageNow, pageSize)
                    .subscribe(new RxSubscriber<YYResponseData>() {
                                   @Override
                                   public void onSuccess(YYResponseData YYResponseData) {
                                       SearchContent searchContent = parseSearchContent(YYResponseData);
                                       searchByNameMap.put(cacheKey, searchContent);
                                       if (callback != null) {
                                           callback.onSearchKeyWordSuc(keyword, searchContent);
                                       }
                                   }

                                   @Override
                                   public void onFail(YYResponseData YYResponseData) {
                                       Log.i("hhl", "searchReq, onFail ");
                                       if (callback != null) {
                                           callback.onSearchKeyWordFail(keyword);
                                       }
                                   }
                               }
                    );

        }

    }

    /**
     * 清除关键字模糊搜索缓存
     */
    public void clearKeyWordSearchCache() {
        // Clears every cached page for every keyword at once.
        if (searchByNameMap != null) {
            searchByNameMap.clear();
        }

    }

    //历史搜索词
    private List<UserSearch> searchHistoryList;

    public void getSearchHistoryReq(final SearchResultCallback searchHistoryCallback) {
        HttpApiService.getInstance().getSearchHistory().subscribe(new RxSubscriber<YYResponseData<List<UserSearch>>>() {
            @Override
            public void onSuccess(YYResponseData<List<UserSearch>> YYResponseData) {
                // The parsed list is kept in searchHistoryList and passed on; it is null when the
                // response text is not valid JSON.
                searchHistoryList = parseHistory(YYResponseData.toString());
                if (searchHistoryCallback != null) {
                    searchHistoryCallback.onSearchHistorySuc(searchHistoryList);
                }
            }

            @Override
            public void onFail(YYResponseData<List<UserSearch>> YYResponseData) {
                if (searchHistoryCallback != null) {
                    searchHistoryCallback.onSearchHistoryFail(YYResponseData.getMessage());
                }
            }
        });
    }
    public void getSearchHotKeyWordReq(final SearchResultCallback searchHistoryCallback) {
        // The cached list is delivered first and then refreshed, so the callback can fire twice:
        // now, and again on success or failure.
        if (searchHistoryCallback != null && keyWordList != null) {
            searchHistoryCallback.onSearchHistorySuc(keyWordList);
        }

        HttpApiService.getInstance().getSearchHotKeyWord().subscribe(new RxSubscriber<YYResponseData<List<UserSearch>>>() {

            @Override
            public void onSuccess(YYResponseData<List<UserSearch>> YYResponseData) {
                // The cache is replaced only on success; after a failure the earlier list stays in
                // place for the next call.
                keyWordList =parseHotKey(YYResponseData.toString());
                if (searchHistoryCallback != null) {
                    searchHistoryCallback.onSearchHistorySuc(keyWordList);
                }
            }

            @Override
            public void onFail(YYResponseData<List<UserSearch>> YYResponseData) {
                if (searchHistoryCallback != null) {
                    searchHistoryCallback.onSearchHistoryFail(YYResponseData.getMessage());
                }
            }
        });
    }
    //删除历史搜索词
    public void delSearchHistoryReq(final SearchHistoryDelCallback callback) {
        // Acts only on the server; the local list and stored value stay as they are, and
        // clearSearchHistory handles those.
        HttpApiService.getInstance().searchHistoryDelReq().subscribe(new RxSubscriber<YYResponseData>() {
            @Override
            public void onSuccess(YYResponseData YYResponseData) {
                if (callback != null) {
                    callback.onSearchHistoryDelSuc();
                }
            }

            @Override
            public void onFail(YYResponseData YYResponseData) {
                if (callback != null) {
                    callback.onSearchHistoryDelFail(YYResponseData.getMessage());
                }
            }
        });
    }

    /**
     * 搜索分类
     * @param word
     * @param callback
     */
    public void getSearchCategory(String word, final CategoryCallback callback) {
    }


    /**
     * 解析搜索内容
     *
     * @param responseData
     */
    private SearchContent parseSearchContent(YYResponseData responseData) {
        // Returns null when the string form is empty or when JSON parsing throws, otherwise a
        // SearchContent with a non-null product list.
        String jsonData = responseData.toString();
        if (!TextUtils.isEmpty(jsonData)) {
            //data	是	Object	内容(T)
            //list	是	Array(T)	数据集
            //currPage	是	Long	当前页数
            //totalsPage	是	Long	总页数
            //total	是	Long	总条数
            //message	是	String	响应说明
            try {
                JSONObject jsonResponseObject = new JSONObject(jsonData);
                // optInt and optString return 0 and "" for missing keys, so absent paging fields
                // read as zero.
                int currPage = jsonResponseObject.optInt("currPage");
                int totalsPage = jsonResponseObject.optInt("totalsPage");
                int total = jsonResponseObject.optInt("total");
                String message = jsonResponseObject.optString("message");
                SearchContent content = new SearchContent();
                content.setCurrPage(currPage);
                content.setMessage(message);
                content.setTotal(total);
                content.setTotalsPage(totalsPage);
                content.setCurrPage(currPage);
                List<ProductEs> productEsList = new ArrayList<ProductEs>();
                JSONObject jsonDataObject = jsonResponseObject.optJSONObject("data");
                JSONArray dataJsonArray = null;
                // Paged shape: data is an object that carries pageSize and a list array.
                if (jsonDataObject != null) {
//                     {"data":{"list":[],"pageSize":10}}
                    int pageSize = jsonDataObject.optInt("pageSize");
                    content.setPageSize(pageSize);
                    dataJsonArray = jsonDataObject.optJSONArray("list");
                }
                // Flat shape: used when data is not an object or the object has no list array.
                if (dataJsonArray == null) {
//                    {"data":[]}
                    dataJsonArray = jsonResponseObject.optJSONArray("data");
                }
                if (dataJsonArray != null) {
                    int arrayLength = dataJsonArray.length();
                    for (int i = 0; i < arrayLength; i++) {
                        JSONObject productObj = dataJsonArray.optJSONObject(i);
                        int productId = productObj.optInt("id");
                        String productName = productObj.optString("productName");
                        String productNameAll = productObj.optString("productNameAll");
                        String imageUrl = productObj.optString("image");
                        // optDouble returns NaN for a missing or non-numeric price, so the float
                        // becomes Float.NaN, not 0.
                        float minPrice = (float) productObj.optDouble("minPrice");
                        float maxPrice = (float) productObj.optDouble("maxPrice");
                        int secondCategoryId = productObj.optInt("secondCategoryId");
                        int thirdCategoryId = productObj.optInt("thirdCategoryId");
                        int clickCount = productObj.optInt("clickCount");
                        int status = productObj.optInt("status");
                        int onlineStatus = productObj.optInt("onlineStatus");
                        String createTime = productObj.optString("createTime");
                        String upTime = productObj.optString("upTime");
                        // opt returns null only when the key is absent, so a missing priceStatus
                        // defaults to 1. An explicit JSON null counts as present, and optInt turns
                        // it into 0.
                        Object opt = productObj.opt("priceStatus");
                        int priceStatus=1;
                        if(opt!=null){
                            priceStatus = productObj.optInt("priceStatus");
                        }
                        String storeName = productObj.optString("storeName");
                        String storeLogo = productObj.optString("logo");
                        int type = productObj.optInt("type");
                        ProductEs productEs = new ProductEs(productId, productName,imageUrl, secondCategoryId,thirdCategoryId
                                , minPrice, maxPrice,clickCount,status,onlineStatus,createTime,upTime,priceStatus, storeName, storeLogo, type);
                        productEs.setProductNameAll(productNameAll);
                        productEsList.add(productEs);
                    }
                }
                // An empty list is still set, so callers get an empty product list rather than
                // null when data holds no items.
                content.setProductEsList(productEsList);
                return content;

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return null;
    }
    //{
    //    "message": "操作成功!",
    //    "currPage": 0,
    //    "status": 200,
    //    "data": [
    //    {
    //        "name": "微软"
    //    }, {
    //        "name": "微软（中国）有限公司"
    //    }],
    //    "code": 200,
    //    "reason": "success",
    //    "success": true
    //}
    private List<UserSearch> parseHistory(String json) {
        // Returns an empty list when data is missing or not an array, and null only when the text
        // is not valid JSON.
        try {
            JSONObject jsonObj = new JSONObject(json);
            JSONArray jsonArray = jsonObj.optJSONArray("data");
            List<UserSearch> lst = new ArrayList<>();

            if (jsonArray != null) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String name;
                    // Accepts both plain strings and objects with a name key; ["shoes",
                    // {"name":"hat"}] yields shoes and hat. An object without name comes back as
                    // its JSON text through optString.
                    if(jsonObject == null || !jsonObject.has("name")){
                        name= jsonArray.optString(i);
                    }else{
                         name=jsonObject.optString("name");
                    }
                    // The response carries only names, so both numeric fields are set to -1.
                    UserSearch userSearch= new UserSearch(-1,-1,name);
                    lst.add(userSearch);
                }
            }
            return lst;
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return null;

    }
    private List<UserSearch> parseHotKey(String json) {
        // Hot keywords arrive in the same data-array format as history, so the same parser is
        // reused.
        return parseHistory(json);
    }

    //        {
//            "data": {
//                  "content": [{
//                                  "id": 839,    <!-- 旧版,多一个 id -->
//                                  "productName": "kobe 2017赛季签名球衣"
//                              },
//            {
//                    "productName": "科比球衣"
//            }
//             ]
//      },
//            "code": 200,
//                  "message": "操作成功！",
//                  "success": true
//        }
    private List<SearchName> parseSearchNameList(YYResponseData responseData) {
        String json = responseData.toString();
        Log.e("hhl", " json = " + json);
        List<SearchName> searchNameList = new ArrayList<SearchName>();
        try {
            // In the newer format data is an array of plain strings. When it is not an array, the
            // code falls back to the older format: data is an object whose content array holds
            // objects with id and productName.
            boolean isOld = false;
            JSONObject obj = new JSONObject(json);
            JSONArray contentArray = obj.optJSONArray("data");
            //兼容旧版
            if (contentArray == null) {
                isOld = true;
                JSONObject obj2 = obj.optJSONObject("data");
                contentArray = obj2.optJSONArray("content");

            }
            if (contentArray != null) {
                int length = contentArray.length();
                for (int i = 0; i < length; i++) {
                    SearchName searchName =null;
                    if(isOld){
                         JSONObject jsonObject = contentArray.optJSONObject(i);
                        int id = jsonObject.optInt("id");
                        String productName = jsonObject.optString("productName");
                        searchName = new SearchName(id, productName);
                    }else{
                        // Newer entries have no id, so -1 is used.
                        String name = contentArray.optString(i);
                        searchName = new SearchName(-1, name);
                    }
                    searchNameList.add(searchName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always returns a list, holding whatever was collected before a JSONException, possibly
        // nothing.
        return searchNameList;
    }

}
