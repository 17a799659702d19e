/*
 * Fetches mall and category-column pages over HTTP with OkHttp and turns their JSON replies into
 * lists of HomeBase display blocks, or into HomePageCategory entries for the category request.
 * Each request method builds its URL from the same host literal and enqueues the call without
 * blocking. It then reports the outcome from the OkHttp callback thread to an observer that it
 * fetches from NotificationCenter by callback class. ResponseRequest serves categories,
 * ResponsePageRequest serves a single column page, and ResponseHomeRequest serves the three mall
 * pages, keyed by request path. init registers those three classes. Every "page" array passes
 * through parseHomePage, which maps each entry's "type" string to one block class and drops
 * entries it does not recognise.
 */
package cn.lorletia.module.msfn.main.entity.agricultureShop;

import android.text.TextUtils;
import android.util.Log;

import cn.lorletia.module.msfn.framework.NotificationCenter;
import cn.lorletia.module.msfn.main.entity.home.BrandData;
import cn.lorletia.module.msfn.main.entity.home.CouponData;
import cn.lorletia.module.msfn.main.entity.home.EntryData;
import cn.lorletia.module.msfn.main.entity.home.FoucsBanner;
import cn.lorletia.module.msfn.main.entity.home.GoodsGroupData;
import cn.lorletia.module.msfn.main.entity.home.GroupData;
import cn.lorletia.module.msfn.main.entity.home.HomeBase;
import cn.lorletia.module.msfn.main.entity.home.HomePageBanner;
import cn.lorletia.module.msfn.main.entity.home.HomePageBrand;
import cn.lorletia.module.msfn.main.entity.home.HomePageCategory;
import cn.lorletia.module.msfn.main.entity.home.HomePageEntry;
import cn.lorletia.module.msfn.main.entity.home.HomePageGoodsGroup;
import cn.lorletia.module.msfn.main.entity.home.HomePageNotice;
import cn.lorletia.module.msfn.main.entity.home.HomePagePinTu;
import cn.lorletia.module.msfn.main.entity.home.HomePagePlaceHolder;
import cn.lorletia.module.msfn.main.entity.home.HomePageShop;
import cn.lorletia.module.msfn.main.entity.home.HomePageTitle;
import cn.lorletia.module.msfn.main.entity.home.HotMallBean;
import cn.lorletia.module.msfn.main.entity.home.HotMallEntity;
import cn.lorletia.module.msfn.main.entity.home.NewProductBean;
import cn.lorletia.module.msfn.main.entity.home.NewProductEntity;
import cn.lorletia.module.msfn.main.entity.home.NoticeData;
import cn.lorletia.module.msfn.main.entity.home.PinTuData;
import cn.lorletia.module.msfn.main.entity.home.ShopData;
import cn.lorletia.module.msfn.main.entity.home.StraightMallBean;
import cn.lorletia.module.msfn.main.entity.home.StraightMallEntity;
import cn.lorletia.module.msfn.main.entity.home.WholesaleMallBean;
import cn.lorletia.module.msfn.main.entity.home.WholesaleMallEntity;
import cn.lorletia.module.msfn.main.ui.home.callback.ResponseHomeRequest;
import cn.lorletia.module.msfn.main.ui.home.callback.ResponsePageRequest;
import cn.lorletia.module.msfn.main.ui.home.callback.ResponseRequest;
import cn.lorletia.module.msfn.network.YYHttpCreator;
import cn.lorletia.module.msfn.utils.NumberUtil;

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
 * Holds only static methods and no fields, so there is no shared state between calls. Each request
 * builds its own Request and Call, so requests may be issued repeatedly and overlap, with results
 * delivered in whatever order the server answers.
 */
public class ParseAgricultureShopPageData {

    /**
     * Registers the three callback interfaces that the request methods later resolve with
     * getObserver. getCategoryReq uses ResponseRequest, getCategoryPageReq uses
     * ResponsePageRequest, and the straight-mall, wholesale and home-page requests all use
     * ResponseHomeRequest.
     */
    public static void init() {
        NotificationCenter.INSTANCE.addCallbacks(ResponseRequest.class);
        NotificationCenter.INSTANCE.addCallbacks(ResponsePageRequest.class);
        NotificationCenter.INSTANCE.addCallbacks(ResponseHomeRequest.class);
    }


