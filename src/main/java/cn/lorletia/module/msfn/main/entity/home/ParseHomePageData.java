/*
 * Fetches home-screen content from a remote API with OkHttp and turns the JSON replies into
 * HomePageCategory and HomeBase objects, which go to observers kept by NotificationCenter. init
 * registers the three callback interfaces that the request callbacks later look up with
 * getObserver. Each request method builds a URL, enqueues the call without blocking, and in the
 * OkHttp callback either parses the body or reports a failure. parseHomePage is the shared parser
 * that maps a "page" array to typed blocks. parseCategory uses it for each category in a list. The
 * class has no fields, so nothing is shared between calls except what NotificationCenter keeps.
 */
package cn.lorletia.module.msfn.main.entity.home;

import android.text.TextUtils;
import android.util.Log;

import cn.lorletia.module.msfn.framework.NotificationCenter;
import cn.lorletia.module.msfn.main.ui.home.callback.ResponseHomeRequest;
import cn.lorletia.module.msfn.main.ui.home.callback.ResponsePageRequest;
import cn.lorletia.module.msfn.main.ui.home.callback.ResponseRequest;
import cn.lorletia.module.msfn.network.YYHttpCreator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper: every member is static and there is no instance state, so callers use the
 * class directly and never construct it.
 */
public class ParseHomePageData {
    /**
     * Registers ResponseRequest, ResponsePageRequest and ResponseHomeRequest with
     * NotificationCenter. Each request callback below asks getObserver for one of exactly these
     * three classes.
     */
    public static void init()
    {
        NotificationCenter.INSTANCE.addCallbacks(ResponseRequest.class);
        NotificationCenter.INSTANCE.addCallbacks(ResponsePageRequest.class);
        NotificationCenter.INSTANCE.addCallbacks(ResponseHomeRequest.class);
    }