    /**
     * 分类数据请求
     */
    public static void getCategoryReq() {

        // The host is repeated as a literal in every request method, so pointing the app at
        // another server means changing each copy.
        String host = "http://api.shop.example/api/";
        // Same path as getHomePageReq, but fetched with GET and read by parseCategory.
        // parseCategory expects "data" to be an array of categories, not an object holding a
        // "page" array.
        String url = host + "v1/home/getAgriculturalMallPageInfo";


        // A plain GET with no query string or body; any parameters the server needs would have to
        // be added here.
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // YYHttpCreator supplies the OkHttp client. newCall only prepares the exchange, and
        // enqueue below sends it on a background thread and returns at once.
        Call call = YYHttpCreator.getClient().newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport problems such as no connection, a timeout or a cancelled call arrive
                // here as IOException. The observer receives the exception's localized message,
                // which Java allows to be null.
                NotificationCenter.INSTANCE.getObserver(ResponseRequest.class).onReqFail(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // bytes() reads the whole body into memory and closes it. The HTTP status code is
                // not checked, so the reply body is judged only by whether parseCategory can read
                // it.
                byte[] bytes = response.body().bytes();
                String result = new String(bytes);
                // parseCategory returns null when the text is not a JSON object or lacks a "data"
                // array. An empty "data" array gives an empty list, which is still reported as
                // success below.
                List<HomePageCategory> categoryList = parseCategory(result);
                if (categoryList == null) {
                    NotificationCenter.INSTANCE.getObserver(ResponseRequest.class).onReqFail("网络连接失败");
                    return;
                }
                // Runs on the OkHttp worker thread, not the Android main thread, so any view
                // updates the observer makes have to be moved to the main thread.
                NotificationCenter.INSTANCE.getObserver(ResponseRequest.class).onReqSuccess(categoryList);
            }
        });
    }


    /**
     * Loads one choice column's page. id and choiceColumnId go into the query as id and contentId.
     * choiceColumnId is also passed back in every callback, so one observer can tell which column
     * a reply or failure belongs to when several column requests are in flight.
     */
    public static void getCategoryPageReq(final int id, final int choiceColumnId) {
        String host = "http://api.shop.example/api/";
        String url = host + "v1/appChoiceColumn/getJson";
        // The base path contains no '?', so index is -1 and the parameters start a new query. The
        // '&' branch would only apply if the path already carried a query.
        int index = url.indexOf("?");
        // The %1$d and %2$d specifiers are positional, so argument order decides which value fills
        // each slot. For id = 3 and choiceColumnId = 12 this gives "id=3&contentId=12", so the
        // request ends in getJson?id=3&contentId=12.
        String extraInfoUrl = String.format("id=%1$d&contentId=%2$d", id, choiceColumnId);
        if (index == -1) {
            url += "?" + extraInfoUrl;
        } else {
            url += "&" + extraInfoUrl;
        }

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = YYHttpCreator.getClient().newCall(request);

        // Both callbacks below close over the final parameter choiceColumnId, which is why the
        // parameters are declared final.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Carries choiceColumnId with the exception text, so the failure is routed to the
                // column that asked.
                NotificationCenter.INSTANCE.getObserver(ResponsePageRequest.class).onReqFail(choiceColumnId, e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read in full before parsing. As in the other requests, the HTTP
                // status is not consulted.
                byte[] bytes = response.body().bytes();
                String result = new String(bytes);
                try {
                    // new JSONObject throws JSONException when the body is not a JSON object.
                    // Control then jumps to the catch block, which reports the fixed failure text.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A missing "data" object and a missing "page" array both lead to the else
                    // branch. The array is serialised back to text because parseHomePage takes a
                    // String and parses it again.
                    JSONArray recommendArray = data != null ? data.optJSONArray("page") : null;
                    if (recommendArray != null) {
                        // An empty "page" array yields an empty list, which still counts as
                        // success for this column.
                        List<HomeBase> homeBaseList = parseHomePage(recommendArray.toString());
                        NotificationCenter.INSTANCE.getObserver(ResponsePageRequest.class).onReqSuccess(choiceColumnId, homeBaseList);
                    } else {
                        // optString returns an empty string when "message" is absent, so the
                        // observer can receive an empty error text.
                        String error = jsonObject.optString("message");
                        NotificationCenter.INSTANCE.getObserver(ResponsePageRequest.class).onReqFail(choiceColumnId, error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Used when the body could not be read as JSON at all. The message is a fixed
                    // string, not taken from the server.
                    NotificationCenter.INSTANCE.getObserver(ResponsePageRequest.class).onReqFail(choiceColumnId, "网络连接失败");
                }
            }
        });
    }

    /**
     * 请求直购商城
     */
    public static void getStraightMallPageReq() {

        // The POST path for the straight mall. The same literal is repeated below as the key for
        // every ResponseHomeRequest callback.
        String host = "http://api.shop.example/api/";
        String url = host + "v1/home/getStraightMallPageInfo";

        // The body is an empty string labelled as UTF-8 JSON. RequestBody.create(MediaType,
        // String) encodes the string with the media type's charset, which here yields zero bytes
        // with a JSON Content-Type header.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String json = "";
        RequestBody body = RequestBody.create(JSON, json);
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // The call is created from the same shared client as the other requests, so client-level
        // settings apply here too.
        Call call = YYHttpCreator.getClient().newCall(request);
        // Logged at error level with a fixed tag. The failure and success callbacks log the same
        // way, for every request made through this method.
        Log.e("TAG-url", url);
        // Enqueued without blocking. Exactly one of onFailure or onResponse follows for this call.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The path string is the key the ResponseHomeRequest observer receives. This is
                // how one observer tells the straight mall, wholesale and agricultural pages
                // apart, so this literal must match the one in every onResponse branch.
                NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getStraightMallPageInfo", e.getLocalizedMessage());
                Log.e("TAG-请求失败", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Response.toString gives OkHttp's summary of protocol, status code, message and
                // URL. This log line appears for any completed HTTP exchange, including non-2xx
                // statuses.
                Log.e("TAG-请求成功", response.toString());
                // Reading the body consumes and closes it, so it can be read only once per
                // response.
                byte[] bytes = response.body().bytes();
                String result = new String(bytes);
                try {
                    // Throws JSONException for non-object text, which is caught below and turned
                    // into the fixed failure text.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject obj = jsonObject.optJSONObject("data");
                    // The two nested checks separate a missing "data" object from a missing "page"
                    // array. Both cases report the top-level "message" in the same way.
                    if (obj != null) {
                        JSONArray recommendArray = obj.optJSONArray("page");
                        if (recommendArray != null) {
                            // parseHomePage never returns null, so the observer always receives a
                            // list here, possibly empty.
                            List<HomeBase> homeBaseList = parseHomePage(recommendArray.toString());
                            NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqSuccess("v1/home/getStraightMallPageInfo", homeBaseList);
                        } else {
                            // "message" is read from the top-level object, not from "data". An
                            // absent key gives an empty string.
                            NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getStraightMallPageInfo", jsonObject.optString("message"));
                        }

                    } else {
                        String error = jsonObject.optString("message");
                        NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getStraightMallPageInfo", error);


                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // The key stays the same path literal even for a malformed reply, so the
                    // observer can still match the failure to its page.
                    NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getStraightMallPageInfo", "网络连接失败");
                }

            }
        });

    }


    /**
     * 请求批发专区
     */
    public static void getWholesaleMallPageReq() {
        // Same request flow as getStraightMallPageReq; only the path differs. Note that this key
        // is "v1/home/getWholesaleMallPage", without the "Info" suffix the other two mall keys
        // carry, so observers must compare against exactly this text.
        String host = "http://api.shop.example/api/";
        String url = host + "v1/home/getWholesaleMallPage";

        // The same empty JSON-labelled POST body as the straight mall request.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String json = "";
        RequestBody body = RequestBody.create(JSON, json);
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = YYHttpCreator.getClient().newCall(request);
        Log.e("TAG-url", url);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure key must equal the success key below so the observer can pair them.
                NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getWholesaleMallPage", e.getLocalizedMessage());
                Log.e("TAG-请求失败", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("TAG-请求成功", response.toString());
                byte[] bytes = response.body().bytes();
                String result = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // "data" must be an object holding a "page" array; any other shape reports
                    // "message" as the error.
                    JSONObject obj = jsonObject.optJSONObject("data");
                    if (obj != null) {
                        JSONArray recommendArray = obj.optJSONArray("page");
                        if (recommendArray != null) {
                            // Blocks are returned in server order, with unknown types dropped by
                            // parseHomePage.
                            List<HomeBase> homeBaseList = parseHomePage(recommendArray.toString());
                            NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqSuccess("v1/home/getWholesaleMallPage", homeBaseList);
                        } else {
                            NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getWholesaleMallPage", jsonObject.optString("message"));
                        }

                    } else {
                        String error = jsonObject.optString("message");
                        NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getWholesaleMallPage", error);


                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // The fixed failure text, keyed by the wholesale path.
                    NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getWholesaleMallPage", "网络连接失败");
                }
            }
        });

    }

    /**
     * 首页数据请求
     */
    public static void getHomePageReq() {

        // Posts to the same path that getCategoryReq fetches with GET. Here the reply is read as
        // data.page instead of a category array and reported through ResponseHomeRequest, so the
        // two methods expect differently shaped replies from one endpoint.
        String host = "http://api.shop.example/api/";
        String url = host + "v1/home/getAgriculturalMallPageInfo";

        // The same empty JSON-labelled POST body as the other mall requests.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String json = "";
        RequestBody body = RequestBody.create(JSON, json);
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = YYHttpCreator.getClient().newCall(request);
        Log.e("TAG-url", url);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Keyed by the agricultural page path, which is shared with getCategoryReq's URL
                // but not with its observer.
                NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getAgriculturalMallPageInfo", e.getLocalizedMessage());
                Log.e("TAG-请求失败", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("TAG-请求成功", response.toString());
                byte[] bytes = response.body().bytes();
                String result = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject obj = jsonObject.optJSONObject("data");
                    if (obj != null) {
                        // Only the "page" array is used. Other members of "data" are ignored.
                        JSONArray recommendArray = obj.optJSONArray("page");
                        if (recommendArray != null) {
                            List<HomeBase> homeBaseList = parseHomePage(recommendArray.toString());
                            // The observer receives the path key and the parsed block list.
                            NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqSuccess("v1/home/getAgriculturalMallPageInfo", homeBaseList);
                        } else {
                            NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getAgriculturalMallPageInfo", jsonObject.optString("message"));
                        }

                    } else {
                        String error = jsonObject.optString("message");
                        NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getAgriculturalMallPageInfo", error);


                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // The fixed failure text, sent when the body is not a JSON object.
                    NotificationCenter.INSTANCE.getObserver(ResponseHomeRequest.class).onReqFail("v1/home/getAgriculturalMallPageInfo", "网络连接失败");
                }

            }
        });

    }

    /**
     * Reads "data" as an array of category objects, each with id, name, contentId and an optional
     * "page" array that parseHomePage turns into blocks. It returns null when the text is not a
     * JSON object or "data" is not an array, which getCategoryReq reports as failure. Otherwise it
     * returns one category per array element, in array order.
     */
    private static List<HomePageCategory> parseCategory(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optJSONArray returns null both when "data" is absent and when it holds a non-array
            // value, such as an object.
            JSONArray recommendArray = jsonObject.optJSONArray("data");
            List<HomePageCategory> list = new ArrayList<>();
            if (recommendArray != null) {
                int l = recommendArray.length();
                for (int i = 0; i < l; i++) {
                    JSONObject obj = recommendArray.optJSONObject(i);
                    // optInt gives 0 and optString gives an empty string for absent keys, so a
                    // category with missing fields is still added rather than skipped.
                    int id = obj.optInt("id");
                    String name = obj.optString("name");
                    int contentId = obj.optInt("contentId");
                    JSONArray pageArray = obj.optJSONArray("page");
                    // Stays null, not an empty list, when "page" is absent or empty, so a category
                    // without blocks carries null as its page.
                    List<HomeBase> homeBaseList = null;
                    if (pageArray != null && pageArray.length() > 0) {
                        // The array is serialised back to text so it can go through the same
                        // parser the page requests use.
                        homeBaseList = parseHomePage(pageArray.toString());
                    }
                    HomePageCategory homePageCategory = new HomePageCategory();
                    homePageCategory.setId(id);
                    homePageCategory.setName(name);
                    homePageCategory.setContentId(contentId);
                    homePageCategory.setPage(homeBaseList);
                    list.add(homePageCategory);
                }
                // The return sits inside the array check. Without a "data" array, control falls
                // through to return null.
                return list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns a JSON array of page blocks into HomeBase objects in array order. It never returns
     * null: text that is not a JSON array gives an empty list, and entries whose "type" matches no
     * branch are skipped. For example, an array of a "b_title" entry, an "x" entry and a
     * "b_notice" entry yields a HomePageTitle followed by a HomePageNotice.
     */
    public static List<HomeBase> parseHomePage(String result) {
        List<HomeBase> homeBaseList = new ArrayList<>();
        try {
            // The opt getters below return defaults instead of throwing, so a JSONException here
            // comes from reading the text as an array. That leaves the list empty.
            JSONArray recommendArray = new JSONArray(result);
            if (recommendArray != null) {
                // Each element is handled on its own. One block's missing fields only affect that
                // block.
                int l = recommendArray.length();
                for (int i = 0; i < l; i++) {
                    JSONObject obj = recommendArray.optJSONObject(i);
                    //解析type
                    String relationType = obj.optString("type");
                    // Remains null when no branch matches, or when a branch needs a sub-object
                    // that is absent. Only non-null blocks are added after the branch chain.
                    HomeBase homeBase = null;
                    //如果type是banner，解析banner内容
                    if (TextUtils.equals(relationType, "b_image_ad")) {
                        // image_show_style is stored as the raw string. If sub_entry is absent,
                        // the banner is still added with an empty image list.
                        String showType = obj.optString("image_show_style");
                        List<FoucsBanner> foucsBannerList = new ArrayList<>();
                        JSONArray recommendActArray = obj.optJSONArray("sub_entry");
                        if (recommendActArray != null) {
                            int recommendLength = recommendActArray.length();
                            for (int k = 0; k < recommendLength; k++) {
                                // Elements that are not JSON objects come back as null from
                                // optJSONObject and are skipped, so the banner list can be shorter
                                // than sub_entry.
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
                    }
                    //如果type是快捷方式，解析快捷方式内容
                    else if (TextUtils.equals(relationType, "b_quick_entry")) {
                        // Quick-entry icons follow the banner pattern, and each item also carries
                        // a name. An absent sub_entry still yields a block with an empty list.
                        List<EntryData> entryDataList = new ArrayList<>();
                        JSONArray recommendActArray = obj.optJSONArray("sub_entry");
                        if (recommendActArray != null) {
                            int recommendLength = recommendActArray.length();
                            for (int k = 0; k < recommendLength; k++) {
                                JSONObject recObj = recommendActArray.optJSONObject(k);
                                if (recObj != null) {
                                    String link_type = recObj.optString("link_type");
                                    String image_url = recObj.optString("image_url");
                                    String link_value = recObj.optString("link_value");
                                    String name = recObj.optString("name");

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

                    }
                    //占位图
                    else if (TextUtils.equals(relationType, "b_placeholder_img")) {
                        // A placeholder image reads its link fields directly from the block
                        // object, not from a sub_entry array. optBoolean gives false when is_open
                        // is missing.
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
                    }
                    //快讯
                    else if (TextUtils.equals(relationType, "b_notice")) {
                        // Notices are read from "link_data", not "sub_entry". Each item keeps id,
                        // title and content, with id 0 when absent.
                        List<NoticeData> noticeDataList = new ArrayList<>();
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
                        // The list goes into setLink_date, named as the entity class declares it.
                        homePageNotice.setLink_date(noticeDataList);
                        homeBase = homePageNotice;
                    }
                    //标题
                    else if (TextUtils.equals(relationType, "b_title")) {
                        // A title block is flat: all fields come from the block object.
                        // show_location is read as an int and defaults to 0.
                        String link_type = obj.optString("link_type");
                        String sub_title = obj.optString("sub_title");
                        String title = obj.optString("title");
                        String color = obj.optString("color");
                        // The JSON key is background_img, while the local variable is background.
                        // Both refer to the same value passed to setBackground_img.
                        String background = obj.optString("background_img");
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

                    }
                    //拼图
                    else if (TextUtils.equals(relationType, "b_jigsaw")) {
                        // show_style is a string here, while w_brand reads its show_style as an
                        // int. number is stored as sent and is not compared with the sub_entry
                        // count, so number 3 with two pieces keeps number 3 and a two-item list.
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
                    }
                    //商品组类型
                    else if (TextUtils.equals(relationType, "w_goods_group")) {
                        // The group block is created before link_object is checked, but it is only
                        // assigned to homeBase when link_object exists. Without link_object the
                        // entry is dropped.
                        String link_value = obj.optString("link_value");
                        HomePageGoodsGroup homePageGoodsGroup = new HomePageGoodsGroup();
                        JSONObject linkObj = obj.optJSONObject("link_object");
                        if (linkObj != null) {
                            String img = linkObj.optString("img");
                            String name = linkObj.optString("name");
                            int id = linkObj.optInt("id");
                            List<GoodsGroupData> goodsGroupDataList = new ArrayList<>();
                            // Goods are read from link_object.goods. Non-object elements are
                            // skipped, so the goods list can be shorter than the array.
                            JSONArray recommendActArray = linkObj.optJSONArray("goods");
                            if (recommendActArray != null) {
                                int recommendLength = recommendActArray.length();
                                for (int k = 0; k < recommendLength; k++) {
                                    JSONObject recObj = recommendActArray.optJSONObject(k);
                                    if (recObj != null) {
                                        int id1 = recObj.optInt("id");
                                        String img1 = recObj.optString("img");
                                        String name1 = recObj.optString("name");
                                        String price = recObj.optString("price");

                                        GoodsGroupData goodsGroupData = new GoodsGroupData();
                                        goodsGroupData.setId(id1);
                                        goodsGroupData.setImg(img1);
                                        goodsGroupData.setName(name1);
                                        goodsGroupData.setPrice(NumberUtil.toDouble(price, 0.0));


                                        goodsGroupDataList.add(goodsGroupData);
                                    }
                                }
                            }
                            GroupData groupData = new GroupData();
                            groupData.setId(id);
                            groupData.setName(name);
                            groupData.setImg(img);
                            groupData.setGoods(goodsGroupDataList);

                            // The type and link_value are set only inside this branch, which is
                            // why they sit after the link_object check.
                            homePageGoodsGroup.setLink_object(groupData);
                            homePageGoodsGroup.setType(relationType);
                            homePageGoodsGroup.setLink_value(link_value);

                            homeBase = homePageGoodsGroup;
                        }
                    }
                    //店铺及优惠券
                    else if (TextUtils.equals(relationType, "w_shop")) {
                        // link_coupon is read from the block level, while the shop details come
                        // from link_object. Without link_object the whole shop block is dropped.
                        String link_value = obj.optString("link_value");
                        String link_coupon = obj.optString("link_coupon");
                        HomePageShop homePageShop = new HomePageShop();
                        JSONObject linkObj = obj.optJSONObject("link_object");
                        if (linkObj != null) {
                            String logo = linkObj.optString("logo");
                            String name = linkObj.optString("name");
                            // The key "backgroup" is read as spelled, and it goes into
                            // setBackgroup under the same spelling.
                            String backgroud = linkObj.optString("backgroup");
                            int id = linkObj.optInt("id");
                            List<CouponData> couponDataList = new ArrayList<>();
                            JSONArray recommendActArray = linkObj.optJSONArray("coupons");
                            if (recommendActArray != null) {
                                int recommendLength = recommendActArray.length();
                                for (int k = 0; k < recommendLength; k++) {
                                    JSONObject recObj = recommendActArray.optJSONObject(k);
                                    int id1 = recObj.optInt("id");
                                    int applyType = recObj.optInt("applyType");
                                    // The coupon amount is kept as a string, unlike the goods and
                                    // product prices elsewhere, which are converted to double.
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
                            // Coupons are attached even when the list is empty. An absent
                            // "coupons" array gives a shop with no coupons.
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
                    } else if (TextUtils.equals(relationType, "w_straight_mall")) {

                        // Each straight-mall entry records its "sort" value, but the list keeps
                        // the array order. No sorting is done here.
                        List<StraightMallBean> straightMallList = new ArrayList<>();
                        JSONArray recommendActArray = obj.optJSONArray("sub_entry");
                        if (recommendActArray != null) {
                            int recommendLength = recommendActArray.length();
                            for (int k = 0; k < recommendLength; k++) {
                                JSONObject recObj = recommendActArray.optJSONObject(k);
                                if (recObj != null) {
                                    String link_type = recObj.optString("link_type");
                                    String sub_title = recObj.optString("sub_title");
                                    String image_url = recObj.optString("image_url");
                                    String link_value = recObj.optString("link_value");
                                    String name = recObj.optString("name");
                                    // optInt gives 0 when sort is missing, so unsorted entries
                                    // would all share sort 0.
                                    int sort = recObj.optInt("sort");
                                    StraightMallBean bean = new StraightMallBean();
                                    bean.setLink_type(link_type);
                                    bean.setSub_title(sub_title);
                                    bean.setImage_url(image_url);
                                    bean.setLink_value(link_value);
                                    bean.setName(name);
                                    bean.setSort(sort);
                                    straightMallList.add(bean);
                                }
                            }
                        }
                        StraightMallEntity entity = new StraightMallEntity();
                        entity.setLink_object(straightMallList);
                        entity.setType(relationType);
                        homeBase = entity;
                    } else if (TextUtils.equals(relationType, "w_wholesale_mall")) {
                        // Wholesale entries read image_url and img, name and storeName, and id,
                        // all from the same sub_entry object, not from a nested link_object.
                        List<WholesaleMallBean> wholesaleMallBeanList = new ArrayList<>();
                        JSONArray recommendActArray = obj.optJSONArray("sub_entry");
                        if (recommendActArray != null) {
                            int recommendLength = recommendActArray.length();
                            for (int k = 0; k < recommendLength; k++) {
                                JSONObject recObj = recommendActArray.optJSONObject(k);
                                if (recObj != null) {
                                    String link_type = recObj.optString("link_type");
                                    String sub_title = recObj.optString("sub_title");
                                    String image_url = recObj.optString("image_url");
                                    String link_value = recObj.optString("link_value");
                                    String name = recObj.optString("name");
                                    int sort = recObj.optInt("sort");
                                    String img = recObj.optString("img");
                                    String storeName = recObj.optString("storeName");
                                    int id = recObj.optInt("id");
                                    WholesaleMallBean bean = new WholesaleMallBean();
                                    bean.setLink_type(link_type);
                                    bean.setSub_title(sub_title);
                                    bean.setImage_url(image_url);
                                    bean.setLink_value(link_value);
                                    bean.setName(name);
                                    bean.setSort(sort);
                                    bean.setImg(img);
                                    bean.setStoreName(storeName);
                                    bean.setId(id);
                                    wholesaleMallBeanList.add(bean);

                                }
                            }
                        }
                        WholesaleMallEntity entity = new WholesaleMallEntity();
                        entity.setLink_object(wholesaleMallBeanList);
                        entity.setType(relationType);
                        homeBase = entity;
                    } else if (TextUtils.equals(relationType, "w_hot")) {
                        // Hot entries take link fields from the sub_entry item, but the product
                        // fields come from its nested link_object. Items without link_object are
                        // dropped, so three sub entries with the second lacking link_object give
                        // two beans.
                        List<HotMallBean> hotMallBeanList = new ArrayList<>();
                        JSONArray recommendActArray = obj.optJSONArray("sub_entry");
                        if (recommendActArray != null) {
                            int recommendLength = recommendActArray.length();
                            for (int k = 0; k < recommendLength; k++) {
                                JSONObject recObj = recommendActArray.optJSONObject(k);
                                if (recObj != null) {
                                    String link_type = recObj.optString("link_type");
                                    String image_url = recObj.optString("image_url");
                                    String link_value = recObj.optString("link_value");
                                    int sort = recObj.optInt("sort");


                                    JSONObject linkObj = recObj.optJSONObject("link_object");
                                    if (linkObj != null) {
                                        String img = linkObj.optString("img");
                                        String price = linkObj.optString("price");
                                        String storeName = linkObj.optString("storeName");
                                        String name = linkObj.optString("name");
                                        int id = linkObj.optInt("id");


                                        HotMallBean bean = new HotMallBean();
                                        bean.setLink_type(link_type);
                                        bean.setImage_url(image_url);
                                        bean.setLink_value(link_value);
                                        bean.setSort(sort);
                                        bean.setImg(img);
                                        bean.setPrice(NumberUtil.toDouble(price, 0.0));

                                        bean.setStoreName(storeName);
                                        bean.setName(name);
                                        bean.setId(id);
                                        hotMallBeanList.add(bean);
                                    }
                                }
                            }
                        }
                        HotMallEntity entity = new HotMallEntity();
                        entity.setLink_object(hotMallBeanList);
                        entity.setType(relationType);
                        homeBase = entity;
                    } else if (TextUtils.equals(relationType, "w_hot_sale")) {
                        List<HotMallBean> hotMallBeanList = new ArrayList<>();
                        JSONArray recommendActArray = obj.optJSONArray("sub_entry");
                        if (recommendActArray != null) {
                            int recommendLength = recommendActArray.length();
                            for (int k = 0; k < recommendLength; k++) {
                                JSONObject recObj = recommendActArray.optJSONObject(k);
                                if (recObj != null) {
                                    String link_type = recObj.optString("link_type");
                                    String image_url = recObj.optString("image_url");
                                    String link_value = recObj.optString("link_value");
                                    int sort = recObj.optInt("sort");


                                    // As with w_hot, the bean is only built when the nested
                                    // link_object exists.
                                    JSONObject linkObj = recObj.optJSONObject("link_object");
                                    if (linkObj != null) {
                                        String img = linkObj.optString("img");
                                        String price = linkObj.optString("price");
                                        String storeName = linkObj.optString("storeName");
                                        String name = linkObj.optString("name");
                                        int id = linkObj.optInt("id");


                                        HotMallBean bean = new HotMallBean();
                                        bean.setLink_type(link_type);
                                        bean.setImage_url(image_url);
                                        bean.setLink_value(link_value);
                                        bean.setSort(sort);
                                        bean.setImg(img);
                                        bean.setPrice(NumberUtil.toDouble(price, 0.0));

                                        bean.setStoreName(storeName);
                                        bean.setName(name);
                                        bean.setId(id);
                                        hotMallBeanList.add(bean);
                                    }
                                }
                            }
                        }
                        HotMallEntity entity = new HotMallEntity();
                        entity.setLink_object(hotMallBeanList);
                        entity.setType(relationType);
                        homeBase = entity;
                    } else if (TextUtils.equals(relationType, "w_new")) {
                        // Same shape as w_hot: link fields from the item, product fields from
                        // link_object. The result goes into NewProductBean and NewProductEntity,
                        // and items lacking link_object are dropped.
                        List<NewProductBean> newProductBeanList = new ArrayList<>();
                        JSONArray recommendActArray = obj.optJSONArray("sub_entry");
                        if (recommendActArray != null) {
                            int recommendLength = recommendActArray.length();
                            for (int k = 0; k < recommendLength; k++) {
                                JSONObject recObj = recommendActArray.optJSONObject(k);
                                if (recObj != null) {
                                    String link_type = recObj.optString("link_type");
                                    String image_url = recObj.optString("image_url");
                                    String link_value = recObj.optString("link_value");
                                    int sort = recObj.optInt("sort");
                                    JSONObject linkObj = recObj.optJSONObject("link_object");
                                    if (linkObj != null) {
                                        String img = linkObj.optString("img");
                                        String price = linkObj.optString("price");
                                        String storeName = linkObj.optString("storeName");
                                        String name = linkObj.optString("name");
                                        int id = linkObj.optInt("id");


                                        NewProductBean bean = new NewProductBean();
                                        bean.setLink_type(link_type);
                                        bean.setImage_url(image_url);
                                        bean.setLink_value(link_value);
                                        bean.setSort(sort);
                                        bean.setImg(img);
                                        // The price is converted the same way as in the hot-sale
                                        // branches.
                                        bean.setPrice(NumberUtil.toDouble(price, 0.0));
                                        bean.setStoreName(storeName);
                                        bean.setName(name);
                                        bean.setId(id);
                                        newProductBeanList.add(bean);
                                    }
                                }
                            }
                        }
                        NewProductEntity entity = new NewProductEntity();
                        entity.setLink_object(newProductBeanList);
                        entity.setType(relationType);
                        homeBase = entity;
                    } else if (TextUtils.equals(relationType, "w_brand")) {
                        // Here show_style is an int, unlike the jigsaw block's string. The block
                        // is built inside the link_data check, so a missing link_data array drops
                        // the whole brand block, while an empty array keeps it with no brands.
                        String link_value = obj.optString("link_value");
                        String image_url = obj.optString("image_url");
                        int show_style = obj.optInt("show_style");
                        List<BrandData> brandDataArrayList = new ArrayList<>();
                        JSONArray recommendActArray = obj.optJSONArray("link_data");
                        if (recommendActArray != null) {
                            int recommendLength = recommendActArray.length();
                            for (int k = 0; k < recommendLength; k++) {
                                JSONObject recObj = recommendActArray.optJSONObject(k);
                                if (recObj != null) {
                                    // Each brand keeps id, name and logo. Non-object elements are
                                    // skipped.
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
                    // Blocks are added in array order, so the list mirrors the server layout minus
                    // skipped entries.
                    if (homeBase != null) {
                        homeBaseList.add(homeBase);
                    }
                }
            }
        } catch (
                JSONException e) {
            // The exception is only printed. Callers see an empty list, not an error.
            e.printStackTrace();
        }
        // Always a list, never null, so callers that wrap the result need no null check.
        return homeBaseList;
    }

}