    /**
     * Requests the choice-column list with a GET and reports to the ResponseRequest observer. A
     * parsed list goes to onReqSuccess. An IOException message, or the fixed failure text when
     * parsing yields null, goes to onReqFail. The method returns at once, and both callbacks run
     * later on an OkHttp worker thread, not the Android main thread, so observers that update
     * views must switch threads themselves.
     */
    public static void getCategoryReq() {
        String host = "https://service.example/api/";
        String url = host + "v1/appChoiceColumn/list";
        Request request = new Request.Builder().url(url).get().build();
        Call call = YYHttpCreator.getClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancelled calls end here, and only the
                // exception's localized message reaches the observer.
                NotificationCenter.INSTANCE.getObserver(ResponseRequest.class).onReqFail(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // bytes() reads the whole body into memory and consumes it. new String(bytes)
                // decodes with the platform default charset, not with any charset the response
                // header declares.
                byte[] bytes = response.body().bytes();
                String result = new String(bytes);
                // parseCategory returns null when the body is not JSON or has no "data" array, and
                // that null is reported through onReqFail.
                List<HomePageCategory> categoryList = parseCategory(result);
                if (categoryList == null) {
                    // A null list means the body was not a JSON object or had no "data" array. The
                    // observer then gets a fixed text instead of a parser message.
                    NotificationCenter.INSTANCE.getObserver(ResponseRequest.class).onReqFail("网络连接失败");
                    return;
                }
                // A "data" array with no elements still counts as success and delivers an empty
                // list.
                NotificationCenter.INSTANCE.getObserver(ResponseRequest.class).onReqSuccess(categoryList);
            }
        });
    }

    /**
     * Loads the blocks of one choice column. id and choiceColumnId become query parameters.
     * choiceColumnId is passed back in every observer call, so a receiver with several column
     * requests in flight can tell which one finished.
     */
    public static void getCategoryPageReq(int id,int choiceColumnId) {
        String host = "https://service.example/api/";
        String url = host + "v1/appChoiceColumn/getJson";

        // The index check picks the joining character. The URL built above has no '?', so '?' is
        // used; a base URL that already carried a query would get '&' instead. Example: id 3 and
        // choiceColumnId 7 give .../getJson?id=3&contentId=7.
        int index = url.indexOf("?");
        String extraInfoUrl = String.format("id=%1$d&contentId=%2$d",id,choiceColumnId);
        if(index==-1)
        {
            url=url+"?"+extraInfoUrl;
        }
        else
        {
            url=url+"&"+extraInfoUrl;
        }
        Request request = new Request.Builder().url(url).get().build();
        Call call = YYHttpCreator.getClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Failure reports carry the same choiceColumnId as success reports, so the
                // receiver can mark that one column as failed.
                NotificationCenter.INSTANCE.getObserver(ResponsePageRequest.class).onReqFail(choiceColumnId,e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                String result = new String(bytes);
                try {
                    // If "data" or its "page" array is missing, or the body is not JSON, the
                    // observer is told through onReqFail.
                    JSONObject json = new JSONObject(result);
                    JSONObject data = json.optJSONObject("data");
                    JSONArray recommendArray = data != null ? data.optJSONArray("page") : null;
                    if(recommendArray!=null){
                        // The "page" array is turned back into text and parsed again by
                        // parseHomePage. The list can be empty when no block has a recognised
                        // type.
                        List<HomeBase> homeBaseList = parseHomePage(recommendArray.toString());
                        NotificationCenter.INSTANCE.getObserver(ResponsePageRequest.class).onReqSuccess(choiceColumnId,homeBaseList);
                    } else {
                        // optString gives an empty string when the reply has no "message" field,
                        // so the observer may receive an empty reason.
                        NotificationCenter.INSTANCE.getObserver(ResponsePageRequest.class).onReqFail(choiceColumnId,json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON is reported with the parser's own message, tagged
                    // with the column id.
                    NotificationCenter.INSTANCE.getObserver(ResponsePageRequest.class).onReqFail(choiceColumnId,e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Fetches the whole home page with a POST and reports to the ResponseHomeRequest observer. The
     * endpoint path is always passed as the first argument, on success and on every kind of
     * failure, so the observer can tell which request answered.
     */
    public static void getHomePageReq() {
        String host = "https://service.example/api/";
        String url = host + "v1/home/getAppPageInfo";
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String string = "";
        // An empty string gives a zero-length body labelled as JSON. The POST still needs a body
        // object, because OkHttp rejects a POST whose request body is null.
        RequestBody body = RequestBody.create(JSON, string);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = YYHttpCreator.getClient().newCall(request);
        // Written at error level under the "TAG-url" tag. The failure and raw-response logs below
        // use the same level.
        Log.e("TAG-url",url);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // The observer is notified before the exception is logged. Only the localized
                // message is passed on, and the full exception text goes to the log.
                NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getAppPageInfo", e.getLocalizedMessage());
                Log.e("TAG-请求失败",e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //Response已经到了response，此时已经联网成功
                Log.e("TAG-请求成功",response.toString());

                // As in the other requests, the whole body is read into memory and decoded with
                // the platform default charset.
                byte[] bytes = response.body().bytes();
                String result = new String(bytes);
                try {
                    // If the body is not a JSON object, the constructor throws and control jumps
                    // to the JSONException handler at the end.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject obj = jsonObject.optJSONObject("data");
                    // A present "data" object without a "page" array is reported through onReqFail
                    // with the "message" field.
                    if (obj != null) {
                        JSONArray recommendArray = obj.optJSONArray("page");
                        if (recommendArray != null) {
                            // Success delivers the blocks parseHomePage could build, which may be
                            // fewer than the array's elements.
                            List<HomeBase> homeBaseList = parseHomePage(recommendArray.toString());
                            NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqSuccess("v1/home/getAppPageInfo", homeBaseList);
                        } else {
                            NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getAppPageInfo", jsonObject.optString("message"));
                        }
                    } else {
                        // When "data" is missing or is not an object, the server's "message" text
                        // becomes the failure reason, or an empty string if that field is absent
                        // too.
                        String error = jsonObject.optString("message");
                        NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getAppPageInfo", error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike getCategoryPageReq, a body that is not JSON is reported with the
                    // fixed failure text rather than the parser's message.
                    NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getAppPageInfo", "网络连接失败");
                }
            }
        });

    }

    /**
     * Turns a reply whose "data" field is an array of categories into HomePageCategory objects, in
     * array order. Each category takes id, name, contentId and its blocks. Returns an empty list
     * for an empty "data" array. Returns null when the text is not a JSON object or "data" is
     * missing or not an array, and getCategoryReq treats that null as a failure.
     */
    private static List<HomePageCategory> parseCategory(String result) {
        try {
            JSONArray recommendArray = new JSONObject(result).optJSONArray("data");
            List<HomePageCategory> list = new ArrayList<>();
            if (recommendArray != null) {
                int l = recommendArray.length();
                for (int i = 0; i < l; i++) {
                    JSONObject obj = recommendArray.optJSONObject(i);
                    // optInt gives 0 and optString gives an empty string when a key is missing, so
                    // a category without an id gets id 0 instead of an error.
                    int id = obj.optInt("id");
                    String name = obj.optString("name");
                    int contentId = obj.optInt("contentId");
                    JSONArray pageArray = obj.optJSONArray("page");
                    List<HomeBase> homeBaseList = null;
                    // The "page" array is parsed only when it has at least one element. An absent
                    // or empty array leaves the category's page null, not an empty list, so
                    // readers of getPage must expect null.
                    if (pageArray != null && pageArray.length() > 0) {
                        homeBaseList = parseHomePage(pageArray.toString());
                    }
                    HomePageCategory homePageCategory = new HomePageCategory();
                    homePageCategory.setId(id);
                    homePageCategory.setName(name);
                    homePageCategory.setContentId(contentId);
                    homePageCategory.setPage(homeBaseList);

                    list.add(homePageCategory);
                }
                // This return is reached only when "data" was an array. Falling out of the if goes
                // to the null return below.
                return list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses a JSON array of page blocks and maps each element to a HomeBase subclass chosen by
     * its "type" string, keeping array order. Unknown types are dropped. So are blocks whose
     * required nested object or array is absent, as noted in each branch. Example:
     * [{"type":"b_title"},{"type":"other"},{"type":"menu"}] yields two blocks, a HomePageTitle and
     * then a HomeMenuEntity. Returns null when the text is not a JSON array.
     */
    public static List<HomeBase> parseHomePage(String result) {
        try {
            JSONArray recommendArray = new JSONArray(result);
            List<HomeBase> list = new ArrayList<>();
            if (recommendArray != null) {
                int l = recommendArray.length();
                for (int i = 0; i < l; i++) {
                    // Reset for each element. A branch that cannot build its block leaves this
                    // null, so the element is skipped by the check at the end of the loop.
                    HomeBase homeBase = null;
                    JSONObject obj = recommendArray.optJSONObject(i);
                    String relationType = obj.optString("type");
                    if (TextUtils.equals(relationType, "personal_loan")) {
                        //个人信息与贷款模块、
                        String showType=obj.optString("type");
                        List<HomePersonalLoanBean> personalLoanBeanList=new ArrayList<>();
                        // At most one bean is built, from the "personal_info" object. Missing
                        // numbers become 0 and missing texts become empty strings.
                        HomePersonalLoanBean personalLoanBean= new HomePersonalLoanBean();
                        JSONObject jsonObject = obj.optJSONObject("personal_info");
                        if (jsonObject!=null){
                            personalLoanBean.setWelcomeStr(jsonObject.optString("welcomeStr"));
                            personalLoanBean.setBackImg(jsonObject.optString("backImg"));
                            personalLoanBean.setIsLogin(jsonObject.optInt("isLogin"));
                            personalLoanBean.setCreditScore(jsonObject.optInt("creditScore"));
                            personalLoanBean.setInitLimit(jsonObject.optString("initLimit"));
                            personalLoanBean.setUseLimit(jsonObject.optString("useLimit"));
                            personalLoanBean.setCreditRank(jsonObject.optString("creditRank"));
                            personalLoanBean.setType(showType);
                            personalLoanBeanList.add(personalLoanBean);
                        }
                        // Without personal_info the block is skipped: HomeAdapter reads bean 0.
                        if (!personalLoanBeanList.isEmpty()) {
                            HomePersonalLoanEntity personalLoanEntity = new HomePersonalLoanEntity();
                            personalLoanEntity.setType(showType);
                            personalLoanEntity.setPersonalLoanBeanList(personalLoanBeanList);
                            homeBase = personalLoanEntity;
                        }

                    } else if (TextUtils.equals(relationType, "menu")) {
                        //功能分类模块、
                        String showType=obj.optString("type");
                        List<HomeMenuBean> homeMenuBeanList = new ArrayList<>();
                        JSONArray recommendActArray = obj.optJSONArray("menu_list");
                        // Menu items keep the order of "menu_list". "sort" is stored as text and
                        // not used to reorder. When "menu_list" is absent, the entity is still
                        // added with an empty item list.
                        if (recommendActArray != null) {
                            int recommendLength = recommendActArray.length();
                            for (int k = 0; k < recommendLength; k++) {
                                JSONObject recObj = recommendActArray.optJSONObject(k);
                                // Elements that are not JSON objects are skipped, so the item
                                // count can be lower than the array length. The same check guards
                                // the other item loops, except the coupon loop.
                                if (recObj != null) {
                                    String img=recObj.optString("img");
                                    String sort = recObj.optString("sort");
                                    String title = recObj.optString("title");
                                    String url = recObj.optString("url");
                                    int isScan = recObj.optInt("isScan");
                                    HomeMenuBean homeMenuBean = new HomeMenuBean();
                                    homeMenuBean.setImg(img);
                                    homeMenuBean.setSort(sort);
                                    homeMenuBean.setTitle(title);
                                    homeMenuBean.setUrl(url);
                                    homeMenuBean.setIsScan(isScan);

                                    homeMenuBeanList.add(homeMenuBean);
                                }
                            }
                        }
                        HomeMenuEntity homeMenuEntity = new HomeMenuEntity();
                        homeMenuEntity.setType(showType);
                        homeMenuEntity.setHomeMenuBeanList(homeMenuBeanList);
                        homeBase = homeMenuEntity;
                    } else if (TextUtils.equals(relationType, "b_news")) {
                        //新闻快讯模块、
                        String showType=obj.optString("type");
                        List<HomeNewsBean> homeNewsBeanList = new ArrayList<>();
                        // News items come from "link_data". A missing array still yields a
                        // HomeNewsEntity, with no items.
                        JSONArray recommendActArray = obj.optJSONArray("link_data");
                        if (recommendActArray != null) {
                            int recommendLength = recommendActArray.length();
                            for (int k = 0; k < recommendLength; k++) {
                                JSONObject recObj = recommendActArray.optJSONObject(k);
                                if (recObj != null) {
                                    int id = recObj.optInt("id");
                                    String img=recObj.optString("img");
                                    String title = recObj.optString("title");
                                    String content = recObj.optString("content");
                                    HomeNewsBean homeNewsBean = new HomeNewsBean();
                                    homeNewsBean.setId(id);
                                    homeNewsBean.setImg(img);
                                    homeNewsBean.setTitle(title);
                                    homeNewsBean.setContent(content);

                                    homeNewsBeanList.add(homeNewsBean);
                                }
                            }
                        }
                        HomeNewsEntity homeNewsEntity = new HomeNewsEntity();
                        homeNewsEntity.setType(showType);
                        homeNewsEntity.setHomeNewsBeanList(homeNewsBeanList);
                        homeBase = homeNewsEntity;
                    } else if (TextUtils.equals(relationType, "b_image_ad")) {
                        //轮播图
                        String showType=obj.optString("image_show_style");
                        List<FoucsBanner> foucsBannerList = new ArrayList<>();
                        // Banner items come from "sub_entry", and each keeps its link_type and
                        // link_value beside the image. A missing array gives a banner block with
                        // no items.
                        JSONArray recommendActArray = obj.optJSONArray("sub_entry");

                        if (recommendActArray != null) {
                            int recommendLength = recommendActArray.length();
                            for (int k = 0; k < recommendLength; k++) {
                                JSONObject recObj = recommendActArray.optJSONObject(k);
                                if (recObj != null) {
                                    String link_type = recObj.optString("link_type");
                                    String image_url = recObj.optString("image_url");
                                    String link_value = recObj.optString("link_value");

                                    FoucsBanner foucsBanner = new FoucsBanner();
                                    foucsBanner.setImage_url(image_url);
                                    foucsBanner.setLink_type(link_type);
                                    foucsBanner.setLink_value(link_value);
                                    foucsBannerList.add(foucsBanner);
                                }
                            }
                        }
                        HomePageBanner homePageBanner = new HomePageBanner();
                        homePageBanner.setType(relationType);
                        homePageBanner.setImage_show_style(showType);
                        homePageBanner.setSub_entry(foucsBannerList);
                        homeBase = homePageBanner;
                    } else if (TextUtils.equals(relationType, "b_quick_entry")) {
                        //快捷入口、
                        List<EntryData> entryDataList = new ArrayList<>();
                        // Quick-entry items have the same three link fields as banner items, plus
                        // a "name". Without "sub_entry" the block is still added, empty.
                        JSONArray recommendActArray = obj.optJSONArray("sub_entry");

                        if (recommendActArray != null) {
                            int recommendLength = recommendActArray.length();
                            for (int k = 0; k < recommendLength; k++) {
                                JSONObject recObj = recommendActArray.optJSONObject(k);
                                if (recObj != null) {
                                    String link_type = recObj.optString("link_type");
                                    String image_url = recObj.optString("image_url");
                                    String link_value = recObj.optString("link_value");
                                    String name=recObj.optString("name");
                                    EntryData entryData = new EntryData();
                                    entryData.setImage_url(image_url);
                                    entryData.setLink_value(link_value);
                                    entryData.setLink_type(link_type);
                                    entryData.setName(name);
                                    entryDataList.add(entryData);
                                }
                            }
                        }
                        HomePageEntry homePageEntry = new HomePageEntry();
                        homePageEntry.setType(relationType);
                        homePageEntry.setSub_entry(entryDataList);
                        homeBase = homePageEntry;
                    } else if (TextUtils.equals(relationType, "b_placeholder_img")) {
                        //占位图
                        String link_type = obj.optString("link_type");
                        String image_url = obj.optString("image_url");
                        String link_value = obj.optString("link_value");
                        boolean is_open = obj.optBoolean("is_open");
                        HomePagePlaceHolder homePagePlaceHolder = new HomePagePlaceHolder();
                        homePagePlaceHolder.setType(relationType);
                        homePagePlaceHolder.setImage_url(image_url);
                        homePagePlaceHolder.setLink_value(link_value);
                        homePagePlaceHolder.setLink_type(link_type);
                        homePagePlaceHolder.setIs_open(is_open);
                        homeBase = homePagePlaceHolder;
                    } else if (TextUtils.equals(relationType, "b_notice")) {
                        //公告
                        List<NoticeData> noticeDataList = new ArrayList<>();
                        // Notices are read from "link_data" like news items, but without an image.
                        // The list is stored through setLink_date.
                        JSONArray recommendActArray = obj.optJSONArray("link_data");
                        if (recommendActArray != null) {
                            int recommendLength = recommendActArray.length();
                            for (int k = 0; k < recommendLength; k++) {
                                JSONObject recObj = recommendActArray.optJSONObject(k);
                                if (recObj != null) {
                                    int id = recObj.optInt("id");
                                    String title = recObj.optString("title");
                                    String content = recObj.optString("content");
                                    NoticeData noticeData = new NoticeData();
                                    noticeData.setContent(content);
                                    noticeData.setId(id);
                                    noticeData.setTitle(title);
                                    noticeDataList.add(noticeData);
                                }
                            }
                        }
                        HomePageNotice homePageNotice = new HomePageNotice();
                        homePageNotice.setType(relationType);
                        homePageNotice.setLink_date(noticeDataList);
                        homeBase = homePageNotice;
                    } else if (TextUtils.equals(relationType, "b_title")) {
                        //标题
                        String link_type = obj.optString("link_type");
                        String sub_title = obj.optString("sub_title");
                        String title = obj.optString("title");
                        String color = obj.optString("color");
                        String background = obj.optString("background_img");
                        // show_location is read as an int, 0 when missing, while every other title
                        // field is text.
                        int show_location = obj.optInt("show_location");
                        String link_value = obj.optString("link_value");
                        HomePageTitle homePageTitle = new HomePageTitle();
                        homePageTitle.setType(relationType);
                        homePageTitle.setTitle(title);
                        homePageTitle.setColor(color);
                        homePageTitle.setBackground_img(background);
                        homePageTitle.setLink_type(link_type);
                        homePageTitle.setLink_value(link_value);
                        homePageTitle.setShow_location(show_location);
                        homePageTitle.setSub_title(sub_title);
                        homeBase = homePageTitle;
                    } else if (TextUtils.equals(relationType, "b_jigsaw")) {
                        //拼图（海报）
                        String show_style = obj.optString("show_style");
                        int number = obj.optInt("number");
                        List<PinTuData> pinTuDataList = new ArrayList<>();
                        JSONArray recommendActArray = obj.optJSONArray("sub_entry");
                        if (recommendActArray != null) {
                            int recommendLength = recommendActArray.length();
                            for (int k = 0; k < recommendLength; k++) {
                                JSONObject recObj = recommendActArray.optJSONObject(k);
                                if (recObj != null) {
                                    String link_value = recObj.optString("link_value");
                                    String image_url = recObj.optString("image_url");
                                    String link_type = recObj.optString("link_type");
                                    PinTuData pinTuData = new PinTuData();
                                    pinTuData.setLink_value(link_value);
                                    pinTuData.setLink_type(link_type);
                                    pinTuData.setImage_url(image_url);
                                    pinTuDataList.add(pinTuData);
                                }
                            }
                        }
                        HomePagePinTu homePagePinTu = new HomePagePinTu();
                        homePagePinTu.setType(relationType);
                        homePagePinTu.setShow_style(show_style);
                        homePagePinTu.setNumber(number);
                        homePagePinTu.setSub_entry(pinTuDataList);
                        homeBase = homePagePinTu;
                    } else if (TextUtils.equals(relationType, "w_goods_group")) {
                        //拼团
                        String link_value = obj.optString("link_value");
                        HomePageGoodsGroup homePageGoodsGroup = new HomePageGoodsGroup();
                        JSONObject linkObj = obj.optJSONObject("link_object");
                        if (linkObj != null) {
                            String img = linkObj.optString("img");
                            String name = linkObj.optString("name");
                            int id = linkObj.optInt("id");
                            List<GoodsGroupData> goodsGroupDataList = new ArrayList<>();
                            JSONArray recommendActArray = linkObj.optJSONArray("goods");


                            if (recommendActArray != null) {
                                int recommendLength = recommendActArray.length();
                                for (int k = 0; k < recommendLength; k++) {
                                    JSONObject recObj = recommendActArray.optJSONObject(k);
                                    if (recObj != null) {
                                        int id1 = recObj.optInt("id");
                                        String img1 = recObj.optString("img");
                                        String name1 = recObj.optString("name");
                                        // optDouble gives NaN, not 0, when "price" is missing or
                                        // not numeric, so code that shows the price may receive
                                        // NaN.
                                        double price = recObj.optDouble("price");
                                        GoodsGroupData goodsGroupData = new GoodsGroupData();
                                        goodsGroupData.setId(id1);
                                        goodsGroupData.setImg(img1);
                                        goodsGroupData.setName(name1);
                                        goodsGroupData.setPrice(price);
                                        goodsGroupDataList.add(goodsGroupData);
                                    }
                                }
                            }
                            GroupData groupData = new GroupData();
                            groupData.setId(id);
                            groupData.setName(name);
                            groupData.setImg(img);
                            groupData.setGoods(goodsGroupDataList);
                            homePageGoodsGroup.setLink_object(groupData);
                            homePageGoodsGroup.setType(relationType);
                            homePageGoodsGroup.setLink_value(link_value);
                            homeBase = homePageGoodsGroup;
                        }
                    } else if (TextUtils.equals(relationType, "w_shop")) {
                        //店铺
                        String link_value = obj.optString("link_value");
                        String link_coupon = obj.optString("link_coupon");
                        HomePageShop homePageShop = new HomePageShop();

                        JSONObject linkObj = obj.optJSONObject("link_object");
                        if (linkObj != null) {
                            String logo = linkObj.optString("logo");
                            String name = linkObj.optString("name");
                            // The background is read from the key "backgroup" and stored through
                            // setBackgroup under that spelling.
                            String backgroud = linkObj.optString("backgroup");
                            int id = linkObj.optInt("id");
                            List<CouponData> couponDataList = new ArrayList<>();
                            // Coupons keep array order, and money stays text exactly as sent.
                            JSONArray recommendActArray = linkObj.optJSONArray("coupons");

                            if (recommendActArray != null) {
                                int recommendLength = recommendActArray.length();
                                for (int k = 0; k < recommendLength; k++) {
                                    JSONObject recObj = recommendActArray.optJSONObject(k);
                                    int id1 = recObj.optInt("id");
                                    int applyType = recObj.optInt("applyType");
                                    String money = recObj.optString("money");
                                    String desc = recObj.optString("desc");
                                    CouponData couponData = new CouponData();
                                    couponData.setId(id1);
                                    couponData.setApplyType(applyType);
                                    couponData.setDesc(desc);
                                    couponData.setMoney(money);
                                    couponDataList.add(couponData);
                                }
                            }
                            ShopData shopData = new ShopData();
                            shopData.setId(id);
                            shopData.setName(name);
                            shopData.setLogo(logo);
                            shopData.setBackgroup(backgroud);
                            shopData.setCoupons(couponDataList);
                            homePageShop.setLink_object(shopData);
                            homePageShop.setType(relationType);
                            homePageShop.setLink_value(link_value);
                            homePageShop.setLink_coupon(link_coupon);
                            homeBase = homePageShop;
                        }
                    } else if (TextUtils.equals(relationType, "w_brand")) {
                        //品牌
                        String link_value = obj.optString("link_value");
                        String image_url = obj.optString("image_url");
                        // Read as an int, so a text value such as "2" is converted by optInt and
                        // anything unparsable becomes 0.
                        int show_style = obj.optInt("show_style");
                        List<BrandData> brandDataArrayList = new ArrayList<>();
                        JSONArray recommendActArray = obj.optJSONArray("link_data");
                        if (recommendActArray != null) {
                            int recommendLength = recommendActArray.length();
                            for (int k = 0; k < recommendLength; k++) {
                                JSONObject recObj = recommendActArray.optJSONObject(k);
                                if (recObj != null) {
                                    int id = recObj.optInt("id");
                                    String name = recObj.optString("name");
                                    String logo = recObj.optString("logo");

                                    BrandData brandData = new BrandData();
                                    brandData.setId(id);
                                    brandData.setLogo(logo);
                                    brandData.setName(name);
                                    brandDataArrayList.add(brandData);
                                }
                            }
                            HomePageBrand homePageBrand = new HomePageBrand();
                            homePageBrand.setType(relationType);
                            homePageBrand.setShow_style(show_style);
                            homePageBrand.setImage_url(image_url);
                            homePageBrand.setLink_value(link_value);
                            homePageBrand.setLink_data(brandDataArrayList);
                            homeBase = homePageBrand;
                        }
                    }

                    // Only built blocks are added, so the result can be shorter than the input
                    // array. An input with no recognised types gives an empty list, not null.
                    if (homeBase != null) {
                        list.add(homeBase);
                    }

                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, meaning the input was not a JSON array. Callers then
        // pass null on to their observers as the block list.
        return null;
    }
}
